/*
 * Jackson-mapped details of one recommended item; JSON keys not declared here are skipped when
 * reading.
 */
package com.galnoto.domain.product.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Metadata {

    @JsonProperty("name")
    var name: String? = null

    /**
     * Has no default: left unset if the JSON has no picture key, and reading it then throws.
     */
    @JsonProperty("picture")
    lateinit var picture: String

    @JsonProperty("price")
    var price: Float = 0.0f

    @JsonProperty("properties")
    lateinit var properties: StrandsProperties
}
