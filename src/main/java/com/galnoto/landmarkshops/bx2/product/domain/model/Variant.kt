/*
 * Models a product variant that Jackson reads from JSON, skipping unknown keys, or that is built
 * from an order-detail Variant. Sub-variants nest as a tree of this same type. Both the copying
 * constructor and toProductVariant walk that tree recursively, so each nested variant is converted
 * along with its parent.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.galnoto.landmarkshops.api.service.model.ProductVariant

@JsonIgnoreProperties(ignoreUnknown = true)
class Variant() {

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("stock")
    var stock: Stock? = null

    @JsonProperty("color")
    var color: String? = null

    @JsonProperty("size")
    var size: String? = null

    @JsonProperty("colorImageUrl")
    var colorImageUrl: String? = null

    @JsonProperty("hasSwatches")
    var hasSwatches: Boolean = false

    @JsonProperty("isSelected")
    var isSelected: Boolean = false
    var sizeguideval: String? = null

    /**
     * The JSON key "variants" fills subVariants, which is where the recursive tree comes from.
     */
    @JsonProperty("variants")
    var subVariants: List<Variant>? = null

    /**
     * Copies each field across and wraps the source stock in a new Stock, but sets sizeguideval to
     * an empty string instead of copying it.
     */
    constructor(variantV1: com.galnoto.landmarkshops.myaccount.orderdetail.model.Variant) : this() {
        this.code = variantV1.code
        this.stock = Stock(variantV1.stock)
        this.color = variantV1.color
        this.size = variantV1.size
        this.colorImageUrl = variantV1.colorImageUrl
        this.hasSwatches = variantV1.hasSwatches
        this.isSelected = variantV1.isSelected
        this.sizeguideval = ""
        this.subVariants = variantV1.subVariants?.map { Variant(it) }
    }

    fun toProductVariant(): ProductVariant {
        val productVariant = ProductVariant()
        productVariant.code = code
        // A null stock yields the text "null" here, because toString is called on the nullable
        // Int.
        productVariant.stockLevel = this.stock?.stockLevel.toString()
        // The stock status is not copied to the product variant
        productVariant.color = this.color
        productVariant.colorImageUrl = this.colorImageUrl
        productVariant.isSelected = this.isSelected
        productVariant.subVariants = this.subVariants?.map { it.toProductVariant() }
        return productVariant
    }
}
