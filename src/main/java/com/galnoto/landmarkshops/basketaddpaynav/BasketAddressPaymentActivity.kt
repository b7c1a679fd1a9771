/*
 * onCreate lays out the screen and calls load, which shows progress and fetches the cart through
 * GetCartUseCase with the one callback the activity holds. A success converts the JSON tree into a
 * CartModel with the shared MAPPER and show fills the page; any failure becomes an error view
 * whose buttons retry the load or close the screen.
 */
package com.galnoto.landmarkshops.basketaddpaynav

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.ApiServiceManager
import com.galnoto.landmarkshops.api.service.responseCallback
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse
import com.galnoto.landmarkshops.base.view.LMSActivity
import com.galnoto.landmarkshops.data.model.CartModel
import com.galnoto.landmarkshops.data.service.CartService
import com.galnoto.landmarkshops.domain.interactor.main.GetCartUseCase

/**
 * The basket: the signed-in user's cart, or else the guest's anonymous cart, with its entries,
 * unit count and total.
 */
class BasketAddressPaymentActivity : LMSActivity() {

    /**
     * Built once and reused by every load; a null respJSON gives show null, which draws the empty
     * state.
     */
    private val callback = responseCallback<JsonResponse>(::fail) { response ->
        show(response.respJSON?.let { ApiServiceManager.MAPPER.treeToValue(it, CartModel::class.java) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basket)
        load()
    }

    private fun load() {
        showProgressView()
        GetCartUseCase(CartService()).execute(callback)
    }

    /** A null cart is no cart at all. */
    private fun show(cart: CartModel?) {
        hideProgressView()
        val entries = cart?.entryList.orEmpty()
        // Both visibilities are set before the early return, so a null or empty cart still hides
        // the content and shows the empty message.
        findViewById<View>(R.id.tvBasketEmpty).visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.llBasketContent).visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
        if (cart == null || entries.isEmpty()) return
        val list = findViewById<LinearLayout>(R.id.llBasketEntries)
        // Clears rows from an earlier load, so a retry does not duplicate entries.
        list.removeAllViews()
        for (entry in entries) {
            list.addView(TextView(this).apply {
                text = getString(R.string.basket_entry, entry.product?.name, entry.quantity, entry.totalPrice?.formattedValue)
            })
        }
        findViewById<TextView>(R.id.tvBasketUnits).text = getString(R.string.basket_units, cart.totalUnitCount)
        findViewById<TextView>(R.id.tvBasketTotal).text = getString(R.string.basket_total, cart.totalPrice?.formattedValue)
    }

    private fun fail(networkModel: BaseNetworkModel) = showView(mapHttpCodeToErrorViewCode(networkModel.httpStatusCode))

    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {
        // The safe calls skip whichever button the inflated error view lacks; retrying calls load
        // again, which shows progress first.
        errorView.findViewById<View>(R.id.noInternetTryAgain)?.setOnClickListener { load() }
        errorView.findViewById<View>(R.id.apiErrorTakeMeHome)?.setOnClickListener { finish() }
    }
}
