/*
 * Jackson-bound feature with a code, a name, a list of FeatureValue entries and two boolean flags,
 * comparable and range.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Feature {
    @JsonProperty("code")
    private String code;
    /**
     * A primitive boolean, so a missing key reads as false and cannot be told apart from an
     * explicit false; the same holds for range.
     */
    @JsonProperty("comparable")
    private boolean comparable;
    /**
     * The elements are FeatureValue, singular, whereas Features uses FeatureValues.
     */
    @JsonProperty("featureValues")
    private List<FeatureValue> featureValues;
    @JsonProperty("name")
    private String name;
    @JsonProperty("range")
    private boolean range;

    public final String getCode() {
        return this.code;
    }

    /**
     * Named getComparable rather than isComparable; the field annotation fixes the JSON key as
     * comparable either way.
     */
    public final boolean getComparable() {
        return this.comparable;
    }

    public final List<FeatureValue> getFeatureValues() {
        return this.featureValues;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getRange() {
        return this.range;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setComparable(boolean comparable) {
        this.comparable = comparable;
    }

    public final void setFeatureValues(List<FeatureValue> featureValues) {
        this.featureValues = featureValues;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRange(boolean range) {
        this.range = range;
    }
}
