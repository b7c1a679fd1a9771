/*
 * Request body for purchase feedback, holding a survey key, an identifier key and the user
 * entries.
 */
package com.galnoto.landmarkshops.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PurchaseFeedbackRequest
{

    @JsonProperty("surveyKey")
    public String surveyKey;
    @JsonProperty("uniqueIdentifierApiKey")
    public String uniqueIdentifierApiKey;
    /**
     * A plain array, so its size is fixed once built and it is null until assigned.
     */
    @JsonProperty("userDTOS")
    public PurchaseFeedbackUserDTOS[] userDTOS;


}
