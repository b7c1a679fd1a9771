/*
 * Adapts ApiServiceManager's five-way ResponseCallback to two lambdas: one for a parsed answer,
 * one for any failure.
 */
package com.galnoto.landmarkshops.api.service

import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.domain.callback.ResponseCallback

/**
 * A ResponseCallback for callers that take every failure alike: failed gets the model with its
 * HTTP status, 0 when there was no connection.
 */
fun <T : BaseNetworkModel> responseCallback(failed: (BaseNetworkModel) -> Unit, done: (T) -> Unit): ResponseCallback<T> =
    object : ResponseCallback<T> {
        override fun onSuccess(response: T) = done(response)
        // All four failure kinds go to the same failed lambda, so a caller can tell them apart
        // only by httpStatusCode.
        override fun onClientError(networkModel: BaseNetworkModel) = failed(networkModel)
        override fun onInternetError(networkModel: BaseNetworkModel) = failed(networkModel)
        override fun onServerError(networkModel: BaseNetworkModel) = failed(networkModel)
        // Uncategorized covers -1, which ApiServiceManager sets when an answer is not the expected
        // JSON, and 1xx or 3xx statuses, so failed can receive those too.
        override fun onUnCategorizedError(networkModel: BaseNetworkModel) = failed(networkModel)
    }

/**
 * A GET through ApiServiceManager for callers that take every failure alike: failed gets the
 * HTTP status, 0 when there was no connection.
 */
fun <T : BaseNetworkModel> apiGet(path: String, token: String?, type: Class<T>, failed: (Int) -> Unit, done: (T) -> Unit) =
    ApiServiceManager.call("GET", path, null, token, type, responseCallback({ failed(it.httpStatusCode) }, done))
