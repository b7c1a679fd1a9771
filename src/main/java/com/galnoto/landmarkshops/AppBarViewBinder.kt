/*
 * Each call adds one more offset listener to the given bar, so binding the same bar twice stacks
 * two listeners; every state change then sets the alpha of every icon at once.
 */
package com.galnoto.landmarkshops

import android.widget.ImageView
import com.galnoto.landmarkshops.bx2.max.uber_home.AppBarStateChangedListener
import com.google.android.material.appbar.AppBarLayout

/**
 * Binds the app bar's icons to its state: full while the bar is expanded, faded while it is
 * scrolled away in part or whole.
 */
object AppBarViewBinder {
    fun bind(appBarLayout: AppBarLayout, icons: List<ImageView>) {
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangedListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Any state other than EXPANDED gives 0.5.
                icons.forEach { it.alpha = if (state == State.EXPANDED) 1f else 0.5f }
            }
        })
    }
}
