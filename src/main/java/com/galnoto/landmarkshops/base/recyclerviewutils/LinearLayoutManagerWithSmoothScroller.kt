/*
 * A LinearLayoutManager whose smooth scrolls end with the target item aligned to the start edge,
 * instead of the default where scrolling stops once the item is in view.
 */
package com.galnoto.landmarkshops.base.recyclerviewutils

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWithSmoothScroller(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // A new scroller is built for each call; the !! throws if no RecyclerView is passed.
        val smoothScroller = TopSnapSmoothScroller(recyclerView?.context!!)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private inner class TopSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * SNAP_TO_START puts the target's start edge at the parent's start, so both orientations
         * align the same way.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

        /**
         * Delegates to the outer manager so the scroll direction follows its orientation and
         * reverseLayout.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)
        }
    }
}
