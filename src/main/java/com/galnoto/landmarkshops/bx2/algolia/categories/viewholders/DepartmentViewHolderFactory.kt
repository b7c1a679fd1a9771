/*
 * Inflates each spinner row as a plain TextView and binds it from a DepartmentItem. The same
 * layout serves every viewType.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.eventhandler.EventHandler
import com.galnoto.landmarkshops.base.recyclerviewutils.ItemViewHolder
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.base.recyclerviewutils.ViewHolderFactory

/**
 * Rows of the department spinner; a click sends spinnerItemLayout with the DepartmentItem.
 */
class DepartmentViewHolderFactory : ViewHolderFactory {

    override fun create(parent: ViewGroup, viewType: Int): ItemViewHolder =
        DepartmentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_department_spinner, parent, false) as TextView)

    class DepartmentHolder(private val row: TextView) : ItemViewHolder(row) {
        override fun bind(item: RecyclerItem, handler: EventHandler) {
            // Only DepartmentItem rows are expected here; any other item makes the cast throw.
            val department = item as DepartmentItem
            row.text = department.name
            // The typeface is set on every bind because a recycled row may still be bold from its
            // last department.
            row.setTypeface(null, if (department.isSelected) Typeface.BOLD else Typeface.NORMAL)
            // The listener is replaced on each bind, so a click always carries the department now
            // shown in the row.
            row.setOnClickListener { handler.onViewClick(R.id.spinnerItemLayout, department) }
        }
    }
}
