/*
 * Besides BaseView's progress and error views, ExplorePresenterImpl gives the page its tiles and a
 * subtitle that may be null.
 */
package com.galnoto.landmarkshops.bx2.explore

import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.base.view.BaseView

/**
 * The departments page as its presenter sees it.
 */
interface ExploreView : BaseView {
    fun showDepartments(departmentList: List<RecyclerItem>, subTitle: String?)
}
