/*
 * Static helpers that a ResponseCallback implementation can delegate its internet, server and
 * uncategorized errors to. Each one logs a warning that names the error kind and the callback's
 * runtime class.
 */
package com.galnoto.landmarkshops.domain.callback;

import android.util.Log;

import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;

/**
 * What a callback does with an error it has no own use for: it logs it.
 */
public final class ResponseCallbackDefaults {
    private static final String TAG = "ResponseCallback";

    private ResponseCallbackDefaults() {
    }

    public static void onInternetError(ResponseCallback<?> callback, BaseNetworkModel networkModel) {
        log("no connection", callback, networkModel);
    }

    public static void onServerError(ResponseCallback<?> callback, BaseNetworkModel networkModel) {
        log("server error", callback, networkModel);
    }

    public static void onUnCategorizedError(ResponseCallback<?> callback, BaseNetworkModel networkModel) {
        log("uncategorized error", callback, networkModel);
    }

    private static void log(String kind, ResponseCallback<?> callback, BaseNetworkModel networkModel) {
        // With a model, the status and message follow the colon; for example, status 503 with
        // message "Busy" ends in ": 503 Busy". A null model leaves nothing after the colon.
        Log.w(TAG, kind + " for " + callback.getClass().getName() + ": "
                + (networkModel == null ? "" : networkModel.httpStatusCode + " " + networkModel.message));
    }
}
