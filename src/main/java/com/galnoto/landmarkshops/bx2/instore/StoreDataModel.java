/*
 * Holds one store's record as read from JSON: entity, store code, self-checkout flag, street
 * address, town, pincode and coordinates. All of these are public fields, and unknown keys are
 * skipped.
 */
package com.galnoto.landmarkshops.bx2.instore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreDataModel {

    @JsonProperty("entity")
    public String entity;

    @JsonProperty("storeCode")
    public String storeCode;

    @JsonProperty("selfCheckoutEnabled")
    public Boolean selfCheckoutEnabled = true; // Default when the flag is missing

    @JsonProperty("streetName")
    public String streetName;

    @JsonProperty("streetNumber")
    public String streetNumber;

    @JsonProperty("town")
    public String town;

    @JsonProperty("pincode")
    public String pincode;

    /**
     * Latitude and longitude stay as text; nothing here parses or range-checks them.
     */
    @JsonProperty("latitude")
    public String latitude;

    @JsonProperty("longitude")
    public String longitude;


}
