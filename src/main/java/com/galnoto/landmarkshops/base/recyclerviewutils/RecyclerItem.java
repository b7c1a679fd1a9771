/*
 * Two rows sharing a layout id share one holder kind.
 */
package com.galnoto.landmarkshops.base.recyclerviewutils;

/**
 * A row of a RecyclerAdapter. Its layout id is its view type.
 */
public interface RecyclerItem {
    int getLayoutId();
}
