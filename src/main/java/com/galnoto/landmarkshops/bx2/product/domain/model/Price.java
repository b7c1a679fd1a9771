/*
 * Jackson-bound price carrying a numeric value, its currency ISO code, a pre-formatted display
 * string and a price type.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Price {
    @JsonProperty("currencyIso")
    private String currencyIso;
    @JsonProperty("formattedValue")
    private String formattedValue;
    @JsonProperty("priceType")
    private String priceType;
    /**
     * A single-precision float, so a missing key reads as 0.0 and amounts such as 0.1 are not held
     * exactly. formattedValue is a separate string, and nothing here keeps the two in step.
     */
    @JsonProperty("value")
    private float value;

    public final String getCurrencyIso() {
        return this.currencyIso;
    }

    public final String getFormattedValue() {
        return this.formattedValue;
    }

    public final String getPriceType() {
        return this.priceType;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setCurrencyIso(String currencyIso) {
        this.currencyIso = currencyIso;
    }

    public final void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public final void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
