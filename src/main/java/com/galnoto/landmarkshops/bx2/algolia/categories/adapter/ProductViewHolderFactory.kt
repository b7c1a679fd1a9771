/*
 * create inflates the layout named by the view type and picks a holder, which casts its row to the
 * matching item type, draws it and wires clicks to the handler. Inline filter chips change the
 * row's filter map in place before reporting, so the handler receives data already toggled and
 * must rebind the row for the chips to show it.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.adapter

import android.graphics.Paint
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.eventhandler.EventHandler
import com.galnoto.landmarkshops.base.recyclerviewutils.ItemViewHolder
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.base.recyclerviewutils.ViewHolderFactory
import com.galnoto.landmarkshops.bx2.algolia.categories.data.InlineFiltersItem
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductCountItem
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductItem
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFiltersItem

/**
 * Rows of a product list: product cards, the count header, the chips of the applied filters and
 * the inline filters. Clicks go to the handler with a click code (an R.id) and the row's data.
 */
class ProductViewHolderFactory : ViewHolderFactory {

    override fun create(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The view type is the row's layout id, so it names the layout to inflate; RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any layout id not listed falls to InlineFiltersHolder, so the only other row kind must
        // be an InlineFiltersItem.
        return when (viewType) {
            R.layout.item_category_product_grid -> ProductHolder(view)
            R.layout.item_product_total_and_span_chooser_bx2 -> CountHolder(view)
            R.layout.item_selected_filter_chips_list -> ChipsHolder(view)
            else -> InlineFiltersHolder(view)
        }
    }

