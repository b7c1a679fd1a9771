package com.galnoto.landmarkshops.model;

/**
 * Part of an answer that the app does not read yet; held only as a field type.
 */
public class ProductsQuantity {
}
