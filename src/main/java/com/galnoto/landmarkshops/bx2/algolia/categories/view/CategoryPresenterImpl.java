/*
 * Drives a product list page from the backend's search and wishlist calls. loadProducts and
 * applyFilters start over at page 0, and loadNextPage continues at data's page. Each of them goes
 * through load, which builds the GET query from data's filters, discount and sort, and passes a
 * current answer to onPage. onPage turns the answer into card rows, keeps the first page's facets
 * and sorts, and advances data's page. Each load takes a new request number that its callbacks
 * compare on arrival. The wishlist set, the loaded cards and the pending codes are shared by the
 * wishlist calls, and a sync waits until no change is pending.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.view;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.galnoto.landmarkshops.algolia.data.SearchResult;
import com.galnoto.landmarkshops.api.service.ApiServiceManager;
import com.galnoto.landmarkshops.api.service.model.Product;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse;
import com.galnoto.landmarkshops.application.AppState;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryPresenter;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryView;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.InlineFiltersItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFilter;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.WishlistUpdate;
import com.galnoto.landmarkshops.data.service.CartService;
import com.galnoto.landmarkshops.domain.callback.ResponseCallback;
import com.galnoto.landmarkshops.domain.interactor.main.GetCartUseCase;
import com.galnoto.landmarkshops.model.FilterOption;
import com.galnoto.landmarkshops.unbxd.RefineData;
import com.galnoto.landmarkshops.utils.ErrorViewHelper;
import com.galnoto.landmarkshops.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The product list presenter, on the backend's search (GET api/search) and wishlist
 * (api/wishlist). Pages hold PAGE_SIZE products; an answer to a request that a newer one has
 * replaced is dropped.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    /**
     * Sent as pageSize, and used by loadNextPage to tell whether the list has more products to
     * load.
     */
    static final int PAGE_SIZE = 12;

    /**
     * Null after detach; every callback checks it before touching the page.
     */
    private CategoryView view;
    /**
     * The list url of the last loadProducts or applyFilters, sent as the search's url parameter.
     */
    private String url;
    /**
     * The page name for tracking when there is no first-page answer or the answer has no pageName.
     */
    private String fragTag;
    /**
     * Null until loadProducts or applyFilters. It is shared with the view: onPage writes the page,
     * sort and facets into this same object and hands it back in onProductsLoaded.
     */
    private RefineData data;
    /** The first page's answer: its facets, sorts and page name. */
    private JsonNode answer;
    /**
     * Taken from every page's answer, 0 when the answer has no totalCount; it bounds loadNextPage.
     */
    private int totalCount;
    /**
     * The number of the latest search; only the answer carrying this number is used.
     */
    private int requests;
    /**
     * True from load until that search's answer or failure, so loadNextPage can't ask for a page
     * twice.
     */
    private boolean loading;
    /**
     * Starts from the stored user's state when the presenter is built; setLoggedIn changes it
     * afterwards.
     */
    private boolean loggedIn = !UserUtils.isGuest();
    /**
     * The cards of every page since the last first page, in list order; syncWishlist resets their
     * hearts.
     */
    private final List<ProductItem> loaded = new ArrayList<>();
    /**
     * Product codes on the user's wishlist as last read or changed here; each new card takes its
     * heart from this set.
     */
    private final Set<String> wishlist = new HashSet<>();
    /** Codes whose wishlist change the backend has not answered yet. */
    private final Set<String> pending = new HashSet<>();
    /**
     * Set when syncWishlist is called while changes are pending; answered then runs the sync once
     * the last change is answered.
     */
    private boolean syncWanted;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    /** Error answers: client errors (4xx) apart from the rest. */
    private abstract static class Answer implements ResponseCallback<JsonResponse> {
        /**
         * Each request's own reaction to an error of any kind; only onClientError passes true,
         * while internet, server and uncategorised errors all pass false.
         */
        abstract void failed(BaseNetworkModel model, boolean clientError);

        public void onClientError(BaseNetworkModel model) {
            failed(model, true);
        }

        public void onInternetError(BaseNetworkModel model) {
            failed(model, false);
        }

        public void onServerError(BaseNetworkModel model) {
            failed(model, false);
        }

        public void onUnCategorizedError(BaseNetworkModel model) {
            failed(model, false);
        }
    }

    @Override
    public void loadProducts(String url, String fragTag, String categoryCode, RefineData data, boolean returning) {
        this.url = url;
        this.fragTag = fragTag;
        this.data = data != null ? data : new RefineData();
        if (!TextUtils.isEmpty(categoryCode)) this.data.setCategoryCode(categoryCode);
        if (!returning) AppState.trackedProducts.clear();
        fetchCartCount();
        load(0);
    }

    @Override
    public void loadNextPage(String fragTag) {
        // data's page is the next page to ask for, as onPage sets it, so 0 means no first page has
        // arrived yet. Example: after pages 0 and 1 data's page is 2, and 2 × 12 = 24; with
        // totalCount 25 page 2 loads, with 24 nothing more loads.
        if (loading || data == null || data.getPage() == 0 || data.getPage() * PAGE_SIZE >= totalCount) return;
        load(data.getPage());
    }

    @Override
    public void applyFilters(RefineData data, String url, String fragTag, boolean openNewPage) {
        // With openNewPage this list and its state stay as they are, and the view opens another
        // page for data.
        if (openNewPage) {
            if (view != null) view.openCategory(url, data);
            return;
        }
        this.url = url;
        this.fragTag = fragTag;
        // The view's own object becomes the presenter's state, not a copy, and the list reloads
        // from page 0 behind the progress view.
        this.data = data;
        if (view != null) view.showProgressView();
        load(0);
    }

    private void load(final int page) {
        // Taking the number before the call lets both callbacks tell whether a newer load has
        // started since.
        final int request = ++requests;
        loading = true;
        // A copy in the source map's order, so adding discount leaves data's own filters
        // unchanged.
        Map<String, List<String>> filters = new LinkedHashMap<>(data.getFilters());
        // The discount band goes out as one more filter key, a one-value list like the facets'
        // values.
        if (!TextUtils.isEmpty(data.getDiscount())) filters.put("discount", Collections.singletonList(data.getDiscount()));
        String json;
        // If the map can't be written as JSON, the search goes out with no filters ("{}") instead
        // of failing.
        try {
            json = ApiServiceManager.MAPPER.writeValueAsString(filters);
        } catch (JsonProcessingException e) {
            json = "{}";
        }
        // Every value is URL-encoded, and a null sort goes out as an empty one. Example: url
        // /c/sofas, page 1, no sort and no filters give
        // api/search?url=%2Fc%2Fsofas&page=1&pageSize=12&sort=&filters=%7B%7D.
        String path = "api/search?url=" + Uri.encode(url) + "&page=" + page + "&pageSize=" + PAGE_SIZE
                + "&sort=" + Uri.encode(data.getSortType() == null ? "" : data.getSortType()) + "&filters=" + Uri.encode(json);
        ApiServiceManager.call("GET", path, null, null, JsonResponse.class, new Answer() {
            @Override
            public void onSuccess(JsonResponse response) {
                // A stale success is dropped without clearing loading, which the newer load has
                // set anyway.
                if (request == requests) onPage(page, response.respJSON);
            }

            @Override
            void failed(BaseNetworkModel model, boolean clientError) {
                // A stale failure changes nothing, not even loading.
                if (request != requests) return;
                loading = false;
                if (view == null) return;
                // For a later page the loaded rows stay and only an error is reported. For the
                // first page a 4xx shows the backend's message as an empty list, and any other
                // failure shows the API error view.
                if (page > 0) view.onSearchError();
                else if (clientError) view.showEmptyView(model.message);
                else view.showView(ErrorViewHelper.API_ERROR);
            }
        });
    }

    private void onPage(int page, JsonNode node) {
        loading = false;
        // loading is cleared before this return, so after detach or an empty body a later call can
        // still load.
        if (view == null || node == null) return;
        totalCount = node.path("totalCount").asInt();
        // A first page starts the list over, so loaded holds only this list's cards.
        if (page == 0) loaded.clear();
        List<RecyclerItem> rows = new ArrayList<>();
        for (JsonNode p : node.path("products")) {
            Product product = ApiServiceManager.MAPPER.convertValue(p, Product.class);
            product.trackingInfo = product.price == null ? null : (double) product.price.getValue();
            // The heart starts from the wishlist as known now; a later syncWishlist corrects it.
            ProductItem item = new ProductItem(product, wishlist.contains(product.code));
            loaded.add(item);
            rows.add(item);
        }
        // Only a first page's answer is kept and read for sorts and facets; later pages leave both
        // as they were.
        if (page == 0) {
            answer = node;
            // The sort the backend marks as selected becomes data's sort. If several are marked
            // the last one wins, and if none is marked data keeps its sort.
            for (JsonNode sort : node.path("sorts")) if (sort.path("selected").asBoolean()) data.setSortType(sort.path("code").asText());
            data.setFilterOptions(facets(node));
            // the older list page (BrandCategoryFragment) has no inline filters row
            if (totalCount > 0 && !data.getFilterOptions().isEmpty() && !(view instanceof BrandCategoryFragment)
                    && !"LANDSCAPE".equalsIgnoreCase(node.path("orientation").asText())) {
                // The row needs products, facets and an orientation other than LANDSCAPE in any
                // letter case. Index 0 puts it ahead of this page's cards.
                rows.add(0, new InlineFiltersItem(data));
            }
        }
        // data's page becomes the next page to ask for: after page 0 it is 1.
        data.setPage(page + 1);
        // The same rows serve as the result's products and as the items to append, and the sort
        // options mark data's sort.
        view.onProductsLoaded(data, new SearchResult(node, rows), page, rows, getSortOptions(data.getSortType()));
    }

    /**
     * Missing fields read as empty text, 0 or false, and a facet without values gets an empty
     * options list; every facet but discount gets selectionLimit 0.
     */
    private static ArrayList<FilterOption> facets(JsonNode answer) {
        ArrayList<FilterOption> facets = new ArrayList<>();
        for (JsonNode f : answer.path("facets")) {
            FilterOption facet = new FilterOption();
            facet.code = f.path("code").asText();
            facet.title = f.path("title").asText();
            facet.type = f.path("type").asText();
            // a product has one discount band: one value at a time
            facet.selectionLimit = "discount".equals(facet.code) ? 1 : 0;
            facet.options = new ArrayList<>();
            for (JsonNode v : f.path("values")) {
                FilterOption option = new FilterOption();
                option.value = v.path("value").asText();
                option.label = v.path("label").asText();
                option.count = v.path("count").asInt();
                option.selected = v.path("selected").asBoolean();
                facet.options.add(option);
            }
            facets.add(facet);
        }
        return facets;
    }

    @Override
    public ArrayList<FilterOption> getSortOptions(String sort) {
        ArrayList<FilterOption> options = new ArrayList<>();
        if (answer == null) return options;
        for (JsonNode s : answer.path("sorts")) {
            FilterOption option = new FilterOption();
            option.value = s.path("code").asText();
            option.label = s.path("label").asText();
            option.selected = sort == null ? s.path("selected").asBoolean() : option.value.equals(sort);
            options.add(option);
        }
        return options;
    }

    @Override
    public List<SelectedFilter> getSelectedFilters(RefineData data) {
        List<SelectedFilter> chips = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : data.getFilters().entrySet()) {
            for (String value : e.getValue()) chips.add(new SelectedFilter(e.getKey(), value, label(data, e.getKey(), value)));
        }
        if (!TextUtils.isEmpty(data.getDiscount())) {
            chips.add(new SelectedFilter("discount", data.getDiscount(), label(data, "discount", data.getDiscount())));
        }
        return chips;
    }

    /**
     * Looks in the facet whose code equals facet exactly and compares values without case, so a
     * chip for "RED" takes the label of value "red". With no match, the value itself is the label.
     */
    private static String label(RefineData data, String facet, String value) {
        for (FilterOption f : data.getFilterOptions()) {
            if (f.code.equals(facet)) for (FilterOption o : f.options) if (o.value.equalsIgnoreCase(value)) return o.label;
        }
        return value;
    }

    @Override
    public RefineData getRefineData() {
        return data;
    }

    /**
     * Total products of the list as of the latest page; 0 before any page.
     */
    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void trackVisibleItems(int first, int last, List<RecyclerItem> items) {
        ArrayList<String> skus = new ArrayList<>();
        // first below 0 starts at 0 and last past the end stops at the end, so first -1 and last
        // -1 report nothing.
        for (int i = Math.max(0, first); i <= last && i < items.size(); i++) {
            if (items.get(i) instanceof ProductItem) {
                String sku = ((ProductItem) items.get(i)).getProduct().sku;
                // AppState.trackedProducts spans the whole app, so a SKU already reported on
                // another list is skipped too, until loadProducts without returning clears the
                // set.
                if (!AppState.trackedProducts.contains(sku)) {
                    AppState.trackedProducts.add(sku);
                    skus.add(sku);
                }
            }
        }
        if (!skus.isEmpty() && view != null) {
            // The page name is the first page's pageName, or fragTag when there is no answer or
            // its pageName is missing or null.
            view.trackProductThumbnails(answer == null ? fragTag : answer.path("pageName").asText(fragTag), skus);
        }
    }

    @Override
    public void addToWishlist(WishlistUpdate update) {
        changeWishlist(update, true);
    }

    @Override
    public void removeFromWishlist(WishlistUpdate update) {
        changeWishlist(update, false);
    }

    /** The heart is already set; a refused change puts it back. */
    private void changeWishlist(final WishlistUpdate update, final boolean add) {
        // The set changes before the backend answers, so cards built in the meantime show the new
        // state; the code stays in pending until it is answered.
        final String code = update.getItem().getProduct().code;
        if (add) wishlist.add(code);
        else wishlist.remove(code);
        pending.add(code);
        Answer answer = new Answer() {
            @Override
            public void onSuccess(JsonResponse response) {
                // answered runs first, so a sync that was waiting on this change can start.
                answered(code);
                if (view != null) view.updateWishlistState(add, update.getPosition());
            }

            @Override
            void failed(BaseNetworkModel model, boolean clientError) {
                // Any failure, client error or not, puts back the set, the card and the heart,
                // then shows the backend's message.
                answered(code);
                if (add) wishlist.remove(code);
                else wishlist.add(code);
                update.getItem().setFavourite(!add);
                if (view != null) {
                    view.updateWishlistState(!add, update.getPosition());
                    view.showMessage(model.message);
                }
            }
        };
        // Adding is a POST with the code in the body; removing is a DELETE with the code
        // URL-encoded in the path; both send the user's token.
        if (add) {
            ApiServiceManager.call("POST", "api/wishlist", Collections.singletonMap("code", code), UserUtils.getUserToken(), JsonResponse.class, answer);
        } else {
            ApiServiceManager.call("DELETE", "api/wishlist/" + Uri.encode(code), null, UserUtils.getUserToken(), JsonResponse.class, answer);
        }
    }

    private void answered(String code) {
        // The sync waits for every pending code, not only this one: with two changes on their way
        // it runs after the second answer.
        pending.remove(code);
        if (pending.isEmpty() && syncWanted) syncWishlist();
    }

    /** Waits for the wishlist changes on their way, so that the answer includes them. */
    @Override
    public void syncWishlist() {
        // Skipped only when neither the flag nor the stored user says the user is signed in.
        if (!loggedIn && UserUtils.isGuest()) return;
        // Recomputed on every call, so a call with nothing pending also clears an earlier wish to
        // sync.
        syncWanted = !pending.isEmpty();
        if (syncWanted) return;
        ApiServiceManager.call("GET", "api/wishlist", null, UserUtils.getUserToken(), JsonResponse.class, new Answer() {
            @Override
            public void onSuccess(JsonResponse response) {
                // The answer replaces the whole set with the text values of its products array,
                // and every loaded card is reset from it; a missing body empties the wishlist and
                // clears every heart.
                wishlist.clear();
                if (response.respJSON != null) for (JsonNode c : response.respJSON.path("products")) wishlist.add(c.asText());
                for (ProductItem item : loaded) item.setFavourite(wishlist.contains(item.getProduct().code));
                if (view != null) view.refreshAdapter();
            }

            @Override
            void failed(BaseNetworkModel model, boolean clientError) {
            }
        });
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // Signing in reads the cart count only when it isn't loaded yet, as fetchCartCount checks;
        // signing out changes nothing else.
        this.loggedIn = loggedIn;
        if (loggedIn) fetchCartCount();
    }

    @Override
    public void detach() {
        // Requests already sent still run: wishlist answers still update the sets, and page
        // answers only clear loading.
        view = null;
    }

    /**
     * Reads the cart for the basket badge, when there is a cart and its count is not loaded since
     * the last sign-in; the older page (BrandCategoryFragment) reads it itself.
     */
    private void fetchCartCount() {
        // && binds before ||, so this means a signed-in user with a cart id, or anyone with an
        // anonymous cart id.
        boolean hasCart = !UserUtils.isGuest() && !TextUtils.isEmpty(UserUtils.getCartId()) || !TextUtils.isEmpty(UserUtils.getAnonymousCartId());
        if (AppState.cartCountLoaded || !hasCart || view instanceof BrandCategoryFragment) return;
        new GetCartUseCase(new CartService()).execute(new Answer() {
            @Override
            public void onSuccess(JsonResponse response) {
                // A missing body leaves cartCountLoaded unset, so the next call asks again.
                if (response.respJSON == null) return;
                int units = response.respJSON.path("totalUnitCount").asInt();
                // More than 9 units show as "9+": 12 gives "9+", 9 gives "9".
                AppState.cartCount = units > 9 ? "9+" : String.valueOf(units);
                // Once set, every later call here returns before sending a request.
                AppState.cartCountLoaded = true;
                if (view != null) view.showBasketCount();
            }

            @Override
            void failed(BaseNetworkModel model, boolean clientError) {
            }
        });
    }
}
