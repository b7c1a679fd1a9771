/*
 * Shows one product. onCreate sets the layout and loads. load shows the progress view and requests
 * api/products/{code}, taking the code from the intent. The shared callback either fills in the
 * name, brand, price and badges, or maps the HTTP status to an error view. On that error view,
 * retry loads again and the home button closes the activity.
 */
package com.galnoto.landmarkshops.bx2.product.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.ApiServiceManager
import com.galnoto.landmarkshops.api.service.responseCallback
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.base.view.LMSActivity
import com.galnoto.landmarkshops.bx2.product.domain.model.ProductV2

/**
 * Product details: the product whose code comes in argument_product_id ("fromPage" names the
 * page that opened it), loaded from the backend.
 */
class ProductDetailsActivity : LMSActivity() {

    /**
     * Built once per activity and reused by every load, retries included.
     */
    private val callback = responseCallback<ProductV2>(::fail) { show(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        load()
    }

    private fun load() {
        showProgressView()
        // A missing extra becomes "", leaving nothing after api/products/. Uri.encode keeps the
        // code one path segment: "a b/c" becomes "a%20b%2Fc".
        val code = intent.getStringExtra("argument_product_id").orEmpty()
        ApiServiceManager.call("GET", "api/products/" + Uri.encode(code), null, null, ProductV2::class.java, callback)
    }

    private fun show(product: ProductV2) {
        hideProgressView()
        findViewById<TextView>(R.id.tvProductName).text = product.name
        findViewById<TextView>(R.id.tvProductBrand).text = product.brand?.name
        findViewById<TextView>(R.id.tvProductPrice).text = product.price?.formattedValue
        // configureBadges puts the badges in the order they are shown
        findViewById<TextView>(R.id.tvProductBadges).text = product.configureBadges()?.joinToString(", ") { it.title.orEmpty() }
    }

    private fun fail(networkModel: BaseNetworkModel) = showView(mapHttpCodeToErrorViewCode(networkModel.httpStatusCode))

    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {
        errorView.findViewById<View>(R.id.noInternetTryAgain)?.setOnClickListener { load() }
        errorView.findViewById<View>(R.id.apiErrorTakeMeHome)?.setOnClickListener { finish() }
    }
}
