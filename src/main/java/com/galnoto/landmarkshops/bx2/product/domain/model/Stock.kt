/*
 * Holds a stock count and its status string, filled by Jackson through the no-arg constructor and
 * setters, or copied field by field from a StockV1.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.galnoto.landmarkshops.checkout.model.StockV1

@JsonIgnoreProperties(ignoreUnknown = true)
class Stock() {

    @JsonProperty("stockLevel")
    var stockLevel: Int = 0

    @JsonProperty("stockLevelStatus")
    var stockLevelStatus: String? = null

    constructor(stockV1: StockV1) : this() {
        this.stockLevel = stockV1.stockLevel
        this.stockLevelStatus = stockV1.stockLevelStatus
    }
}
