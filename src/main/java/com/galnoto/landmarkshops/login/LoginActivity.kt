/*
 * Signs a user in through two calls in a fixed order: the form posts for a token, the token is
 * kept and then used to fetch the current user, and only after that is the session saved and the
 * screen finished. Both calls share fail.
 */
package com.galnoto.landmarkshops.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.applications.homecentre.R
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.galnoto.landmarkshops.api.service.ApiServiceManager
import com.galnoto.landmarkshops.api.service.responseCallback
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse
import com.galnoto.landmarkshops.base.view.LMSActivity
import com.galnoto.landmarkshops.data.model.AccessTokenModel
import com.galnoto.landmarkshops.utils.ErrorViewHelper
import com.galnoto.landmarkshops.utils.UserUtils

/**
 * Sign-in screen: email and password give a token, then the user's details; the session is kept
 * and the screen finishes with RESULT_OK. A refused sign-in shows the backend's message and stays.
 */
class LoginActivity : LMSActivity() {

    private lateinit var email: EditText
    private lateinit var password: EditText
    /**
     * Holds the token between the two calls, because signedIn takes the token, and the user id
     * when present, from here rather than from the user answer.
     */
    private var accessToken: AccessTokenModel? = null

    /**
     * The lambda reads userCallback only when a token answer arrives, after construction has set
     * both fields, so this field may be declared first.
     */
    private val tokenCallback = responseCallback<AccessTokenModel>(::fail) { response ->
        accessToken = response
        ApiServiceManager.call("GET", "api/users/current", null, response.access_token, JsonResponse::class.java, userCallback)
    }

    /**
     * A body with no JSON becomes a missing node, so every path lookup in signedIn gives its
     * default: the cart id falls back to empty, and no mobile verification is required.
     */
    private val userCallback = responseCallback<JsonResponse>(::fail) { signedIn(it.respJSON ?: MissingNode.getInstance()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        email = findViewById(R.id.etLoginEmail)
        password = findViewById(R.id.etLoginPassword)
        findViewById<View>(R.id.btnSignIn).setOnClickListener { signIn() }
    }

    private fun signIn() {
        findViewById<View>(R.id.tvLoginError).visibility = View.GONE
        closeKeyBoard()
        showProgressView(ErrorViewHelper.BG_TRANSPARENT)
        // The email is trimmed of surrounding spaces, but the password is sent as typed, so any
        // spaces in it count.
        val body = mapOf("username" to email.text.toString().trim(), "password" to password.text.toString())
        ApiServiceManager.call("POST", "api/auth/token", body, null, AccessTokenModel::class.java, tokenCallback)
    }

    private fun signedIn(user: JsonNode) {
        hideProgressView()
        val token = accessToken ?: return
        UserUtils.saveSession(token.access_token, token.user_uid ?: user.path("uid").asText(), user.path("cartId").asText(""))
        UserUtils.updateMobileVerification(user)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** A refusal shows the backend's message; a failure without one, the error of its kind. */
    private fun fail(networkModel: BaseNetworkModel) {
        hideProgressView()
        val message = networkModel.message ?: getString(
            if (mapHttpCodeToErrorViewCode(networkModel.httpStatusCode) == ErrorViewHelper.NO_INTERNET) R.string.error_no_internet else R.string.error_api)
        findViewById<TextView>(R.id.tvLoginError).apply { text = message; visibility = View.VISIBLE }
    }
}
