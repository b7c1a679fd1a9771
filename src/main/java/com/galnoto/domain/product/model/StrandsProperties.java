package com.galnoto.domain.product.model;

/**
 * Properties of a recommendation; held only as a field type.
 */
public class StrandsProperties {
}
