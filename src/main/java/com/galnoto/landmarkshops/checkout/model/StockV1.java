/*
 * Jackson fills both fields and ignores the rest. A missing stockLevel reads 0, and a missing
 * status reads null.
 */
package com.galnoto.landmarkshops.checkout.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Stock of an entry in the checkout answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StockV1 {
    @JsonProperty("stockLevel")
    public int stockLevel;
    @JsonProperty("stockLevelStatus")
    public String stockLevelStatus;
}
