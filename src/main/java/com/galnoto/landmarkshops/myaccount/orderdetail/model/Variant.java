/*
 * Jackson binds a variant object to these public fields by their annotated keys and skips unknown
 * ones. The variants key fills subVariants with further Variant objects parsed the same way, so
 * the answer can nest variants to any depth.
 */
package com.galnoto.landmarkshops.myaccount.orderdetail.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.checkout.model.StockV1;

import java.util.List;

/**
 * A variant as the order details answer gives it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Variant {
    @JsonProperty("code")
    public String code;
    @JsonProperty("stock")
    public StockV1 stock;
    @JsonProperty("color")
    public String color;
    @JsonProperty("size")
    public String size;
    @JsonProperty("colorImageUrl")
    public String colorImageUrl;
    @JsonProperty("hasSwatches")
    public boolean hasSwatches;
    @JsonProperty("isSelected")
    public boolean isSelected;
    @JsonProperty("variants")
    public List<Variant> subVariants;
}
