/*
 * Jackson-bound category reference holding a code and a URL. Unrecognised JSON keys are ignored,
 * missing ones leave the field null, and the setters store values unchanged.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public final class Category {
    @JsonProperty("code")
    private String code;
    @JsonProperty("url")
    private String url;

    public final String getCode() {
        return this.code;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
