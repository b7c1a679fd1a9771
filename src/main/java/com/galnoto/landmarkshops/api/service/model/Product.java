/*
 * Jackson fills the public fields and skips unknown ones; ProductHolder shows wasPrice struck
 * through and hides badge when it is null or empty.
 */
package com.galnoto.landmarkshops.api.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnoto.landmarkshops.bx2.product.domain.model.Price;

/**
 * A product of a list page, as the search answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {
    public String code;
    public String sku;
    public String name;
    public String brand;
    public Price price;
    public Price wasPrice;
    public String badge;
    /** Value reported with a wishlist add: the selling price; null when the product has none. */
    public Double trackingInfo;
}
