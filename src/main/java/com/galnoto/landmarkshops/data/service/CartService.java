/*
 * Builds the cart request for ApiServiceManager.call. The id is URI-encoded into one path segment,
 * no body is sent, and the answer is parsed as a JsonResponse for the caller's callback.
 */
package com.galnoto.landmarkshops.data.service;

import android.net.Uri;

import com.galnoto.landmarkshops.api.service.ApiServiceManager;
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse;
import com.galnoto.landmarkshops.domain.callback.ResponseCallback;

/**
 * The backend's carts.
 */
public class CartService {

    /** GET api/carts/{cartId}; the answer is the cart as a JSON tree. token may be empty (a guest's cart). */
    public void getCart(String cartId, String token, ResponseCallback<JsonResponse> callback) {
        ApiServiceManager.call("GET", "api/carts/" + Uri.encode(cartId), null, token, JsonResponse.class, callback);
    }
}
