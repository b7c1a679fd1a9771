/*
 * An adapter row for the count header; spanCount is the only field that can change after the row
 * is built, as the user picks grid or list.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.data

import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem

/**
 * The count header of a list page with its grid/list chooser; showInlineFilters tells whether the
 * inline filters row follows it.
 */
class ProductCountItem(val count: Int, var spanCount: Int, val showInlineFilters: Boolean) : RecyclerItem {
    override fun getLayoutId() = R.layout.item_product_total_and_span_chooser_bx2
}
