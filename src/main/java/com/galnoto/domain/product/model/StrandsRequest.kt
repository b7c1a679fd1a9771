/*
 * Holds a target URL and an empty, mutable query-parameter map that callers add entries to.
 */
package com.galnoto.domain.product.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.util.HashMap

@JsonIgnoreProperties(ignoreUnknown = true)
class StrandsRequest(val url: String) {
    val queryParams: HashMap<String, String> = HashMap()
}
