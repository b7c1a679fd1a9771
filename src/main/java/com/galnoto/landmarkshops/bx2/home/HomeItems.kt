/*
 * Models the home answer and renders each component as one list row. HomePresenterImpl wraps each
 * HomeComponent in a HomeItem, or in a SaleCompletedItem for saleCompleted. HomeComponentHolder
 * binds either one: the title and message hide when null, and the close button shows only for a
 * SaleCompletedItem. The tiles, products and links become clickable text entries built in code.
 * Every click reaches the EventHandler with a nav id and its data.
 */
package com.galnoto.landmarkshops.bx2.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel
import com.galnoto.landmarkshops.base.eventhandler.EventHandler
import com.galnoto.landmarkshops.base.recyclerviewutils.ItemViewHolder
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.base.recyclerviewutils.ViewHolderFactory
import com.galnoto.landmarkshops.bx2.commons.views.LmsTextView
import com.galnoto.landmarkshops.utils.extensions.inflate

/** GET api/home. */
class HomeResponse : BaseNetworkModel() {
    var unreadNotifications = false
    var shukranEnabled = false
    var components: List<HomeComponent> = emptyList()
}

/**
 * One home component; its type (tiles, homeItem, products, saleCompleted, socialLinks,
 * findStores) says which fields are set.
 */
class HomeComponent {
    /**
     * A component without a type keeps "", which matches no case in the holder. Its entries lay
     * out in a row, and the row itself is not clickable.
     */
    var type = ""
    var id = ""
    var title: String? = null
    var message: String? = null
    var cta: String? = null
    /** tiles: title, cta, componentId, imageUrl */
    var items: List<Map<String, Any?>> = emptyList()
    /** products: code, name, url, price */
    var products: List<Map<String, Any?>> = emptyList()
    /** socialLinks: name, url */
    var links: List<Map<String, Any?>> = emptyList()
}

open class HomeItem(val model: HomeComponent) : RecyclerItem {
    override fun getLayoutId() = R.layout.item_home_component
}

/** A notice that the user may close; closing removes it from the page. */
class SaleCompletedItem(model: HomeComponent) : HomeItem(model)

/** The view holders of the home page's list. */
class HomeItemClickListener : ViewHolderFactory {
    /**
     * viewType is inflated as a layout id; every HomeItem returns item_home_component, so this one
     * holder binds all rows.
     */
    override fun create(parent: ViewGroup, viewType: Int): ItemViewHolder = HomeComponentHolder(parent.inflate(viewType))
}

/** Title and message, then the component's entries (tiles, products, links), each clickable. */
class HomeComponentHolder(view: View) : ItemViewHolder(view) {
    private val title = view.findViewById<LmsTextView>(R.id.tvHomeTitle)
    private val message = view.findViewById<LmsTextView>(R.id.tvHomeMessage)
    private val close = view.findViewById<View>(R.id.ivHomeClose)
    private val entries = view.findViewById<LinearLayout>(R.id.llHomeEntries)

    override fun bind(item: RecyclerItem, handler: EventHandler) {
        val model = (item as HomeItem).model
        title.text = model.title
        title.visibility = if (model.title == null) View.GONE else View.VISIBLE
        message.text = model.message
        message.visibility = if (model.message == null) View.GONE else View.VISIBLE
        close.visibility = if (item is SaleCompletedItem) View.VISIBLE else View.GONE
        // The listener is set on every row, but the button shows only for a SaleCompletedItem; a
        // click passes the component's id.
        close.setOnClickListener { handler.onViewClick(R.id.nav_sale_completed, model.id) }
        // Rows are recycled, so entries from an earlier bind are removed first; otherwise they
        // would pile up.
        entries.removeAllViews()
        // Set before any entry is added, because entry reads the orientation to size each view.
        entries.orientation = if (model.type == "products") LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        model.items.forEach { tile -> entry(tile["title"]) { handler.onViewClick(R.id.nav_tile_item_click, tile) } }
        model.products.forEach { product ->
            entry("${product["name"]}   ${(product["price"] as? Map<*, *>)?.get("formattedValue") ?: ""}") {
                handler.onViewClick(R.id.nav_product_item_click, product["url"] ?: "")
            }
        }
        model.links.forEach { link -> entry(link["name"]) { handler.onViewClick(R.id.nav_social_media_click, link["url"] ?: "") } }
        // 0 means no click code, so only homeItem and findStores rows are clickable; they send
        // their cta or "".
        val code = when (model.type) { "homeItem" -> R.id.nav_home_item_click; "findStores" -> R.id.nav_find_stores; else -> 0 }
        itemView.setOnClickListener(if (code == 0) null else View.OnClickListener { handler.onViewClick(code, model.cta ?: "") })
        // Clearing the listener does not clear clickability, so it is set here explicitly.
        itemView.isClickable = code != 0
    }

    private fun entry(text: Any?, click: () -> Unit) {
        // In a row, each entry gets width 0 and weight 1 so entries share the width equally; three
        // tiles each get a third. In a column, each entry gets the full width.
        val horizontal = entries.orientation == LinearLayout.HORIZONTAL
        entries.addView(LmsTextView(itemView.context).apply {
            this.text = text?.toString()
            setPadding(16, 24, 16, 24)
            if (horizontal) setBackgroundColor(ContextCompat.getColor(context, R.color._f4f4f4))
            setOnClickListener { click() }
        }, LinearLayout.LayoutParams(
            if (horizontal) 0 else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, if (horizontal) 1f else 0f
        ).apply { setMargins(4, 4, 4, 4) })
    }
}
