/*
 * Pairs a list of Image entries with an integer index read from JSON.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class GalleryImage {
    @JsonProperty("images")
    private List<Image> images;
    /**
     * A primitive int, so a missing key leaves 0; nothing checks it against the size of the list.
     */
    @JsonProperty("index")
    private int index;

    public final List<Image> getImages() {
        return this.images;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
