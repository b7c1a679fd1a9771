/*
 * Gathers the R.id values the home page finds its views by into named constants of one class;
 * nothing here reads or changes them.
 */
package com.galnoto.landmarkshops;

import com.applications.homecentre.R;

/**
 * Ids of the views that the home page looks up; each equals its R.id value.
 */
public final class ViewIds {
    /**
     * Each constant takes its R.id value when the class loads, so it is the same number the
     * layouts assign.
     */
    public static final int appBar = R.id.appBar;
    public static final int apiErrorTakeMeHome = R.id.apiErrorTakeMeHome;
    public static final int custom_snackbar = R.id.custom_snackbar;
    public static final int image_item_search = R.id.image_item_search;
    public static final int item_explore_search = R.id.item_explore_search;
    public static final int ivHomeNotification = R.id.ivHomeNotification;
    public static final int ivSearch = R.id.ivSearch;
    public static final int ivShukranNotification = R.id.ivShukranNotification;
    public static final int nestedScrollViewbx = R.id.nestedScrollViewbx;
    public static final int noInternetTryAgain = R.id.noInternetTryAgain;
    public static final int recyclerViewHome = R.id.recyclerViewHome;
    public static final int tv_snackbar_dismiss = R.id.tv_snackbar_dismiss;
    public static final int tv_snackbar_link = R.id.tv_snackbar_link;

    /**
     * Private so the class, which only carries constants, is never instantiated.
     */
    private ViewIds() {
    }
}
