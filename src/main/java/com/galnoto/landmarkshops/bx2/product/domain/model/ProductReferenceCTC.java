/*
 * Wraps the productReferences array from JSON as an ArrayList of ProductReference, each holding a
 * reference type and a nested ProductV2. Unknown keys are ignored, and a missing key leaves the
 * list null.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class ProductReferenceCTC {
    @JsonProperty("productReferences")
    private ArrayList<ProductReference> productReferences;


    public final ArrayList<ProductReference> getProductReferences() {
        return this.productReferences;
    }

    public final void setProductReferences(ArrayList<ProductReference> productReferences) {
        this.productReferences = productReferences;
    }
}
