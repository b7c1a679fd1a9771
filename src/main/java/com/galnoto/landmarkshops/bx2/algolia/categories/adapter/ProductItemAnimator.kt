/*
 * When a change carries a FavouritePayload, returning true keeps the existing holder, so
 * RecyclerView passes the payload to its payload bind, which swaps only the heart; other changes
 * follow DefaultItemAnimator's own rule.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.adapter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The product list's animator: a wishlist heart change rebinds the same card in place instead of
 * cross-fading a copy.
 */
class ProductItemAnimator : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
        payloads.any { it is FavouritePayload } || super.canReuseUpdatedViewHolder(viewHolder, payloads)

    /** The new state of a card's heart. */
    class FavouritePayload(val isFavourite: Boolean)
}
