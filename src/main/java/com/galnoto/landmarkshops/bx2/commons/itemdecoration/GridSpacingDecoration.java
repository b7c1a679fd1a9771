/*
 * Gives each grid card offsets that depend on its column, so that every card ends up the same
 * width and the gaps are equal. RecyclerView asks for these offsets child by child.
 */
package com.galnoto.landmarkshops.bx2.commons.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cards of a grid of spanCount columns. The first headerRows rows (count
 * header, filter chips) span the width and get no gap; with includeEdge the outer edges get the
 * gap too.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int headerRows;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, int headerRows) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerRows = headerRows;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (-1) is also below headerRows and gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position < headerRows) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // getSpanIndex is -1 until the cell is laid out, and max clamps that to column 0; children
        // without grid layout params count as column 0.
        int column = view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                ? Math.max(0, ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex()) % spanCount : 0;
        if (includeEdge) {
            // Example with spanCount 2 and spacing 16: column 0 gets left 16 and right 8, column 1
            // gets left 8 and right 16, so both edges and the middle gap are 16. Rows are spaced
            // below.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.bottom = spacing;
        } else {
            // Example with spanCount 2 and spacing 16: column 0 gets 0 and 8, column 1 gets 8 and
            // 0. Rows are spaced above, the first card row included.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = spacing;
        }
    }
}
