package com.galnoto.landmarkshops.api.service

import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.domain.callback.ResponseCallback

/**
 * A GET through ApiServiceManager for callers that take every failure alike: failed gets the
 * HTTP status, 0 when there was no connection.
 */
fun <T : BaseNetworkModel> apiGet(path: String, token: String?, type: Class<T>, failed: (Int) -> Unit, done: (T) -> Unit) =
    ApiServiceManager.call("GET", path, null, token, type, object : ResponseCallback<T> {
        override fun onSuccess(response: T) = done(response)
        override fun onClientError(networkModel: BaseNetworkModel) = failed(networkModel.httpStatusCode)
        override fun onInternetError(networkModel: BaseNetworkModel) = failed(0)
        override fun onServerError(networkModel: BaseNetworkModel) = failed(networkModel.httpStatusCode)
        override fun onUnCategorizedError(networkModel: BaseNetworkModel) = failed(networkModel.httpStatusCode)
    })
