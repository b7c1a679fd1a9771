/*
 * Pairs an item id with its Metadata when Jackson reads one recommendation; unknown JSON keys are
 * ignored.
 */
package com.galnoto.domain.product.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Recommendation {

    @JsonProperty("itemId")
    lateinit var itemId: String

    @JsonProperty("metadata")
    lateinit var metadata: Metadata
}
