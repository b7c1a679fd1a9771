/*
 * Holds one product read from a JSON payload, with each property bound to an explicit JSON key,
 * and converts it into the flatter PdpProduct. Callers fill it through deserialization. They may
 * then call configureBadges to assign badge corner slots, and they call toPdpProduct to copy a
 * subset of fields across. Images, gallery images, badges, reviews, promotions and several other
 * lists stay only on this object. The conversion turns numbers into strings and reads nested
 * objects through safe calls, so an absent object gives null, or the text "null" where toString
 * follows, rather than failing.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.galnoto.landmarkshops.api.service.model.EmiInfoModel
import com.galnoto.landmarkshops.api.service.model.PdpProduct
import com.galnoto.landmarkshops.api.service.model.SameDayDeliveryDataModel
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel

/**
 * Unknown keys in the payload are ignored, so extra server fields do not break deserialization,
 * and keys missing from the payload leave the defaults below in place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ProductV2 : BaseNetworkModel() {
    @JsonProperty("baseProduct")
    var baseProduct: String? = null

    @JsonProperty("baseProductPK")
    var baseProductPK: String? = null

    @JsonProperty("basePrice")
    var basePrice: Price? = null

    @JsonProperty("averageRating")
    var averageRating: Float = 0f

    @JsonProperty("categories")
    var categories: List<Category>? = null

    @JsonProperty("description")
    var description: String = ""

    @JsonProperty("images")
    var images: List<Image>? = null

    @JsonProperty("galleryImages")
    var galleryImages: List<GalleryImage> = ArrayList()

    @JsonProperty("brand")
    var brand: Brand? = null

    /**
     * The JSON key is code, and toPdpProduct passes this value on as productCode.
     */
    @JsonProperty("code")
    var productCode: String = ""

    @JsonProperty("loyaltyPoints")
    var loyaltyPoints: Int = 0

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("summary")
    var summary: String = ""

    @JsonProperty("price")
    var price: Price? = null

    @JsonProperty("purchasable")
    var purchasable: Boolean = false

    @JsonProperty("variants")
    var variants: List<Variant>? = null

    @JsonProperty("classifications")
    var classifications: List<Classificatons>? = null

    @JsonProperty("approved")
    var approved: Boolean = false

    @JsonProperty("sizeGuideCode")
    var sizeGuideCode: String? = null

    @JsonProperty("stock")
    var stock: Stock? = null

    @JsonProperty("threshold")
    var threshold: Int = 0

    @JsonProperty("url")
    var url: String? = null

    @JsonProperty("variantType")
    var variantType: String? = null

    @JsonProperty("numberOfReviews")
    var numberOfReviews: Int = 0

    @JsonProperty("keyBenefits")
    var keyBenefits: List<String>? = null

    @JsonProperty("wishListProduct")
    var wishListProduct: Boolean = false

    @JsonProperty("colorVariantCode")
    var colorVariantCode: String? = null

    @JsonProperty("isClickCollectEligible")
    var isClickCollectEligible: Boolean = false

    @JsonProperty("concept")
    var concept: Concept? = null

    @JsonProperty("conceptDelivery")
    var conceptDelivery: Boolean = false

    @JsonProperty("badges")
    var badges: ArrayList<BadgeModel>? = null

    @JsonProperty("returnableProduct")
    var returnableProduct: Boolean = false

    @JsonProperty("isExternalSeller")
    var isExternalSeller: Boolean = false

    @JsonProperty("sellerName")
    var sellerName: String? = null

    /**
     * Two separate keys fill two distinct flags: giftCardFlag here and isGiftCard below. Nothing
     * here reconciles them, and both are copied unchanged to PdpProduct.
     */
    @JsonProperty("giftCardFlag")
    var isGiftCard: Boolean = false

    @JsonProperty("isGiftCard")
    var isGiftCardGC: Boolean = false

    @JsonProperty("featureModule")
    var featureModelList: List<FeatureModel>? = null

    @JsonProperty("bestPrice")
    var bestPrice: Boolean = false

    @JsonProperty("exchangeEnabled")
    var exchangeEnabled: Boolean = false

    @JsonProperty("stockWarehouseDetails")
    var stockWarehouseDetails: List<StockWarehouseDetail>? = null

    @JsonProperty("extraProductDetails")
    var extraProductDetails: HashMap<String, String>? = null

    @JsonProperty("allowReturnDay")
    var allowReturnDay: Int = 0

    @JsonProperty("allowExchangeDay")
    var allowExchangeDay: String? = null

    @JsonProperty("potentialPromotions")
    var potentialPromotions: List<PotentialPromotion>? = null

    @JsonProperty("isCustomFurniture")
    var isCustomFurniture: Boolean = false

    @JsonProperty("isExchangeAllowed")
    var isExchangeAllowed: Boolean = false

    @JsonProperty("completeCollectionMessageKey")
    var completeCollectionMessageKey: String? = null

    @JsonProperty("sizeAll")
    var sizeAll: List<String>? = null

    @JsonProperty("showFurnitureNearStore")
    var showFurnitureNearStore: Boolean = false

    @JsonProperty("deliveryEstimateMessage")
    var deliveryEstimateMessage: String?=null

    /**
     * The Kotlin name differs from the JSON key careInfoData, as with several properties here, so
     * trace payload fields by the annotation value.
     */
    @JsonProperty("careInfoData")
    var carePoints: List<CarePoint>? = null

    @JsonProperty("shippingMessage")
    var freeShippingInfo: String? = null

    @JsonProperty("atpEnable")
    var isAtpEnabled: Boolean = false
    /**
     * Read from key endPointURL alongside the atpEnable flag above; toPdpProduct copies neither of
     * them.
     */
    @JsonProperty("endPointURL")
    var atpEndPointURL: String? = null

    @JsonProperty("styleNote")
    var styleNote: String = ""

    @JsonProperty("disclaimer")
    var disclaimer: String = ""

    @JsonProperty("keyBenefitsDetails")
    var keyBenefitsDetails: KeyBenefitsDetails? = null

    @JsonProperty("accessToken")
    var sviAccessTokenModel: SviAccessToken? = null

    @JsonProperty("isProductAddedToCart")
    var isProductAddedToCart = false

    @JsonProperty("emiData")
    var emiInfo: EmiInfoModel? = null

    @JsonProperty("samedayDeliveryData")
    var sameDayDeliveryDataModel: SameDayDeliveryDataModel? = null

    @JsonProperty("reviewSummary")
    var reviewSummary: ReviewSummary? = null

    @JsonProperty("reviews")
    var reviews: List<Review>? = null

    @JsonProperty("shippingChargeInfo")
    var shippingChargeInfo: String? = null

    @JsonProperty("productReferences")
    var productReferences: ArrayList<ProductReference>? = null

    @JsonProperty("distributionGroup")
    var distributionGroup: String? = null

    /**
     * Gives each badge a numeric slot, then reverses the badges list in place and returns that
     * same list, or null when there are no badges. Because the field itself is reversed, a second
     * call sees the flipped order: badges without a position word get new counter values, and the
     * list flips back. Example: [A(no position), B("RightTop"), C(no position)] gives A=1, B=2,
     * C=3 and leaves the list as [C, B, A].
     */
    fun configureBadges(): ArrayList<BadgeModel>? {
        var counter = 1
        if (badges != null) {
            for (badge in badges!!) {
                // A badge with an empty or null position word takes its 1-based index in the list
                // as its slot.
                if (TextUtils.isEmpty(badge.positionInWords)) {
                    badge.positionInNumber = counter
                } else {
                    // Corner names are matched ignoring case: lefttop, righttop, leftbottom and
                    // rightbottom map to 1 to 4. Any other word leaves positionInNumber as it was.
                    if (badge.positionInWords!!.equals("lefttop", ignoreCase = true)) {
                        badge.positionInNumber = 1
                    } else if (badge.positionInWords!!.equals(
                            "righttop",
                            ignoreCase = true
                        )
                    ) {
                        badge.positionInNumber = 2
                    } else if (badge.positionInWords!!.equals(
                            "leftbottom",
                            ignoreCase = true
                        )
                    ) {
                        badge.positionInNumber = 3
                    } else if (badge.positionInWords!!.equals(
                            "rightbottom",
                            ignoreCase = true
                        )
                    ) {
                        badge.positionInNumber = 4
                    }
                }
                // The counter advances for every badge, including ones with named corners, so it
                // tracks list position rather than the number of unnamed badges.
                counter++
            }
        }
        if (badges != null) {
            badges!!.reverse()
        }
        return badges
    }

    /**
     * Builds a new PdpProduct on each call from the current field values. Objects such as
     * sameDayDeliveryDataModel and emiInfo are assigned by reference, while variants are mapped
     * into a fresh ArrayList.
     */
    fun toPdpProduct(): PdpProduct {
        val pdpProduct = PdpProduct()
        pdpProduct.name = name
        pdpProduct.baseProduct = baseProduct
        pdpProduct.baseProductPK = baseProductPK
        pdpProduct.productCode = productCode
        pdpProduct.styleNote = styleNote
        pdpProduct.disclaimer = disclaimer
        pdpProduct.conceptName = concept?.name
        pdpProduct.conceptImageUrl = concept?.imageUrl
        pdpProduct.conceptCode = concept?.code
        pdpProduct.conceptDelivery = conceptDelivery
        pdpProduct.description = description
        // Numeric fields become strings, so a default of 0 arrives as "0".
        pdpProduct.loyaltyPoints = loyaltyPoints.toString()
        // When price is null the safe call yields null, and Kotlin's toString on a nullable value
        // returns the text "null". So priceValue is never null itself, and the same holds for the
        // two stock fields below.
        pdpProduct.priceValue = price?.value.toString()
        pdpProduct.currencyIso = price?.currencyIso
        pdpProduct.formattedPrice = price?.formattedValue
        // Both basePrice and basePriceFormattedValue receive the formatted string, not the raw
        // value.
        pdpProduct.basePrice = basePrice?.formattedValue
        pdpProduct.basePriceCurrencyIso = basePrice?.currencyIso
        pdpProduct.basePriceFormattedValue = basePrice?.formattedValue
        pdpProduct.purchasable = purchasable
        pdpProduct.sizeGuideCode = sizeGuideCode
        pdpProduct.stockLevel = stock?.stockLevel.toString()
        pdpProduct.stockLevelStatus = stock?.stockLevelStatus.toString()
        pdpProduct.summary = summary
        pdpProduct.threshold = threshold.toString()
        pdpProduct.url = url
        pdpProduct.variantType = variantType
        pdpProduct.numberOfReviews = numberOfReviews.toString()
        // A null variants list stays null; otherwise each Variant is converted with
        // toProductVariant, keeping its order.
        pdpProduct.variants = variants?.map { it.toProductVariant() }?.toCollection(ArrayList())
        pdpProduct.wishListProduct = wishListProduct
        pdpProduct.isClickCollectEligible = isClickCollectEligible
        // Only the first category's code is kept, and an empty or null list gives null.
        pdpProduct.categoryCode = categories?.getOrNull(0)?.code
        pdpProduct.approved = approved
        pdpProduct.bestPrice = bestPrice
        pdpProduct.isGiftCard = isGiftCard
        pdpProduct.isGiftCardGC = isGiftCardGC
        pdpProduct.sameDayDeliveryData = sameDayDeliveryDataModel
        pdpProduct.emiInfo = emiInfo
        pdpProduct.freeShippingInfo = freeShippingInfo
        pdpProduct.returnableProduct = returnableProduct
        pdpProduct.sellerName = sellerName
        pdpProduct.isExternalSeller = isExternalSeller

        return pdpProduct
    }
}
