/*
 * Wraps a product as a card row; the presenter changes isFavourite in place when the wishlist is
 * read again or a wishlist change fails. The companion flags are held once for the whole app, not
 * per list, so every card in every list reads the same values until they are set again.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.data

import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.model.Product
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.bx2.commons.views.ProductProvider

/**
 * A product card of a list page; isFavourite is its wishlist heart.
 */
class ProductItem(private val item: Product, var isFavourite: Boolean) : RecyclerItem, ProductProvider {

    override fun getProduct(): Product = item

    override fun getLayoutId() = R.layout.item_category_product_grid

    companion object {
        /** Set while the clearance list is open: cards show their price in the sale colour. */
        var isClearance = false

        /** Employees see no former price on the cards. */
        var isEmployee = false
    }
}
