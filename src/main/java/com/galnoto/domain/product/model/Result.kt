/*
 * Jackson target for a result object: status code, description, request id, template and the list
 * of Recommendation entries.
 */
package com.galnoto.domain.product.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Result {

    @JsonProperty("code")
    var code: Int = 0

    @JsonProperty("description")
    var description: String? = null

    /**
     * Has no default: stays unset until Jackson reads a recommendations key.
     */
    @JsonProperty("recommendations")
    lateinit var recommendations: List<Recommendation>

    @JsonProperty("reqId")
    var reqId: String? = null

    @JsonProperty("tpl")
    var tpl: String? = null
}
