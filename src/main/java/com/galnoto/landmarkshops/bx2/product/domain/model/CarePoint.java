package com.galnoto.landmarkshops.bx2.product.domain.model;

/**
 * Part of a product answer that the app does not read yet; held only as a field type.
 */
public class CarePoint {
}
