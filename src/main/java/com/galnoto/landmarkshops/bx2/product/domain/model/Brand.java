/*
 * Jackson-bound brand record carrying a code, name, logo and brand note. Annotations on the
 * private fields map JSON keys directly, unknown keys are skipped, and absent keys leave a field
 * null.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Brand {
    @JsonProperty("brandNote")
    private String brandNote;
    @JsonProperty("code")
    private String code;
    @JsonProperty("logo")
    private String logo;
    @JsonProperty("name")
    private String name;

    /**
     * Getters and setters only store and return values; nothing is checked or trimmed.
     */
    public final String getBrandNote() {
        return this.brandNote;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBrandNote(String brandNote) {
        this.brandNote = brandNote;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
