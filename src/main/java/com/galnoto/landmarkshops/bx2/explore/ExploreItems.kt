/*
 * Turns the departments answer into a grid of tiles. Each raw department map becomes a
 * DepartmentTileItem, whose holder shows the map's title and hands the whole map to the
 * EventHandler on click. The decoration pads every tile by the same space.
 */
package com.galnoto.landmarkshops.bx2.explore

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.base.eventhandler.EventHandler
import com.galnoto.landmarkshops.base.recyclerviewutils.ItemViewHolder
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.base.recyclerviewutils.ViewHolderFactory
import com.galnoto.landmarkshops.utils.extensions.inflate

/** GET api/departments: a subtitle and the departments (title, cta, componentId, imageUrl). */
class DepartmentsResponse : BaseNetworkModel() {
    var subTitle: String? = null
    /**
     * Each map is one department keyed by field name; a missing key reads as null, so a tile
     * without "title" shows no text.
     */
    var departments: List<Map<String, String>> = emptyList()
}

class DepartmentTileItem(val model: Map<String, String>) : RecyclerItem {
    override fun getLayoutId() = R.layout.item_explore_department
}

/** The view holders of the departments grid: a tile that passes its department on click. */
class ExploreItemCallback : ViewHolderFactory {
    /**
     * viewType is inflated as a layout resource, so it must be a layout id like the one
     * DepartmentTileItem returns.
     */
    override fun create(parent: ViewGroup, viewType: Int): ItemViewHolder = object : ItemViewHolder(parent.inflate(viewType)) {
        override fun bind(item: RecyclerItem, handler: EventHandler) {
            // Any other item type fails this cast, and the layout's root must be a TextView
            // because itemView is cast to one.
            val model = (item as DepartmentTileItem).model
            (itemView as TextView).text = model["title"]
            itemView.setOnClickListener { handler.onViewClick(R.id.nav_tile_item_click, model) }
        }
    }
}

/** The same space, a dimension resource, around every tile. */
class ExploreSpacingDecoration(context: Context, dimenRes: Int) : RecyclerView.ItemDecoration() {
    private val space = context.resources.getDimensionPixelSize(dimenRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring tiles both add their space, so tiles sit two spaces apart but one space
        // from the edges: with 8 px, that is 16 px between tiles and 8 px at the sides.
        outRect.set(space, space, space, space)
    }
}
