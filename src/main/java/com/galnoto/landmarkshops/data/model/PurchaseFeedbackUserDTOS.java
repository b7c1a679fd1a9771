/*
 * One user in a purchase feedback request: name, mobile, employee and store ids, plus order
 * details.
 */
package com.galnoto.landmarkshops.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PurchaseFeedbackUserDTOS
{
    @JsonProperty("fullName")
    public String full_Name;
    @JsonProperty("mobile")
    public String mobile_Number;
    @JsonProperty("employeeId")
    public String employeeId;
    @JsonProperty("storeId")
    public String storeId;
    @JsonProperty("detailmap")
    public PurchaseFeedbackDetailMap detailMap;

}
