/*
 * Implemented by callers of ApiServiceManager.call and CartService. ResponseCallbackDefaults
 * supplies logging bodies for internet, server and uncategorized errors; success and client errors
 * stay with each implementation.
 */
package com.galnoto.landmarkshops.domain.callback;

import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;

/**
 * Answer of a backend call, on the main thread. The HTTP status picks the method: 2xx success,
 * 4xx client error, 5xx server error, no connection internet error, anything else uncategorized.
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onClientError(BaseNetworkModel networkModel);

    void onInternetError(BaseNetworkModel networkModel);

    void onServerError(BaseNetworkModel networkModel);

    void onUnCategorizedError(BaseNetworkModel networkModel);
}
