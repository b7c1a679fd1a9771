/*
 * Groups the price totals, applied vouchers, delivery and payment modes, refund data and order
 * entries that Jackson binds from cart and order JSON. CartModel extends it with cart-only fields.
 * List fields start as null and stay null when their key is absent, so readers must null-check
 * them.
 */
package com.galnoto.landmarkshops.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.checkout.model.DeliveryCostItem;
import com.galnoto.landmarkshops.checkout.model.Entry;
import com.galnoto.landmarkshops.checkout.model.KeyValue;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.AppliedVoucher;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.DeliveryMode;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.PaymentMode;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.Price;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.RefundData;

import java.util.ArrayList;

/**
 * Model class used for maintain all BillingData use in cart and placeorder
 */
public class BillingData {
    @JsonProperty("subTotal")
    public Price subTotal;
    @JsonProperty("deliveryCost")
    public Price deliveryCost;
    @JsonProperty("paymentCost")
    public Price paymentCost;
    @JsonProperty("totalPrice")
    public Price totalPrice;
    /**
     * The JSON key totalPriceInUSD is bound to payPalCost. CartModel declares its own payPalCost
     * under the same key, which hides this field in code that uses a CartModel reference.
     */
    @JsonProperty("totalPriceInUSD")
    public Price payPalCost;
    @JsonProperty("appliedVouchersInfo")
    public ArrayList<AppliedVoucher> appliedVouchersInfo = null;
    @JsonProperty("loyaltyDiscount")
    public Price loyaltyDiscount;
    /**
     * The JSON key must stay spelled exactly as the server sends it, or the value silently stays
     * null.
     */
    @JsonProperty("totalCostWithoutDeliveyCharge")
    public Price subTotalNew;
    /**
     * Each KeyValue pairs a key with a Price.
     */
    @JsonProperty("expressDeliveryCost")
    public ArrayList<KeyValue<Price>> expressDeliveryCost = null;
    @JsonProperty("deliveryMode")
    public DeliveryMode deliveryMode;
    @JsonProperty("paymentMode")
    public PaymentMode paymentMode;
    @JsonProperty("refundData")
    public RefundData refundData;
    @JsonProperty("entries")
    public ArrayList<Entry> entryList = null;
    @JsonProperty("conceptSpecificCalculatedDeliveryCost")
    public ArrayList<DeliveryCostItem> conceptSpecificCalculatedDeliveryCost = null;
    /**
     * A list separate from entries, though both hold Entry objects.
     */
    @JsonProperty("oosEntries")
    public ArrayList<Entry> oosEntriesList = null;
    @JsonProperty("originalTotalPrice")
    public Price originalTotalPrice;
    /**
     * CartModel binds the same key again, to walletReedemAmount.
     */
    @JsonProperty("totalWalletRedeemAmount")
    public Price walletAmount;
    @JsonProperty("totalGiftCardDiscount")
    public Price totalGiftCardDiscount;
    /**
     * Plain code strings, held apart from the richer appliedVouchersInfo objects.
     */
    @JsonProperty("appliedVoucherCodes")
    public ArrayList<String> appliedVoucherCodes = null;
}
