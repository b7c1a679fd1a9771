/*
 * Jackson target whose only own field is the nested Result; it extends BaseNetworkModel, and
 * unknown keys are ignored.
 */
package com.galnoto.domain.product.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel

@JsonIgnoreProperties(ignoreUnknown = true)
class StrandsResponse : BaseNetworkModel() {

    @JsonProperty("result")
    lateinit var result: Result
}
