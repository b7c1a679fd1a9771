/*
 * Maps a JSON key/value pair to a warehouse code and its stock count, defaulting to null and zero.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class StockWarehouseDetail(
    @JsonProperty("key") var wareHouseCode:String? = null,
    @JsonProperty("value") var stock:Int = 0,
)
