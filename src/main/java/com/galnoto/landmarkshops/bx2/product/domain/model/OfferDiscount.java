/*
 * Carries the list of Offers parsed from the JSON key lmgBankOfferDetails, under the Java name
 * offers.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class OfferDiscount {

    @JsonProperty("lmgBankOfferDetails")
    private ArrayList<Offers> offers;

    public final  ArrayList<Offers> getOffers() {
        return this.offers;
    }

    public final void setOffers(ArrayList<Offers> offers) {
        this.offers = offers;
    }
}
