/*
 * Adds one full-size view on top of the root's content and removes the previous one first, so this
 * helper keeps at most one progress or error view attached. The listener chooses the layout for a
 * code and receives each new view to wire its buttons. The default listener maps codes to the four
 * layouts and does nothing on creation.
 */
package com.galnoto.landmarkshops.utils

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applications.homecentre.R

/**
 * Lays a progress or error view over a screen's content, one at a time.
 */
class ErrorViewHelper(private val root: View) {

    interface ErrorViewListener {
        /**
         * Codes without a case of their own, API_ERROR among them, fall through to the API error
         * layout.
         */
        fun getErrorLayout(errorCode: Int): Int = when (errorCode) {
            NO_INTERNET -> R.layout.view_error_no_internet
            EMPTY -> R.layout.view_error_empty
            PROGRESS -> R.layout.view_progress
            else -> R.layout.view_error_api
        }

        fun onDynamicViewCreated(errorView: View, errorCode: Int)
    }

    companion object {
        const val NO_INTERNET = 1
        const val API_ERROR = 2
        const val EMPTY = 3
        const val PROGRESS = 6

        /** bgType of showView: an opaque page, or the content left visible under the view. */
        const val BG_OPAQUE = 0
        const val BG_TRANSPARENT = 1

        /** No answer at all is no connection; every HTTP error is an API error. */
        @JvmStatic
        fun errorViewCode(httpCode: Int): Int = if (httpCode == 0) NO_INTERNET else API_ERROR
    }

    private var listener: ErrorViewListener = object : ErrorViewListener {
        override fun onDynamicViewCreated(errorView: View, errorCode: Int) {}
    }
    private var shownView: View? = null

    fun setListener(listener: ErrorViewListener) {
        this.listener = listener
    }

    fun showView(errorCode: Int) = showView(errorCode, BG_OPAQUE)

    fun showView(errorCode: Int, bgType: Int) {
        reset()
        // Prefers the window's content frame and falls back to the root itself; if neither is a
        // ViewGroup, nothing is shown.
        val host = (root.findViewById<View>(android.R.id.content) ?: root) as? ViewGroup ?: return
        val errorView = LayoutInflater.from(root.context).inflate(listener.getErrorLayout(errorCode), host, false)
        errorView.setBackgroundColor(if (bgType == BG_TRANSPARENT) Color.TRANSPARENT else Color.WHITE)
        // Clickable, so touches stop at the overlay instead of reaching the content beneath it.
        errorView.isClickable = true
        host.addView(errorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        shownView = errorView
        listener.onDynamicViewCreated(errorView, errorCode)
    }

    fun reset() {
        shownView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        shownView = null
    }

    fun mapHttpCode(httpCode: Int): Int = errorViewCode(httpCode)
}
