/*
 * Models a cart as Jackson binds it from JSON, on top of the billing totals and entries inherited
 * from BillingData. It adds identity fields, tax and discount prices, loyalty, wallet and gift
 * card amounts, promotion lists, and flags that steer shipping and voucher handling. Primitive
 * fields and several lists carry defaults, so a key absent from the JSON yields 0, false or an
 * empty list rather than null.
 */
package com.galnoto.landmarkshops.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.checkout.model.AppliedPromotion;
import com.galnoto.landmarkshops.checkout.model.CartValidationResponse;
import com.galnoto.landmarkshops.checkout.model.Charges;
import com.galnoto.landmarkshops.checkout.model.GiftCardsInfo;
import com.galnoto.landmarkshops.checkout.model.InstallmentEligibleData;
import com.galnoto.landmarkshops.checkout.model.KeyValue;
import com.galnoto.landmarkshops.checkout.model.PotentialOrderPromotion;
import com.galnoto.landmarkshops.checkout.model.ReservedSlot;
import com.galnoto.landmarkshops.model.ProductsQuantity;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.Address;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.LoyaltyInfo;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.PaymentInfo;
import com.galnoto.landmarkshops.myaccount.orderdetail.model.Price;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown keys are skipped, so new server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartModel extends BillingData {

    @JsonProperty("defaultAddressPresent")
    public boolean defaultAddressPresent;
    @JsonProperty("guid")
    public String guid;
    @JsonProperty("store")
    public String store;
    @JsonProperty("type")
    public String type;
    @JsonProperty("totalTax")
    public Price totalTax;
    @JsonProperty("orderDiscounts")
    public Price orderDiscounts;
    @JsonProperty("productDiscounts")
    public Price productDiscounts;
    @JsonProperty("totalDiscounts")
    public Price totalDiscounts;
    /**
     * totalItems, totalUnitCount and totalQuantity are three separate counts, each filled only
     * from its own key.
     */
    @JsonProperty("totalItems")
    public int totalItems;
    @JsonProperty("totalUnitCount")
    public int totalUnitCount;
    @JsonProperty("code")
    public String code;
    @JsonProperty("totalLoyaltyPoints")
    public int totalLoyaltyPoints;
    @JsonProperty("productsQuantity")
    public ProductsQuantity productsQuantity;
    /**
     * A bare float rather than a Price, so it carries no currency of its own.
     */
    @JsonProperty("bankOfferDiscount")
    public float bankOfferDiscount;
    @JsonProperty("cardPromotionMessage")
    public String cardPromotionMessage;
    @JsonProperty("freeShippingAmount")
    public float freeShippingAmount;
    @JsonProperty("missedOrderPromotionMessages")
    public ArrayList<String> missedOrderPromotionMessages;
    @JsonProperty("thresholdFreeVoucherCount")
    public int thresholdFreeVoucherCount;
    @JsonProperty("thresholdFreeVoucherAmount")
    public int thresholdFreeVoucherAmount;
    @JsonProperty("paymentInfo")
    public PaymentInfo paymentInfo;
    @JsonProperty("deliveryAddress")
    public Address deliveryAddress;
    @JsonProperty("cartValidationResponse")
    public CartValidationResponse cartValidationResponse;
    @JsonProperty("shippingCostInfo")
    public String shippingCostInfo;
    /**
     * Hides BillingData.payPalCost under the same JSON key, so code holding a CartModel sees this
     * field.
     */
    @JsonProperty("totalPriceInUSD")
    public Price payPalCost;
    @JsonProperty("cardDiscount")
    public Price cardDiscount;
    @JsonProperty("appliedGiftCards")
    public GiftCardsInfo appliedGiftCards;
    @JsonProperty("appliedProductPromotions")
    public ArrayList<AppliedPromotion> appliedProductPromotions = null;
    @JsonProperty("customerReservedSlot")
    public ArrayList<KeyValue<ReservedSlot>> customerReservedSlot = new ArrayList<>();
    @JsonProperty("loyaltyInfo")
    public LoyaltyInfo loyaltyInfo;
    @JsonProperty("loyaltyRedeemedPoints")
    public int loyaltyRedeemedPoints = 0;
    /**
     * The JSON key installmentEligibleData is bound to instalmentEligibleData.
     */
    @JsonProperty("installmentEligibleData")
    public InstallmentEligibleData instalmentEligibleData;
    @JsonProperty("deliveryEstimate")
    public String deliveryEstimate;
    /**
     * Elements are left as untyped Objects, whatever Jackson builds for each JSON value.
     */
    @JsonProperty("potentialProductPromotions")
    public ArrayList<Object> potentialProductPromotions = null;
    @JsonProperty("potentialOrderPromotions")
    public List<PotentialOrderPromotion> potentialOrderPromotions = null;
    @JsonProperty("baseProductPkList")
    public String baseProductPkList;

    @JsonProperty("samedayDeliveryOrder")
    public boolean samedayDeliveryOrder = false;
    @JsonProperty("isOnlyGiftCard")
    public boolean isOnlyGiftCard = false;
    /**
     * The value comes from the isAmountAvailableForGiftCardRedemption key, not from a key matching
     * the field name.
     */
    @JsonProperty("isAmountAvailableForGiftCardRedemption")
    public boolean isOnlyGiftCardProducts;
    /**
     * The JSON key skipShipping is bound to isSkipShipping.
     */
    @JsonProperty("skipShipping")
    public boolean isSkipShipping = false;
    @JsonProperty("isMixProduct")
    public boolean isMixProduct = false;
    /**
     * The JSON key maxAllowedVouchers is bound to voucherLimitCount, which defaults to 0 when the
     * key is absent.
     */
    @JsonProperty("maxAllowedVouchers")
    public int voucherLimitCount = 0;
    @JsonProperty("freeShippingDeficiencyAmount")
    public float freeShippingDeficiencyAmount = 0;
    @JsonProperty("gdmsFreeShippingDeficiencyAmount")
    public float gdmsFreeShippingDeficiencyAmount = 0;
    /**
     * This field and promoCodeAmount have no annotation, so under Jackson's default visibility
     * their public field names act as the JSON keys. They stay null when those keys are absent.
     */
    public String selectedDateTimeSlot = null;
    public String promoCodeAmount = null;
    @JsonProperty("exchangeEnabled")
    public boolean exchangeEnabled = false;
    /**
     * Shares the totalWalletRedeemAmount key with BillingData.walletAmount.
     */
    @JsonProperty("totalWalletRedeemAmount")
    public Price walletReedemAmount;
    /**
     * The available wallet funds and the maximum redeemable amount come from separate keys.
     */
    @JsonProperty("availableWalletFundAmount")
    public Price userWalletAvailable;
    @JsonProperty("walletMaxRedeemableAmount")
    public Price walletReedemableAmount;
    @JsonProperty("charges")
    public Charges charges;
    @JsonProperty("totalQuantity")
    public int totalQuantity = 0;
}