    class ProductHolder(view: View) : ItemViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.productName)
        private val brand: TextView = view.findViewById(R.id.productBrand)
        private val price: TextView = view.findViewById(R.id.productPrice)
        private val wasPrice: TextView = view.findViewById(R.id.productWasPrice)
        private val badge: TextView = view.findViewById(R.id.productBadge)
        private val heart: ImageView = view.findViewById(R.id.imageFavourite)

        override fun bind(item: RecyclerItem, handler: EventHandler) {
            val product = (item as ProductItem).product
            name.text = product.name
            brand.text = product.brand
            price.text = product.price?.formattedValue
            // ProductItem.isClearance is one flag for the whole class, so every card on the list
            // is red or none is.
            price.setTextColor(ContextCompat.getColor(itemView.context, if (ProductItem.isClearance) R.color.sale_red else R.color._242428))
            wasPrice.text = product.wasPrice?.formattedValue
            wasPrice.paintFlags = wasPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Hidden when there is no was price or when ProductItem.isEmployee, again one flag
            // shared by every card.
            wasPrice.visibility = if (product.wasPrice != null && !ProductItem.isEmployee) View.VISIBLE else View.GONE
            badge.text = product.badge
            badge.visibility = if (product.badge.isNullOrEmpty()) View.GONE else View.VISIBLE
            showHeart(item.isFavourite)
            itemView.setOnClickListener { handler.onViewClick(R.id.nav_product_item_click, product.code) }
            // The position is read when the heart is tapped, so it follows moves since the bind;
            // it is RecyclerView.NO_POSITION, -1, when the row was just removed.
            heart.setOnClickListener { handler.onViewClick(R.id.imageFavourite, bindingAdapterPosition) }
        }

        override fun bind(item: RecyclerItem, handler: EventHandler, payloads: List<Any>) {
            // The last FavouritePayload is the newest state: FavouritePayload(true) then
            // FavouritePayload(false) leave the heart empty. Payloads of other kinds alone lead to
            // a full bind.
            val payload = payloads.filterIsInstance<ProductItemAnimator.FavouritePayload>().lastOrNull()
            if (payload != null) showHeart(payload.isFavourite) else bind(item, handler)
        }

        private fun showHeart(favourite: Boolean) {
            // Selection, image and spoken description change together; the description names what
            // a tap will do, removing when already a favourite.
            heart.isSelected = favourite
            heart.setImageResource(if (favourite) R.drawable.images_fillfav else R.drawable.images_fav)
            heart.contentDescription = itemView.context.getString(if (favourite) R.string.plp_remove_favourite else R.string.plp_add_favourite)
        }
    }

    class CountHolder(view: View) : ItemViewHolder(view) {
        private val total: TextView = view.findViewById(R.id.tvTotalProducts)
        private val toggle: TextView = view.findViewById(R.id.gridToggle)

        override fun bind(item: RecyclerItem, handler: EventHandler) {
            val header = item as ProductCountItem
            total.text = itemView.context.getString(R.string.plp_product_count, header.count)
            // the chooser shows the layout a tap switches to
            toggle.setText(if (header.spanCount == 2) R.string.plp_show_list else R.string.plp_show_grid)
            toggle.setOnClickListener { handler.onViewClick(R.id.gridToggle, bindingAdapterPosition) }
        }
    }

    class ChipsHolder(view: View) : ItemViewHolder(view) {
        private val chips: LinearLayout = view.findViewById(R.id.chipsContainer)

        override fun bind(item: RecyclerItem, handler: EventHandler) {
            // Holders are reused, so old chips are cleared before one selected chip per applied
            // filter is added; a tap reports the filter's index, so tapping the third chip sends
            // 2.
            chips.removeAllViews()
            (item as SelectedFiltersItem).filters.forEachIndexed { index, filter ->
                chips.addView(chip(chips, filter.label + "  \u2715", true) { handler.onViewClick(R.id.chipFilter, index) })
            }
        }
    }

    class InlineFiltersHolder(view: View) : ItemViewHolder(view) {
        private val row: LinearLayout = view.findViewById(R.id.inlineFiltersContainer)

        override fun bind(item: RecyclerItem, handler: EventHandler) {
            val data = (item as InlineFiltersItem).data
            row.removeAllViews()
            // The all-filters chip comes first, is never drawn selected and reports the whole
            // data.
            row.addView(chip(row, row.context.getString(R.string.plp_all_filters), false) { handler.onViewClick(R.id.view_all_filters, data) })
            // Then one chip per facet, reporting an android.util.Pair of the facet's code and the
            // data.
            data.filterOptions.forEach { facet ->
                row.addView(chip(row, facet.title, false) { handler.onViewClick(R.id.view_selected_filters, Pair(facet.code, data)) })
            }
            // Only the first facet's options appear inline; with no facets the row ends after the
            // all-filters chip, and null options add nothing.
            val first = data.filterOptions.firstOrNull() ?: return
            first.options?.forEach { option ->
                val values = data.filters[first.code]
                // An option is drawn selected when the first facet's current values contain its
                // value, checked at bind time.
                row.addView(chip(row, option.label, values?.contains(option.value) == true) {
                    // A tap toggles the value in place, creating the list on first use: with
                    // values [red], tapping red leaves [] and tapping blue gives [red, blue]. The
                    // chip's own look changes only when the row is bound again.
                    val selected = data.filters.getOrPut(first.code) { ArrayList() }
                    if (!selected.remove(option.value)) selected.add(option.value)
                    handler.onViewClick(R.id.inlineFilterApplied, data)
                })
            }
        }
    }

    companion object {
        /** A chip of a filter row; selected chips are drawn in the primary colour. */
        private fun chip(parent: ViewGroup, text: String?, selected: Boolean, onClick: () -> Unit): TextView {
            // The chip layout's root must be a TextView for this cast.
            val chip = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_chip, parent, false) as TextView
            chip.text = text
            chip.isSelected = selected
            chip.setBackgroundResource(if (selected) R.color.colorPrimary else R.color._f4f4f4)
            chip.setTextColor(ContextCompat.getColor(parent.context, if (selected) R.color.white else R.color._242428))
            chip.setOnClickListener { onClick() }
            return chip
        }
    }
}
