/*
 * Jackson-bound feature in the form that Classificatons holds. It carries a code, a name, a
 * FeatureValues list, and comparable and range stored as strings.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Features {
    @JsonProperty("code")
    private String code;
    /**
     * Kept as text, unlike the boolean in Feature, so callers compare the string themselves, and a
     * missing key yields null rather than false.
     */
    @JsonProperty("comparable")
    private String comparable;
    /**
     * The elements are FeatureValues, plural, the counterpart of the FeatureValue list in Feature.
     */
    @JsonProperty("featureValues")
    private List<FeatureValues> featureValues;
    @JsonProperty("name")
    private String name;
    /**
     * Handled as a string like comparable; nothing here parses it into a boolean.
     */
    @JsonProperty("range")
    private String range;

    public final String getCode() {
        return this.code;
    }

    public final String getComparable() {
        return this.comparable;
    }

    public final List<FeatureValues> getFeatureValues() {
        return this.featureValues;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRange() {
        return this.range;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setComparable(String comparable) {
        this.comparable = comparable;
    }

    public final void setFeatureValues(List<FeatureValues> featureValues) {
        this.featureValues = featureValues;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRange(String range) {
        this.range = range;
    }
}
