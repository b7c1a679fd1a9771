/*
 * A plain holder with public, mutable fields and no logic; whatever fills it decides every value,
 * and unset fields keep Java defaults, null or false. Prices, stock levels, counts and thresholds
 * are kept as text, so nothing here does arithmetic on them.
 */
package com.galnoto.landmarkshops.api.service.model;

import java.util.ArrayList;

/**
 * The product as the product page shows it, built by ProductV2.toPdpProduct.
 */
public class PdpProduct {
    public String name;
    public String baseProduct;
    public String baseProductPK;
    public String productCode;
    public String styleNote;
    public String disclaimer;
    public String conceptName;
    public String conceptImageUrl;
    public String conceptCode;
    public boolean conceptDelivery;
    public String description;
    public String loyaltyPoints;
    public String priceValue;
    public String currencyIso;
    public String formattedPrice;
    public String basePrice;
    public String basePriceCurrencyIso;
    public String basePriceFormattedValue;
    public boolean purchasable;
    public String sizeGuideCode;
    public String stockLevel;
    public String stockLevelStatus;
    public String summary;
    public String threshold;
    public String url;
    public String variantType;
    public String numberOfReviews;
    /**
     * Each variant can carry its own subVariants, so the variants form a tree.
     */
    public ArrayList<ProductVariant> variants;
    public boolean wishListProduct;
    public boolean isClickCollectEligible;
    public String categoryCode;
    public boolean approved;
    public boolean bestPrice;
    public boolean isGiftCard;
    public boolean isGiftCardGC;
    public SameDayDeliveryDataModel sameDayDeliveryData;
    /**
     * emiInfo and sameDayDeliveryData use types with no fields, so they carry only whether they
     * are present.
     */
    public EmiInfoModel emiInfo;
    public String freeShippingInfo;
    public boolean returnableProduct;
    public String sellerName;
    public boolean isExternalSeller;
}
