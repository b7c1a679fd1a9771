package com.galnoto.landmarkshops.bx2.algolia.categories.data

/**
 * A wishlist change asked for on a product card, with the card's adapter position.
 */
class WishlistUpdate(val item: ProductItem, val position: Int)
