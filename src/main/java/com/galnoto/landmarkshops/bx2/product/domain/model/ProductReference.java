/*
 * Links a reference type string to a full ProductV2, nesting a whole product inside each
 * reference.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class ProductReference {
    @JsonProperty("referenceType")
    private String referenceType;
    /**
     * Deserialized as a complete ProductV2 object; a missing key leaves it null.
     */
    @JsonProperty("target")
    private ProductV2 target;

    public final String getReferenceType() {
        return this.referenceType;
    }

    public final ProductV2 getTarget() {
        return this.target;
    }

    public final void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public final void setTarget(ProductV2 target) {
        this.target = target;
    }
}
