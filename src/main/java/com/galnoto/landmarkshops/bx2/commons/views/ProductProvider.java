/*
 * Lets code read the Product behind a row without knowing the row's class.
 */
package com.galnoto.landmarkshops.bx2.commons.views;

import com.galnoto.landmarkshops.api.service.model.Product;

/**
 * A list row that shows a product.
 */
public interface ProductProvider {
    Product getProduct();
}
