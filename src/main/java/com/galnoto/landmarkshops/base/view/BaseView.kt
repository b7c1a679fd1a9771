/*
 * Only declarations; BasketAddressPaymentActivity, for one, turns an HTTP status into the code it
 * passes to showView.
 */
package com.galnoto.landmarkshops.base.view

/**
 * What every screen offers its presenter: progress, error views, messages and the keyboard.
 */
interface BaseView {
    fun closeKeyBoard()
    fun hideProgressDialog()
    fun hideProgressView()
    fun isViewAlive(): Boolean
    fun resetView()
    fun showMessage(msg: String?)
    fun showProgressDialog()
    fun showProgressView()
    fun showProgressView(bgType: Int)
    fun showView(errorCode: Int)
}
