/*
 * Jackson maps quantity, product and totalPrice by name and drops unknown fields. An answer
 * without quantity leaves 0; one without product or totalPrice leaves null.
 */
package com.galnoto.landmarkshops.checkout.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.bx2.product.domain.model.ProductV2;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.Price;

/**
 * A line of a cart: the product, how many, and the line's total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entry {
    @JsonProperty("quantity")
    public int quantity;
    @JsonProperty("product")
    public ProductV2 product;
    @JsonProperty("totalPrice")
    public Price totalPrice;
}
