/*
 * Declares what the presenter tells a product list page: pages of results, errors and empty
 * states, wishlist hearts, the basket badge and the products to report. The progress views, error
 * views and messages come from BaseView.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.contract;

import com.galnoto.landmarkshops.algolia.data.SearchResult;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem;
import com.galnoto.landmarkshops.base.view.BaseView;
import com.galnoto.landmarkshops.model.FilterOption;
import com.galnoto.landmarkshops.unbxd.RefineData;

import java.util.ArrayList;
import java.util.List;

/**
 * A product list page as its presenter drives it.
 */
public interface CategoryView extends BaseView {

    /**
     * A page of results: pageNumber 0 is the first page (result.getProducts() are its rows),
     * later pages bring childItems to append. filterData is what was asked for, sortData the
     * sort options.
     */
    void onProductsLoaded(RefineData filterData, SearchResult result, int pageNumber, List<RecyclerItem> childItems,
                          ArrayList<FilterOption> sortData);

    /** A later page could not be loaded. */
    void onSearchError();

    /** The list has nothing for this url (unknown category, bad request). */
    void showEmptyView(String message);

    /** Opens a new list page for url with the given refine data. */
    void openCategory(String url, RefineData data);

    /**
     * The wishlist was read again and any card's heart may have changed, so the whole list is
     * redrawn.
     */
    void refreshAdapter();

    /**
     * The card at this adapter position shows isFavourite; sent once a wishlist change is
     * answered, or with the old state when it is refused.
     */
    void updateWishlistState(boolean isFavourite, int position);

    /** The cart's unit count (AppState.cartCount) is known: the basket badge shows it. */
    void showBasketCount();

    /** Products shown for the first time on this page. */
    void trackProductThumbnails(String pageName, ArrayList<String> skuList);
}
