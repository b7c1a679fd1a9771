/*
 * Kotlin extensions: a short toast from any view's context, and inflation that takes this group's
 * layout params without adding the view to it.
 */
package com.galnoto.landmarkshops.utils.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

/** Shows a short message to the user. */
fun View.displayMessage(message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Inflates the layout with this group as its parent, not attached. */
fun ViewGroup.inflate(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, this, false)
