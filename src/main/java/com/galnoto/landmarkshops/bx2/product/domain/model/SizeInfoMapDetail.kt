/*
 * Holds one key and value pair read from JSON; both are nullable, and unknown keys are ignored.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SizeInfoMapDetail(
    @JsonProperty("key")
    var key: String? = null,
    @JsonProperty("value")
    var `value`: String? = null
)
