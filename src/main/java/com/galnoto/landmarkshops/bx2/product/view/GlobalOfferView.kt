/*
 * Shows a promo banner whose message, background and click handling come from the PromoView entry
 * of the app config. Every constructor reads that entry once through initPromo, and the view hides
 * itself when the promo is disabled. The message is rendered in a WebView. Later, onPromoChanged
 * forwards a promo identifier either to a weakly held PromoCallback, together with the stored view
 * and ViewIdentifierParams, or to a PromoFragmentCallback. The matching setters must therefore be
 * called before anything is forwarded.
 */
package com.galnoto.landmarkshops.bx2.product.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.applications.homecentre.R
import com.fasterxml.jackson.databind.JsonNode
import com.galnoto.landmarkshops.application.AppContext
import com.galnoto.landmarkshops.bx2.PromoHelper
import com.galnoto.landmarkshops.cms.view.CmsWebViewClient
import com.galnoto.landmarkshops.ViewIds
import com.galnoto.landmarkshops.home.interfaces.PromoCallback
import com.galnoto.landmarkshops.home.model.ViewIdentifierParams
import com.galnoto.landmarkshops.product.sdd.PromoListener
import com.galnoto.landmarkshops.utils.LocaleUtils
import com.galnoto.landmarkshops.viewinterfaces.PromoFragmentCallback
import java.lang.ref.WeakReference

class GlobalOfferView : FrameLayout, View.OnClickListener, PromoListener {
    private var viewModel: ViewIdentifierParams? = null
    private var fragmentCallback: PromoFragmentCallback? = null
    private var callBackRef: WeakReference<PromoCallback>? = null
    private var callbackView: View? = null

    constructor(context: Context) : super(context) {
        initPromo(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPromo(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPromo(attrs)
    }

    /**
     * Reads only the first entry, so the list needs at least one. The presence of promo_html_en
     * alone selects the HTML branch, which loads the Arabic or English HTML as it is, with a
     * CmsWebViewClient bound to this view. Otherwise the plain message is wrapped in a page whose
     * body colour is promo_bg_color.
     */
    private fun bindMessage(promoObj: List<JsonNode>) {
        if (promoObj[0].has("promo_html_en")){
            val promoMsg = if (LocaleUtils.isArabic()) promoObj[0]["promo_html_ar"].asText() else promoObj[0]["promo_html_en"].asText()
            findViewById<WebView>(ViewIds.tv_global_offer_msg).also {
                it.webViewClient = CmsWebViewClient(this)
            }
            findViewById<WebView>(ViewIds.tv_global_offer_msg).loadDataWithBaseURL(null,promoMsg,"text/html", "utf-8",null)
        } else {
            val promoMsg = if (LocaleUtils.isArabic()) promoObj[0]["promo_msg_ar"].asText() else promoObj[0]["promo_msg_en"].asText()
            val styledHtml =
                "<!DOCTYPE html>" +
                        "<html><head><style>body {background-color:${promoObj[0]["promo_bg_color"].asText()}}</style></head>" +
                        "<body>$promoMsg</body></html>"
            findViewById<WebView>(ViewIds.tv_global_offer_msg).loadDataWithBaseURL(null,styledHtml,"text/html", "utf-8",null)
        }
    }

    private fun bindBackground(promoObj: List<JsonNode>) {
        // Color.parseColor throws IllegalArgumentException when promo_bg_color is not a colour
        // string it accepts.
        setBackgroundColor(Color.parseColor(promoObj[0]["promo_bg_color"].asText()))
    }

    private fun initPromo(attrs: AttributeSet?) {
        inflate(getContext(), R.layout.global_offer_view_ab, this@GlobalOfferView)
        if (PromoHelper
                .isPromoEnabled(AppContext.getConfig(), "PromoView", "add")) {
            // The cast assumes the config value under PromoView is a list of JsonNode.
            @Suppress("UNCHECKED_CAST")
            val promoList = AppContext.getConfig()!!.values["PromoView"] as List<JsonNode>
            bindMessage(promoList)
            bindBackground(promoList)
            bindNavigation(promoList)
        } else {
            visibility = View.GONE
        }
    }

    private fun bindNavigation(promoObj: List<JsonNode>) {
        // Only a true promo_navigation makes the view clickable, and onClick itself only logs.
        if(promoObj[0]["promo_navigation"].asBoolean()) setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        Log.d("GlobalOfferView", "view clicked")
    }

    override fun onPromoChanged(identifier: String?) {
        // The PromoCallback path wins when both callbacks are set, and the identifier is written
        // into the shared viewModel before it is passed on. If the weak reference has been
        // cleared, nothing is sent.
        if (callBackRef != null) {
            viewModel?.updateIdentifier(identifier)
            callBackRef?.get()?.onPromoAction(callbackView, viewModel)
        } else if (fragmentCallback != null) {
            fragmentCallback?.onPromoMessage(identifier)
        }
    }

    fun setCallBack(
        callback: WeakReference<PromoCallback>,
        view: View
    ) {
        this.callBackRef = callback
        this.callbackView = view
    }

    fun setViewAndViewIdentifierParams(model: ViewIdentifierParams) {
        this.viewModel = model
    }

    fun setViewReference(fragmentCallBack: PromoFragmentCallback) {
        this.fragmentCallback = fragmentCallBack
    }
}
