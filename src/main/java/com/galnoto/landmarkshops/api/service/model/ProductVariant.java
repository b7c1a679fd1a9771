/*
 * Public fields filled from outside; subVariants lets a variant hold further variants and stays
 * null unless set.
 */
package com.galnoto.landmarkshops.api.service.model;

import java.util.List;

/**
 * A variant of a product page product.
 */
public class ProductVariant {
    public String code;
    public String stockLevel;
    public String color;
    public String colorImageUrl;
    public boolean isSelected;
    public List<ProductVariant> subVariants;
}
