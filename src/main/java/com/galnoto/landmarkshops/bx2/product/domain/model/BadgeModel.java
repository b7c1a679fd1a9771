/*
 * Jackson fills title and positionInWords and ignores unknown fields. positionInNumber is a plain
 * int, so a badge that was never configured reads 0.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A badge on a product image: its text and its corner, in words from the backend and as a
 * number once ProductV2.configureBadges has run.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BadgeModel {
    @JsonProperty("title")
    public String title;
    @JsonProperty("positionInWords")
    public String positionInWords;
    public int positionInNumber;
}
