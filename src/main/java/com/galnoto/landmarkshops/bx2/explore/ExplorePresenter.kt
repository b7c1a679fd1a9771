/*
 * Loads the departments page. start shows the progress view and fetches api/departments. A failure
 * gives the view an error view code from the status; a success hides the progress and shows the
 * tiles with the subtitle.
 */
package com.galnoto.landmarkshops.bx2.explore

import com.galnoto.landmarkshops.api.service.apiGet
import com.galnoto.landmarkshops.module.utils.HomeArguments
import com.galnoto.landmarkshops.utils.ErrorViewHelper

interface ExplorePresenter {
    /** Loads the departments under the progress view; a failure shows the error view. */
    fun start(module: HomeArguments)
}

class ExplorePresenterImpl(private val view: ExploreView) : ExplorePresenter {

    override fun start(module: HomeArguments) {
        view.showProgressView()
        // Both callbacks check isViewAlive first, since the answer may arrive after the page is
        // gone.
        apiGet("api/departments", null, DepartmentsResponse::class.java, { status ->
            if (view.isViewAlive()) view.showView(ErrorViewHelper.errorViewCode(status))
        }) { response ->
            if (view.isViewAlive()) {
                view.hideProgressView()
                view.showDepartments(response.departments.map { DepartmentTileItem(it) }, response.subTitle)
            }
        }
    }
}
