/*
 * Groups a classification code with its list of Features entries as read from JSON, ignoring
 * unknown keys.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Classificatons {
    @JsonProperty("code")
    private String code;
    /**
     * The elements are Features, the string-typed variant, not Feature; a missing key leaves the
     * list null.
     */
    @JsonProperty("features")
    private List<Features> features;

    public final String getCode() {
        return this.code;
    }

    public final List<Features> getFeatures() {
        return this.features;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setFeatures(List<Features> features) {
        this.features = features;
    }
}
