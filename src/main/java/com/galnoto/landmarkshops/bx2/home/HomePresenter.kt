/*
 * Loads the home page and keeps it current. start shows the progress view and loads. refresh
 * reloads only once a load has succeeded, and always asks the view to check its banner afterwards.
 * Each successful load replaces the whole list, wrapping saleCompleted components in
 * SaleCompletedItem. It then updates the notification icon, the login-based home notification and
 * the Shukran toggle.
 */
package com.galnoto.landmarkshops.bx2.home

import com.galnoto.landmarkshops.api.service.apiGet
import com.galnoto.landmarkshops.application.AppUtils
import com.galnoto.landmarkshops.module.utils.HomeArguments
import com.galnoto.landmarkshops.utils.ErrorViewHelper

interface HomePresenter {
    /** Loads the home page under the progress view; a failure shows the error view. */
    fun start(module: HomeArguments)

    /** On resume: reloads a page already shown (its scroll position comes back), then the banner check. */
    fun refresh()
}

class HomePresenterImpl(private val view: HomeView) : HomePresenter {

    /**
     * Set only by a successful load to a live view, so refresh does nothing more than the banner
     * check while the first load has failed or is pending.
     */
    private var loaded = false

    override fun start(module: HomeArguments) {
        view.showProgressView()
        load()
    }

    override fun refresh() {
        if (loaded) load()
        view.checkPendingSnackbar()
    }

    private fun load() {
        apiGet("api/home", null, HomeResponse::class.java, { status ->
            if (view.isViewAlive()) view.showView(ErrorViewHelper.errorViewCode(status))
        }) { home ->
            if (!view.isViewAlive()) return@apiGet
            loaded = true
            view.hideProgressView()
            view.showHomeItems(home.components.map { if (it.type == "saleCompleted") SaleCompletedItem(it) else HomeItem(it) })
            view.updateNotificationIcon(home.unreadNotifications)
            view.setHomeNotificationVisible(AppUtils.isUserLoggedIn())
            view.setShukranNotificationVisible(home.shukranEnabled)
        }
    }
}
