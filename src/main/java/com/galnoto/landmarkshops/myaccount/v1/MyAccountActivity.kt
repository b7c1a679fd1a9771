/*
 * Opens on the page named by the page extra. Only the exact value AccountSettingActivity starts a
 * load; any other page leaves the inflated layout as it is. The load fetches the current user with
 * the saved token. Success fills the name, email and mobile fields and refreshes the
 * mobile-verification flag, while failure shows an error view whose buttons retry or close.
 */
package com.galnoto.landmarkshops.myaccount.v1

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.ApiServiceManager
import com.galnoto.landmarkshops.api.service.responseCallback
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse
import com.galnoto.landmarkshops.base.view.LMSActivity
import com.galnoto.landmarkshops.utils.UserUtils

/**
 * My account, on the page its intent names; "AccountSettingActivity" shows the signed-in user's
 * details from the backend.
 */
class MyAccountActivity : LMSActivity() {

    companion object {
        private const val EXTRA_PAGE = "page"

        @JvmStatic
        fun newIntent(page: String, context: Context): Intent =
            Intent(context, MyAccountActivity::class.java).putExtra(EXTRA_PAGE, page)
    }

    private val callback = responseCallback<JsonResponse>(::fail) { show(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)
        if (intent.getStringExtra(EXTRA_PAGE) == "AccountSettingActivity") load()
    }

    private fun load() {
        showProgressView()
        ApiServiceManager.call("GET", "api/users/current", null, UserUtils.getUserToken(), JsonResponse::class.java, callback)
    }

    private fun show(response: JsonResponse) {
        hideProgressView()
        // With no JSON body the progress is hidden and the text fields are left untouched.
        val user = response.respJSON ?: return
        val mobile = user.path("mobileNumber").asText("")
        findViewById<TextView>(R.id.tvAccountName).text = user.path("name").asText("")
        findViewById<TextView>(R.id.tvAccountEmail).text = user.path("email").asText("")
        findViewById<TextView>(R.id.tvAccountMobile).text = mobile
        UserUtils.updateMobileVerification(user)
    }

    private fun fail(networkModel: BaseNetworkModel) = showView(mapHttpCodeToErrorViewCode(networkModel.httpStatusCode))

    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {
        // Only the layout that contains a button gets its listener: the no-internet button runs
        // load again, and the API-error button closes the screen.
        errorView.findViewById<View>(R.id.noInternetTryAgain)?.setOnClickListener { load() }
        errorView.findViewById<View>(R.id.apiErrorTakeMeHome)?.setOnClickListener { finish() }
    }
}
