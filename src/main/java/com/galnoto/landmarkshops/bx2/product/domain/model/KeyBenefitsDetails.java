/*
 * Wraps the featureDetails list read from JSON as featureDetailsItems elements. Unknown keys are
 * ignored, and a missing key leaves the list null.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class KeyBenefitsDetails {
    @JsonProperty("featureDetails")
    private List<featureDetailsItems> featureDetails;

    public final List<featureDetailsItems> getFeatureDetails() {
        return this.featureDetails;
    }

    public final void setFeatureDetails(List<featureDetailsItems> featureDetails) {
        this.featureDetails = featureDetails;
    }
}
