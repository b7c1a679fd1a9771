/*
 * Rating breakdown read from JSON: one count for each star level from one to five plus a total
 * review count. Each is an int, with getters and setters that only store and return it.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class ReviewSummary {
    /**
     * The JSON keys and accessor names for all five counts use the form ...StartRatingCount, so
     * any new consumer must match that spelling.
     */
    @JsonProperty("fiveStartRatingCount")
    private int fiveStartRatingCount;
    @JsonProperty("fourStartRatingCount")
    private int fourStartRatingCount;
    @JsonProperty("oneStartRatingCount")
    private int oneStartRatingCount;
    @JsonProperty("threeStartRatingCount")
    private int threeStartRatingCount;
    /**
     * Stored as received; nothing here derives it from the five counts or checks it against them.
     * With counts of 4, 3, 2, 1 and 0, a payload saying 12 still yields 12 rather than 10.
     */
    @JsonProperty("totalReview")
    private int totalReview;
    /**
     * Primitive ints, so any absent count reads as 0.
     */
    @JsonProperty("twoStartRatingCount")
    private int twoStartRatingCount;

    public final int getFiveStartRatingCount() {
        return this.fiveStartRatingCount;
    }

    public final int getFourStartRatingCount() {
        return this.fourStartRatingCount;
    }

    public final int getOneStartRatingCount() {
        return this.oneStartRatingCount;
    }

    public final int getThreeStartRatingCount() {
        return this.threeStartRatingCount;
    }

    public final int getTotalReview() {
        return this.totalReview;
    }

    public final int getTwoStartRatingCount() {
        return this.twoStartRatingCount;
    }

    public final void setFiveStartRatingCount(int fiveStartRatingCount) {
        this.fiveStartRatingCount = fiveStartRatingCount;
    }

    public final void setFourStartRatingCount(int fourStartRatingCount) {
        this.fourStartRatingCount = fourStartRatingCount;
    }

    public final void setOneStartRatingCount(int oneStartRatingCount) {
        this.oneStartRatingCount = oneStartRatingCount;
    }

    public final void setThreeStartRatingCount(int threeStartRatingCount) {
        this.threeStartRatingCount = threeStartRatingCount;
    }

    public final void setTotalReview(int totalReview) {
        this.totalReview = totalReview;
    }

    public final void setTwoStartRatingCount(int twoStartRatingCount) {
        this.twoStartRatingCount = twoStartRatingCount;
    }
}
