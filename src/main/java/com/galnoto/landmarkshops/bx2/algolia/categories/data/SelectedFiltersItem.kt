/*
 * An adapter row wrapping the chips from getSelectedFilters, shown in the order given.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.data

import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem

/**
 * The row of chips of the applied facet values.
 */
class SelectedFiltersItem(val filters: List<SelectedFilter>) : RecyclerItem {
    override fun getLayoutId() = R.layout.item_selected_filter_chips_list
}
