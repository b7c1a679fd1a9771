/*
 * Declares the calls a product list page makes on its presenter: loading and paging, filters and
 * sort, product tracking and the wishlist. loadProducts comes first, because it sets the url and
 * refine data that loadNextPage, getRefineData and the filter calls build on. applyFilters either
 * restarts the same list or hands off to a new page. The wishlist calls and syncWishlist share the
 * presenter's record of the user's wishlist, and detach ends the page's part in all of it.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.contract;

import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFilter;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.WishlistUpdate;
import com.galnoto.landmarkshops.model.FilterOption;
import com.galnoto.landmarkshops.unbxd.RefineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a product list page by page from the search, with its filters and sort, and keeps the
 * hearts of its products in step with the user's wishlist.
 */
public interface CategoryPresenter {

    /**
     * Loads the first page of url. categoryCode (may be empty) is the category the page was
     * opened for, data the filters to start from (null for none); returning is true when the page
     * is shown again after product details, which keeps the thumbnails already reported.
     */
    void loadProducts(String url, String fragTag, String categoryCode, RefineData data, boolean returning);

    /** Loads the page after the last one loaded, unless every product is loaded or loading. */
    void loadNextPage(String fragTag);

    /** Reloads from the first page with data; with openNewPage, opens a new list page instead. */
    void applyFilters(RefineData data, String url, String fragTag, boolean openNewPage);

    /** The sort options of the list, the one whose value is sort marked selected. */
    ArrayList<FilterOption> getSortOptions(String sort);

    /** One chip per applied value of data. */
    List<SelectedFilter> getSelectedFilters(RefineData data);

    /** The applied filters and the facets of the list, for the refine screen. */
    RefineData getRefineData();

    /**
     * Products in the whole list, as the latest page's answer gave it, not only those loaded so
     * far; 0 before any answer.
     */
    int getTotalCount();

    /** Reports the products from first to last position not reported before on this list. */
    void trackVisibleItems(int first, int last, List<RecyclerItem> items);

    /**
     * The card's heart is expected to be set already; a refused change turns it back off and shows
     * the backend's message.
     */
    void addToWishlist(WishlistUpdate update);

    /**
     * The card's heart is expected to be cleared already; a refused change turns it back on.
     */
    void removeFromWishlist(WishlistUpdate update);

    /** Reads the user's wishlist and sets the hearts of the loaded products from it. */
    void syncWishlist();

    /**
     * Signing in also reads the cart count for the badge when it isn't loaded yet.
     */
    void setLoggedIn(boolean loggedIn);

    /** The page's view is gone: answers that arrive later are dropped. */
    void detach();
}
