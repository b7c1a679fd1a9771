/*
 * Jackson reads only formattedValue from a price object and skips every other key, so unknown
 * fields do not fail parsing.
 */
package com.galnoto.landmarkshops.myaccount.orderdetail.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An amount of an order or cart, as the backend formats it for display.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Price {
    @JsonProperty("formattedValue")
    public String formattedValue;
}
