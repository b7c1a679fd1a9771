/*
 * Holds the order number and order date sent inside a purchase feedback user entry.
 */
package com.galnoto.landmarkshops.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PurchaseFeedbackDetailMap {

    @JsonProperty("cust_order_no")
    public String cust_order_no;
    @JsonProperty("cus_order_date")
    public String cus_order_date;

}
