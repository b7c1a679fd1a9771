/*
 * What HomePresenterImpl drives on the home page. Each successful load sets the list first, then
 * the icon and both notification toggles. checkPendingSnackbar runs on every refresh, whether or
 * not a reload happens.
 */
package com.galnoto.landmarkshops.bx2.home

import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.base.view.BaseView

/**
 * The home page as its presenter sees it.
 */
interface HomeView : BaseView {
    fun showHomeItems(homeItems: List<RecyclerItem>)
    fun updateNotificationIcon(isUnreadNotification: Boolean)
    fun setHomeNotificationVisible(visible: Boolean)
    fun setShukranNotificationVisible(visible: Boolean)
    /** The presenter's turn on resume: the page checks the signed-in user's banner. */
    fun checkPendingSnackbar()
}
