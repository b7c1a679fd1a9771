/*
 * Chooses the cart to fetch from UserUtils. A guest uses the anonymous cart id and sends no token;
 * a signed-in user sends their cart id and token. An empty id makes no network call.
 */
package com.galnoto.landmarkshops.domain.interactor.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnoto.landmarkshops.api.service.parsers.JsonResponse;
import com.galnoto.landmarkshops.data.service.CartService;
import com.galnoto.landmarkshops.domain.callback.ResponseCallback;
import com.galnoto.landmarkshops.utils.UserUtils;

/**
 * Fetches the signed-in user's cart, or else the guest's anonymous cart. Without a cart id there
 * is no cart to fetch: the answer is a success whose respJSON is null.
 */
public class GetCartUseCase {

    private final CartService cartService;

    public GetCartUseCase(CartService cartService) {
        this.cartService = cartService;
    }

    public void execute(final ResponseCallback<JsonResponse> callback) {
        boolean guest = UserUtils.isGuest();
        String cartId = guest ? UserUtils.getAnonymousCartId() : UserUtils.getCartId();
        if (TextUtils.isEmpty(cartId)) {
            // Posting to the main looper keeps this answer asynchronous and on the main thread
            // like a real one, so onSuccess never runs before execute returns.
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new JsonResponse()));
            return;
        }
        cartService.getCart(cartId, guest ? null : UserUtils.getUserToken(), callback);
    }
}
