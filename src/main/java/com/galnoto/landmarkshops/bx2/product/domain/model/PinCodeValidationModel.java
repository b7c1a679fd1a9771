/*
 * Network response model for a pincode check, carrying the city, delivery estimate texts, geo
 * segment and an exchange flag. It extends BaseNetworkModel and maps JSON keys onto fields by
 * annotation. Its getters and setters only store and return values.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PinCodeValidationModel extends BaseNetworkModel {
    /**
     * The fields are package-private, so classes in this package can read or set them without the
     * accessors.
     */
    @JsonProperty("city")
    String city;
    @JsonProperty("deliveryEstimate")
    String deliveryEstimate;
    @JsonProperty("deliveryEstimateMsg")
    String deliveryEstimateMsg;
    /**
     * The all-lowercase JSON key pincode maps to the camel-case field pinCode; geosegment maps to
     * geoSegment the same way.
     */
    @JsonProperty("pincode")
    String pinCode;
    @JsonProperty("deliveryEstimateDateMessage")
    String deliveryEstimateDateMessage;
    @JsonProperty("geosegment")
    String geoSegment;
    /**
     * A primitive boolean, so an absent key reads as false.
     */
    @JsonProperty("exchangeEnabled")
    boolean exchangeEnabled;

    public String getCity() {
        return this.city;
    }

    public String getDeliveryEstimate() {
        return this.deliveryEstimate;
    }

    public String getDeliveryEstimateDateMessage() {
        return this.deliveryEstimateDateMessage;
    }

    public String getDeliveryEstimateMsg() {
        return this.deliveryEstimateMsg;
    }

    public boolean getExchangeEnabled() {
        return this.exchangeEnabled;
    }

    public String getGeoSegment() {
        return this.geoSegment;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeliveryEstimate(String deliveryEstimate) {
        this.deliveryEstimate = deliveryEstimate;
    }

    public void setDeliveryEstimateDateMessage(String deliveryEstimateDateMessage) {
        this.deliveryEstimateDateMessage = deliveryEstimateDateMessage;
    }

    public void setDeliveryEstimateMsg(String deliveryEstimateMsg) {
        this.deliveryEstimateMsg = deliveryEstimateMsg;
    }

    public void setExchangeEnabled(boolean exchangeEnabled) {
        this.exchangeEnabled = exchangeEnabled;
    }

    public void setGeoSegment(String geoSegment) {
        this.geoSegment = geoSegment;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public String toString() {
        // Prints only city, the two delivery estimate fields, pinCode and geoSegment;
        // deliveryEstimateDateMessage and exchangeEnabled are left out. Null fields appear as the
        // text null inside quotes.
        return "PinCodeValidationModel{city='" + this.city + "', deliveryEstimate='" + this.deliveryEstimate + "', deliveryEstimateMsg='" + this.deliveryEstimateMsg + "', pinCode='" + this.pinCode + "', geoSegment='" + this.geoSegment + "'}";
    }
}
