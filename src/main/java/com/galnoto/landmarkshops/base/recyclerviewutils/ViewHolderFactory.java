/*
 * RecyclerAdapter passes each row's layout id here when no reusable holder exists.
 */
package com.galnoto.landmarkshops.base.recyclerviewutils;

import android.view.ViewGroup;

/**
 * Makes the view holder for a view type, which is a layout id.
 */
public interface ViewHolderFactory {
    ItemViewHolder create(ViewGroup parent, int viewType);
}
