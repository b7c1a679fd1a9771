/*
 * Jackson-bound concept record with a code, name, image URL, page URL and subscription column
 * name. The getters and setters only store and return values.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys not declared below are skipped, so they do not make deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Concept {
    @JsonProperty("code")
    private String code;
    @JsonProperty("imageUrl")
    private String imageUrl;
    @JsonProperty("name")
    private String name;
    /**
     * Stored as received; this class does no lookup or validation on it.
     */
    @JsonProperty("subscriptionColumnName")
    private String subscriptionColumnName;
    /**
     * Separate from imageUrl; both are kept as unparsed strings and are null when their key is
     * absent.
     */
    @JsonProperty("url")
    private String url;

    public final String getCode() {
        return this.code;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSubscriptionColumnName() {
        return this.subscriptionColumnName;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSubscriptionColumnName(String subscriptionColumnName) {
        this.subscriptionColumnName = subscriptionColumnName;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
