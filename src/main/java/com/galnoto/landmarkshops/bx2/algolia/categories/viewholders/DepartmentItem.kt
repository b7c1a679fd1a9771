/*
 * An adapter row for one department; url may be null, and isSelected makes the row bold in
 * DepartmentViewHolderFactory.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.viewholders

import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem

/**
 * A row of the department spinner: the department's name and list url, and whether it is the
 * department shown.
 */
class DepartmentItem(val name: String, val url: String?, val isSelected: Boolean) : RecyclerItem {
    override fun getLayoutId() = R.layout.item_department_spinner
}
