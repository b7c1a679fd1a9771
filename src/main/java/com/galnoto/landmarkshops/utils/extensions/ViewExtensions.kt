package com.galnoto.landmarkshops.utils.extensions

import android.view.View
import android.widget.Toast

/** Shows a short message to the user. */
fun View.displayMessage(message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
