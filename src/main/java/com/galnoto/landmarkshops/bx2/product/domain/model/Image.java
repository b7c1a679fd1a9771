/*
 * Jackson-bound media entry with a URL, thumbnail, alt text, format, MIME type and image type,
 * plus autoplay, loop and mobile flags. Every value is stored exactly as parsed.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class Image {
    @JsonProperty("altText")
    private String altText;
    @JsonProperty("format")
    private String format;
    @JsonProperty("imageType")
    private String imageType;
    /**
     * A boxed Boolean, as are isLoop and isMobile, so a missing key yields null rather than false.
     * Callers that unbox the getter result must check for null first, or they get a
     * NullPointerException.
     */
    @JsonProperty("isAutoplay")
    private Boolean isAutoplay;
    @JsonProperty("isLoop")
    private Boolean isLoop;
    @JsonProperty("isMobile")
    private Boolean isMobile;
    /**
     * Kept apart from format and imageType; nothing here makes the three agree.
     */
    @JsonProperty("mime")
    private String mime;
    /**
     * A URL separate from url; either one is null when its key is absent.
     */
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("url")
    private String url;

    public final String getAltText() {
        return this.altText;
    }

    public final String getFormat() {
        return this.format;
    }

    public final String getImageType() {
        return this.imageType;
    }

    public final String getMime() {
        return this.mime;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Returns the boxed value, which may be null; the matching setter is setAutoplay, without the
     * "is" prefix.
     */
    public final Boolean isAutoplay() {
        return this.isAutoplay;
    }

    public final Boolean isLoop() {
        return this.isLoop;
    }

    public final Boolean isMobile() {
        return this.isMobile;
    }

    public final void setAltText(String altText) {
        this.altText = altText;
    }

    public final void setAutoplay(Boolean isAutoplay) {
        this.isAutoplay = isAutoplay;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public final void setLoop(Boolean isLoop) {
        this.isLoop = isLoop;
    }

    public final void setMime(String mime) {
        this.mime = mime;
    }

    public final void setMobile(Boolean isMobile) {
        this.isMobile = isMobile;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
