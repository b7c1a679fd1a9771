/*
 * An adapter row that holds the very refine data object the presenter keeps, so the inline filters
 * row shows the current facets; it goes first on a list's first page.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.data

import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.unbxd.RefineData

/**
 * The inline filters row above the products: all filters, one button per facet, and the values
 * of the first facet to tick in place.
 */
class InlineFiltersItem(val data: RefineData) : RecyclerItem {
    override fun getLayoutId() = R.layout.item_inline_filters_list
}
