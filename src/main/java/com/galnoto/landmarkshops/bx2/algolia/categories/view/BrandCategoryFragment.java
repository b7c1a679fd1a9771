package com.galnoto.landmarkshops.bx2.algolia.categories.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applications.homecentre.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galnoto.landmarkshops.algolia.data.SearchResult;
import com.galnoto.landmarkshops.unbxd.RefineData;
import com.galnoto.landmarkshops.api.service.model.Product;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse;
import com.galnoto.landmarkshops.application.AppController;
import com.galnoto.landmarkshops.application.AppState;
import com.galnoto.landmarkshops.application.FavouriteTracker;
import com.galnoto.landmarkshops.application.NavigationState;
import com.galnoto.landmarkshops.base.eventhandler.EventHandler;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerAdapter;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem;
import com.galnoto.landmarkshops.basketaddpaynav.BasketAddressPaymentActivity;
import com.galnoto.landmarkshops.bx2.algolia.categories.adapter.ProductItemAnimator;
import com.galnoto.landmarkshops.bx2.algolia.categories.adapter.ProductViewHolderFactory;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryPresenter;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryView;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.WishlistUpdate;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFilter;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFiltersItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductCountItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentViewHolderFactory;
import com.galnoto.landmarkshops.unbxd.refine.view.BrandRefineActivityNew;
import com.galnoto.landmarkshops.bx2.commons.itemdecoration.GridSpacingDecoration;
import com.galnoto.landmarkshops.bx2.commons.utils.FontUtils;
import com.galnoto.landmarkshops.bx2.commons.utils.IntentFactory;
import com.galnoto.landmarkshops.bx2.commons.views.BaseFragment;
import com.galnoto.landmarkshops.bx2.commons.views.LmsTextView;
import com.galnoto.landmarkshops.bx2.commons.views.ProductProvider;
import com.galnoto.landmarkshops.bx2.departments.Department;
import com.galnoto.landmarkshops.bx2.departments.DepartmentRepository;
import com.galnoto.landmarkshops.bx2.product.view.ProductDetailsActivity;
import com.galnoto.landmarkshops.bx2.product.view.ScreenTracker;
import com.galnoto.landmarkshops.components.LatoBoldTextView;
import com.galnoto.landmarkshops.conifguration.ApplicationPreferences;
import com.galnoto.landmarkshops.data.service.CartService;
import com.galnoto.landmarkshops.deeplink.WishlistSync;
import com.galnoto.landmarkshops.domain.callback.ResponseCallback;
import com.galnoto.landmarkshops.domain.callback.ResponseCallbackDefaults;
import com.galnoto.landmarkshops.domain.interactor.main.GetCartUseCase;
import com.galnoto.landmarkshops.model.FilterOption;
import com.galnoto.landmarkshops.services.MonetateThumbnailTrackService;
import com.galnoto.landmarkshops.utils.CollectionUtils;
import com.galnoto.landmarkshops.utils.ErrorViewHelper;
import com.galnoto.landmarkshops.utils.LocaleUtils;
import com.galnoto.landmarkshops.utils.ResultCountHolder;
import com.galnoto.landmarkshops.utils.UserUtils;
import com.galnoto.landmarkshops.view.utils.AnalyticsTracker;
import com.galnoto.landmarkshops.view.utils.EcommerceTracker;
import com.galnoto.landmarkshops.viewinterfaces.ViewContract;

import java.util.ArrayList;
import java.util.List;

public class BrandCategoryFragment extends BaseFragment
        implements ViewContract, CategoryView,
        EventHandler, View.OnKeyListener {

    /**
     * Created in onCreate and detached in onDestroyView; every load, sort, filter and wishlist
     * request goes through it, and it calls back into this fragment as the CategoryView.
     */
    private CategoryPresenter presenter = null;
    private Toolbar toolbar;
    private RecyclerView productRecycler;
    private RecyclerView spinnerRecycler;
    private AppCompatImageView closeIcon;
    private AppCompatImageView searchIcon;
    private AppCompatImageView favouriteIcon;
    private AppCompatImageView basketIcon;
    private AppCompatImageView scrollUpIcon;
    /**
     * Page name sent to analytics and to the screens opened from here; readArguments sets it from
     * the FragTag, and a fresh load may replace it with the result's page name or query.
     */
    private String pageSource;
    /**
     * Refine state from the "data" argument or from the refine screen; loadProducts hands it to
     * the presenter so a reload keeps the chosen filters, and updateTitle reads its category code.
     */
    private RefineData savedResult;
    /**
     * Page URL from the arguments; passed with every load and filter request, compared with
     * department URLs to find the selected department, and used to pick the trace name.
     */
    private String url;
    /**
     * Page kind from the arguments, always compared case-insensitively: "CATEGORY" allows the
     * department dropdown and "search" sets AppState.isSearchPage.
     */
    private String fragTag;
    private RecyclerAdapter productAdapter;
    private RecyclerAdapter spinnerAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Latest result that carries a filter map; only addCategoryHeader sets it. The sort dialog and
     * the filter chips change it in place and then ask the presenter to apply it again.
     */
    private RefineData currentResult;
    private GridSpacingDecoration spacingDecoration;
    private TextView titleText;
    private LmsTextView spinnerText;
    private TextView spinnerTitle;
    /**
     * True while the department list is open; the back key and the back and close icons close the
     * list first instead of leaving the page.
     */
    private boolean spinnerExpanded;
    /**
     * Set when a product is opened, handed to the presenter by the next loadProducts call and
     * cleared right after it.
     */
    private boolean returnedFromProduct;
    /**
     * Grid span: 2 for the grid, 1 for the list or landscape layout. It drives the layout manager,
     * the spacing decoration and the full-row span of the header rows.
     */
    private Integer columnCount = 2;
    /**
     * Passed as the last argument of GridSpacingDecoration: 2 when the filter chip row is present,
     * otherwise 1.
     */
    private Integer decorationSpan = 1;
    private static String TAG = "BrandCategoryFragment";
    private LinearLayout countLayout;
    private RelativeLayout sortFilterLayout;
    private View progressLayout;
    /**
     * Stops a second next-page request while one is running; cleared by loadProducts and by each
     * onProductsLoaded call.
     */
    public boolean isLoadingMore;
    private String productsLabel;
    private LmsTextView countText;
    /**
     * Product total taken from the presenter on each fresh load; it caps pagination, appears in
     * the counter text and is stored in ResultCountHolder.
     */
    private int totalCount;
    private boolean showHeader = true;
    private LatoBoldTextView basketBadge;
    /**
     * Performance trace started in onCreateView; it is stopped and cleared by the first of
     * onProductsLoaded, showEmptyView and onSearchError, and onPause clears the reference.
     */
    private Trace loadTrace = null;
    /**
     * Initial item list given to productAdapter in bindViews; later code reads and edits the list
     * through productAdapter.getItems().
     */
    private ArrayList<RecyclerItem> items = new ArrayList<>();
    /**
     * Created in onCreateView and refilled by the scroll listener with the Product of each
     * ProductItem row, for impression tracking.
     */
    private ArrayList<Product> productList = null;
    private Handler handler = null;
    /**
     * Last visible position recorded each time scrolling stops.
     */
    private int lastPosition;
    /**
     * Set by every onScrolled call and cleared when the scroll state turns idle; while false, the
     * counter bar fades and gives way to the sort and filter bar.
     */
    private boolean isScrolling = false;
    /**
     * Adapter position of the product whose favourite state is being toggled; it goes into each
     * WishlistUpdate so the presenter can address the row again through updateWishlistState.
     */
    private int itemPosition;
    /**
     * Product a guest tapped to favourite; after the login screen returns (request 555) it is
     * added to the favourites.
     */
    private ProductItem pendingItem;

    /**
     * Method responsible for applying data and updating views.
     *
     * @param currentResult The results received.
     */
    private void addCategoryHeader(RefineData currentResult) {

        // Without a filter map nothing changes: currentResult and decorationSpan keep their
        // previous values.
        if (currentResult != null && currentResult.getFilters() != null) {
            this.currentResult = currentResult;
            // The presenter turns the filter map into chip entries; an empty list means no chip
            // row, and decorationSpan drops back to 1.
            final List<SelectedFilter> list = presenter.getSelectedFilters(currentResult);
            if (list.size() > 0) {
                decorationSpan = 2;
                // Inserted at index 0 after onProductsLoaded has put the count row there, so the
                // chip row ends up above the count row and headerRows then counts 2 rows.
                productAdapter.getItems().add(0, new SelectedFiltersItem(list));
                productAdapter.notifyItemInserted(0);
            } else {
                decorationSpan = 1;
            }
        }
    }

    private void addSpacingDecoration(RecyclerView productRecycler) {
        // Spacing of 16dp in pixels; the decoration is built from the current columnCount and
        // decorationSpan, so callers remove the previous decoration first to keep only one on the
        // list.
        int spacing = AppController.getInstance().getResources()
                .getDimensionPixelSize(R.dimen._16dp);
        spacingDecoration = new GridSpacingDecoration(columnCount, spacing, true, decorationSpan);
        productRecycler.addItemDecoration(spacingDecoration);
    }

    /**
     * Responsibility of this method is to update title for the category screen.
     */
    private void updateTitle(@NonNull final SearchResult searchResult) {

        // Title sources are tried in order: the query, the heading, the category name, then the
        // saved category code for pages that have a page name. If none applies the title stays
        // empty.
        String title = "";

        // A "*" query or a blank one is skipped. Encoded spaces are restored, so a query
        // "red%20sofa" becomes the title "red sofa".
        if (searchResult.getQuery() != null && !"*".equals(searchResult.getQuery()) && searchResult.getQuery().trim().length() > 0) {
            title = searchResult.getQuery().replace("%20", " ");
        } else if (!TextUtils.isEmpty(searchResult.getHeading())) {
            title = searchResult.getHeading();
        } else if (searchResult.getCategoryName() != null && !searchResult.getCategoryName().isEmpty()) {
            title = searchResult.getCategoryName();
        } else if ((searchResult.getPageName() != null && !searchResult.getPageName().isEmpty())) {
            // With saved filters, the category code is shown only when allCategories holds at most
            // one entry; more than one entry, or no allCategories key, leaves the title empty.
            if (savedResult != null && savedResult.getFilters() != null) {
                if (savedResult.getFilters().containsKey("allCategories")) {
                    List<String> allCategories = savedResult.getFilters().get("allCategories");
                    if (allCategories.size() > 1) {
                        title = "";
                    } else {
                        title = savedResult.getCategoryCode();
                    }
                }
            } else if (savedResult != null) {
                title = savedResult.getCategoryCode();
            }
        }
        // Both branches go through setTextOrEmpty, so a null or empty title clears the view.
        if (title != null && !title.isEmpty()) {
            setTextOrEmpty(titleText, title);
        } else {
            setTextOrEmpty(titleText, "");
        }
    }

    /**
     * @param searchResult This method is used to enable dropdown to switch between different
     *                     department list.
     */
    private void showDepartmentList(@NonNull final SearchResult searchResult) {

        // Departments come from the shared DepartmentRepository; an empty or missing list means
        // only the plain title is shown.
        final List<Department> departmentList =
                DepartmentRepository.INSTANCE.getDepartments();

        if (CollectionUtils.isEmpty(departmentList)) {
            spinnerText.setVisibility(View.GONE);
            spinnerTitle.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        } else {
            final List<RecyclerItem> spinnerItems = new ArrayList<>();
            int position = -1;
            String departmentUrl = null;
            int i = 0;
            for (final Department departmentItem : departmentList) {
                departmentUrl = departmentItem.getUrl();

                // When the result has a concept and the department URL has neither a query string
                // nor a concept, "?q=concept:" plus the concept is appended so it can match url;
                // for example "/d/home" with concept "x" becomes "/d/home?q=concept:x".
                if (!TextUtils.isEmpty(searchResult.getConcept())
                        && departmentUrl != null
                        && !departmentUrl.contains("?")
                        && !departmentUrl.contains("concept")) {
                    departmentUrl = departmentUrl + "?q=concept:" + searchResult.getConcept();
                }
                // The position check marks only the first matching department as selected and
                // shows its name on the spinner text; later matches are added as unselected rows.
                if (position == -1 && departmentUrl != null && departmentUrl.equalsIgnoreCase(url)) {
                    spinnerItems.add(new DepartmentItem(departmentItem.getName(), departmentUrl, true));
                    spinnerText.setText(departmentItem.getName());
                    position = i;
                } else {
                    spinnerItems.add(new DepartmentItem(departmentItem.getName(), departmentUrl, false));
                }
                i++;
            }
            // With a selected department the spinner replaces the title and the close icon is
            // hidden; without one the category name is shown as title and the spinner views are
            // hidden, though the spinner adapter is still built.
            if (position >= 0) {
                titleText.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                setTextOrEmpty(titleText, searchResult.getCategoryName());
                spinnerText.setVisibility(View.GONE);
                spinnerTitle.setVisibility(View.GONE);
            }

            // A new adapter is built on each call with this fragment as event handler, so a tapped
            // department row reaches onViewClick as spinnerItemLayout.
            spinnerAdapter = new RecyclerAdapter(spinnerItems, this,
                    new DepartmentViewHolderFactory());
            spinnerRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            spinnerRecycler.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Puts the arrow icon on the spinner text, on the side that matches the layout direction.
     *
     * @param drawableResourceID The resource identifier for arrow icon.
     */
    private void setArrowDrawable(int drawableResourceID) {
        // The arguments are left, top, right, bottom, so in a right-to-left layout the arrow sits
        // on the left and otherwise on the right, always at the trailing end of the text.
        if (LocaleUtils.isRtl()) {
            spinnerText.setCompoundDrawablesWithIntrinsicBounds(drawableResourceID, 0, 0, 0);

        } else {
            spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResourceID, 0);
        }
    }

    /**
     * Sets the given text on the view, or an empty text when there is none.
     *
     * @param textView The view that shows the text
     * @param value    The text to show
     */
    private void setTextOrEmpty(@NonNull final TextView textView, final String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }

    /**
     * It is used to display the sorting dialog to user.
     *
     * @param sortType representing Sort data .
     */
    private void showSortDialog(String sortType) {


        final FilterOption sortModel =
                new FilterOption();
        // showSortOptions reads only the options of this model; the other fields describe it as a
        // single-choice list.
        sortModel.title = AppController.getInstance().getString(R.string.sort_by);
        sortModel.code = "sortby";
        sortModel.type = "radio";
        sortModel.selectionLimit = 1;
        ArrayList<FilterOption> list = presenter.getSortOptions(sortType);
        sortModel.options = list;


        // With no sort options the dialog is not shown at all.
        if (list == null || list.size() == 0) {
            return;
        }

        // Labels are stored in option order, so radio button i in the dialog maps back to option
        // i.
        final String[] strings = new String[sortModel.options.size()];
        int checkedItemPosition = 0;

        // The last option marked selected is checked when the dialog opens; if none is marked, the
        // first one is.
        for (int i = 0; i < sortModel.options.size(); i++) {
            strings[i] = sortModel.options.get(i).label;
            if (sortModel.options.get(i).selected) {
                checkedItemPosition = i;
            }
        }

        showSortOptions(strings, sortModel, checkedItemPosition);

    }


    /**
     * Marks the product as favourite and reports it.
     *
     * @param currentProduct The product to add to the favourites.
     */

    private void addToFavourites(ProductItem currentProduct) {
        // A null product, such as a missing pendingItem, is ignored.
        if (currentProduct != null) {
            // The flag is set before the presenter call, so the row already reads as favourite
            // while the request runs.
            currentProduct.setFavourite(true);
            // The position stored by toggleWishlist travels with the update so the presenter can
            // refresh that row.
            presenter.addToWishlist(new WishlistUpdate(currentProduct, itemPosition));
            EcommerceTracker.trackAddToWishlist(currentProduct.getProduct(), pageSource);
            // The added-favourite event is sent only for products that carry tracking info; the
            // wishlist and local sync updates happen either way.
            if (currentProduct.getProduct().trackingInfo != null) {
                FavouriteTracker.trackAdded(currentProduct.getProduct().sku, "", currentProduct.getProduct().trackingInfo);
            }
            // Adds the product to the shared WishlistSync instance under its default key,
            // alongside the presenter's wishlist request.
            WishlistSync.getInstance(WishlistSync.DEFAULT_KEY).add(currentProduct.getProduct());
        }
    }

    /**
     * @param url The page URL.
     * @return the page type used as trace name, or null for other pages.
     */
    private String getPageType(String url) {
        // Checks run in this order, so a URL holding both "/c/" and "/search" counts as a category
        // page. The returned name labels the trace started in onCreateView; other URLs give null.
        if (url.contains("/c/")) {
            return "category_page";
        } else if (url.contains("/search") || url.contains("/s/")) {
            return "search_page";
        } else if (url.contains("/d/") || url.contains("/department")) {
            return "departmen_page";

        } else return null;
    }

    /**
     * @param sortType Returns the index of currently selected sort.
     * @return index of  currently selected sort.
     */
    private int getSelectedSortIndex(String sortType) {

        final FilterOption sortModel =
                new FilterOption();

        // Same scan as showSortDialog, but only the index is returned: the last option marked
        // selected, or 0 when none is marked or there are no options.
        ArrayList<FilterOption> list = presenter.getSortOptions(sortType);
        sortModel.options = list;
        if (list == null || list.size() == 0) {
            return 0;
        }

        final String[] strings = new String[sortModel.options.size()];
        int checkedItemPosition = 0;

        for (int i = 0; i < sortModel.options.size(); i++) {
            strings[i] = sortModel.options.get(i).label;
            if (sortModel.options.get(i).selected) {
                checkedItemPosition = i;
            }
        }

        return checkedItemPosition;

    }

    /**
     * Fetches the existing cart to show its item count on the basket badge.
     */
    private void fetchCartCount() {

        // Builds a cart request on a new CartService; the callback below updates the shared cart
        // count and the basket badge.
        GetCartUseCase useCase =
                new GetCartUseCase(new CartService());
        useCase.execute(new ResponseCallback<JsonResponse>() {
            @Override
            public void onSuccess(JsonResponse response) {
                JsonNode shoppingCartJSON = response.respJSON;
                if (shoppingCartJSON != null) {
                    // path() yields a missing node when the field is absent, and asInt() then
                    // gives 0, so the badge is left unchanged.
                    int totalUnitCount = shoppingCartJSON.path("totalUnitCount").asInt();
                    if (totalUnitCount > 0) {
                        // The badge holds at most two characters: 12 units show as "9+", 3 units
                        // as "3".
                        if (totalUnitCount > 9) {
                            AppState.cartCount = "9+";
                        } else {
                            AppState.cartCount = String.valueOf(totalUnitCount);
                        }

                        basketBadge.setVisibility(View.VISIBLE);
                        basketBadge.setText(AppState.cartCount);
                    }
                    // Marked loaded even for an empty cart, so onResume shows the stored
                    // AppState.cartCount instead of fetching again.
                    AppState.cartCountLoaded = true;
                }
            }

            @Override
            public void onClientError(BaseNetworkModel networkModel) {

                // For a guest a client error drops the stored anonymous cart id and resets the
                // count to "0"; cartCountLoaded is not set here.
                if (UserUtils.isGuest()) {
                    new ApplicationPreferences(getContext()).remove("ANONYMOUSCARTID");
                    AppState.cartCount = "0";
                }

            }

            @Override
            public void onInternetError(BaseNetworkModel networkModel) {

                // Internet, server and other errors are left to the shared default handlers.
                ResponseCallbackDefaults.onInternetError(this, networkModel);

            }

            @Override
            public void onServerError(BaseNetworkModel networkModel) {

                ResponseCallbackDefaults.onServerError(this, networkModel);

            }

            @Override
            public void onUnCategorizedError(BaseNetworkModel networkModel) {
                ResponseCallbackDefaults.onUnCategorizedError(this, networkModel);
            }
        });

    }

    /**
     * @param position Initialize or remove wishlist operation based on
     *                 user login status and item selected.
     * @param product  The selected product which can be added or removed from favourite list.
     */
    private void toggleWishlist(Integer position, ProductItem product) {
        // Stored first, because addToFavourites and the removal both send it with the
        // WishlistUpdate.
        itemPosition = position;
        // Signed-in users toggle from the product's current flag; guests go to the login screen
        // with request code 555, and the product is kept until the result arrives.
        if (!UserUtils.isGuest()) {
            if (!product.isFavourite()) {
                //Favourite has to be added
                addToFavourites(product);
            } else {
                //Favourite has to be removed
                product.setFavourite(false);
                presenter.removeFromWishlist(new WishlistUpdate(product, itemPosition));
                WishlistSync.getInstance(WishlistSync.DEFAULT_KEY).remove(product.getProduct());
            }
        } else {
            Intent loginIntent = IntentFactory.loginIntent(getContext());
            loginIntent.putExtra("name", "favourite");
            startActivityForResult(loginIntent, 555);
            pendingItem = product;
        }
        // Does nothing for guests, since refreshWishlist checks the login state itself.
        refreshWishlist();
    }

    /**
     * Supports landscape mode only
     *
     * @param layoutMode The orientation being set.
     */
    private void applyLayoutMode(final String layoutMode) {
        // Only "LANDSCAPE", in any letter case, changes the layout: one column and a rebuilt
        // spacing decoration. Other values leave the grid unchanged.
        if (!TextUtils.isEmpty(layoutMode)) {

            if (layoutMode.equalsIgnoreCase("LANDSCAPE")) {
                columnCount = 1;
                gridLayoutManager.setSpanCount(1);
                if (null != spacingDecoration) {
                    productRecycler.removeItemDecoration(spacingDecoration);
                }
                addSpacingDecoration(productRecycler);
            }
        }
    }

    /**
     * Method responsible for binding the data.
     *
     * @param results Representing received data.
     * @param searchResult The search result.
     */
    private void handleResults(final RefineData results,
                               @NonNull final SearchResult searchResult) {

        //listener for pagination and the product counter; a reload replaces the last one
        productRecycler.clearOnScrollListeners();
        // The previous listener is cleared first, so each fresh load keeps exactly one pagination
        // and counter listener.
        productRecycler.addOnScrollListener(new ProductScrollListener());

        // The department dropdown is used only on category pages that have products; totalCount
        // was set by onProductsLoaded just before this call.
        if (fragTag.equalsIgnoreCase("CATEGORY") && totalCount > 0) {
            updateDepartmentView(searchResult);
        } else {
            //Without the department dropdown only the title is shown as header
            searchResult.setDepartments(null);
            updateTitle(searchResult);
            titleText.setVisibility(View.VISIBLE);
            // With no title to show, the close icon is hidden too.
            if(TextUtils.isEmpty(titleText.getText().toString())) {
                closeIcon.setVisibility(View.GONE);
            }
            spinnerTitle.setVisibility(View.GONE);
            spinnerText.setVisibility(View.GONE);
        }

        // Only the tag "search", in any case, marks the app as on a search page; every other tag
        // clears the flag.
        if (fragTag.equalsIgnoreCase("search")) {
            AppState.isSearchPage = true;
        } else {
            AppState.isSearchPage = false;
        }

        // Runs after the count row and the products are in place, so the chip row lands at index
        // 0.
        addCategoryHeader(results);

        // The decoration is rebuilt after addCategoryHeader because decorationSpan may have
        // changed there.
        if (null != spacingDecoration) {
            productRecycler.removeItemDecoration(spacingDecoration);
        }
        addSpacingDecoration(productRecycler);

        // Landscape results switch to one column after the regular decoration has been set.
        applyLayoutMode(searchResult.getOrientation());

        hideProgressView();
    }

    /**
     * Bind default layout reference
     */
    private void bindViews(View view) {
        productRecycler = view.findViewById(R.id.rvProductItems);
        spinnerRecycler = view.findViewById(R.id.spinnerItems);
        titleText = view.findViewById(R.id.textCategoryTitle);
        spinnerTitle = view.findViewById(R.id.spinnerTitle);

        spinnerText = view.findViewById(R.id.spinnerTextView);
        // Every click listener bound here sends its view to onViewClicked, which switches on the
        // view id.
        spinnerText.setOnClickListener(this::onViewClicked);

        TextView textSort = view.findViewById(R.id.textSort);
        textSort.setOnClickListener(this::onViewClicked);

        TextView textRefine = view.findViewById(R.id.textRefine);
        textRefine.setOnClickListener(this::onViewClicked);

        productRecycler.setItemAnimator(new ProductItemAnimator());

        gridLayoutManager = new GridLayoutManager(AppController.getInstance(),
                columnCount, RecyclerView.VERTICAL, false);
        // The lookup gives the count row and the chip row the full row width, so only product
        // cards share a row.
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup());
        productRecycler.setLayoutManager(gridLayoutManager);

        // Passing this fragment as event handler routes row clicks (favourite, grid toggle, chips,
        // product) into onViewClick.
        productAdapter = new RecyclerAdapter(items, this, new ProductViewHolderFactory());
        productRecycler.setAdapter(productAdapter);

        // Forces a full redraw of productAdapter, which was just set on the list.
        refreshAdapter();

        AppCompatImageView backButton = view.findViewById(R.id.ivCategoryBack);
        backButton.setOnClickListener(this::onViewClicked);

        closeIcon = view.findViewById(R.id.ivCategoryClose);
        closeIcon.setOnClickListener(this::onViewClicked);

        searchIcon = view.findViewById(R.id.ivSearch);
        favouriteIcon = view.findViewById(R.id.ivFavourite);
        basketIcon = view.findViewById(R.id.ivBasket);
        basketBadge = view.findViewById(R.id.basket_badge_icon);
        searchIcon.setOnClickListener(this::onViewClicked);
        favouriteIcon.setOnClickListener(this::onViewClicked);
        basketIcon.setOnClickListener(this::onViewClicked);
        // The department list starts closed whenever the views are bound again.
        spinnerExpanded = false;

        // Focusable in touch mode so the root view receives key events and onKey can handle the
        // back key.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(this);
        scrollUpIcon = view.findViewById(R.id.ivScrollUp);
        scrollUpIcon.setOnClickListener(this::onViewClicked);
        // Cached once so the counter text can be built on every scroll.
        productsLabel = getString(R.string.products);
        countText = view.findViewById(R.id.tvCount);
        countLayout = view.findViewById(R.id.countLayout);
        sortFilterLayout = view.findViewById(R.id.sort_filter);
        progressLayout = view.findViewById(R.id.progressLayout);
        toolbar = view.findViewById(R.id.category_toolbar);

        // On Lollipop and later the toolbar's navigation icon sends a back press to the host
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * To ensure availability of handler which enables scheduling of events to be executed in message loop.
     */
    private void ensureHandler() {
        // Created lazily; onDestroyView drops it and the scroll listener calls this before each
        // post. The no-argument Handler binds to the looper of the calling thread.
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * Reloads the products from the API error view.
     */
    private void onRetryClicked(View view) {
        // Retries the whole first load, not just the failed page.
        loadProducts();
    }

    /**
     * Method will be responsible for loading product to user
     */
    private void loadProducts() {
        // The category code defaults to "" when the arguments lack it.
        String categoryCode = "";
        if (getArguments() != null && getArguments().getString("CategoryCode") != null)
            categoryCode = getArguments().getString("CategoryCode");
        // Pagination state and the footer loader are reset before the full progress view appears,
        // since this is a fresh load.
        isLoadingMore = false;
        progressLayout.setVisibility(View.GONE);
        showProgressView();
        if (savedResult != null) {
            // savedResult carries any refine choices kept in the arguments or set by the refine
            // screen.
            presenter.loadProducts(url, fragTag, categoryCode, savedResult, returnedFromProduct);
        } else {
            presenter.loadProducts(url, fragTag, categoryCode, null, returnedFromProduct);
        }
        // Cleared after one use, so only the load right after a product visit carries the flag.
        returnedFromProduct = false;
    }

    /**
     * @param arguments Method has been created specifically to read data from bundle object.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // "data" may be absent and savedResult then stays null; url and fragTag are
            // dereferenced below without a null check, so the arguments must carry both.
            savedResult = arguments.getParcelable("data");
            url = arguments.getString("URL");
            fragTag = arguments.getString("FragTag");
            // The clearance flag is a static on ProductItem: each list page sets it from its url.
            if ( url.equalsIgnoreCase("/search?q=badge.title.en:Clearance") ||  url.contains("/search?q=badge.title.en%3AClearance")) {
                ProductItem.Companion.setClearance(true);
            } else {
                ProductItem.Companion.setClearance(false);
            }
            // For any other tag pageSource stays unset until a fresh load sets it from the result.
            if (fragTag.equalsIgnoreCase("Search")) {
                pageSource = "Search";
            } else if (fragTag.equalsIgnoreCase("Category")) {
                pageSource = "Category";
            }
        }
    }

    /**
     * @param displayName Call has been mandated for displaying alert dialog for sorting based on
     *                    sortoption.
     * @param sortModel   Representing list data.
     * @param position    Index of the sort option that is checked when the dialog opens.
     */
    private void showSortOptions(String[] displayName, final
    FilterOption sortModel, int position) {
        if (getActivity() != null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity());
            builder.setTitle(AppController.getInstance().getString(R.string.bx_sort_by));
            builder.setCancelable(true);
            // A one-element array because the anonymous listeners can't assign a local variable;
            // the radio listener writes the picked value and the apply button reads it.
            final String[] pickedSort = {null};

            builder.setPositiveButton(AppController.getInstance().getResources().getString(R.string.bx_apply_changes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentResult != null) {
                                // If no radio button was picked, the sort type stays as it was and
                                // the filters are applied again anyway.
                                if (pickedSort[0] != null) currentResult.setSortType(pickedSort[0]);
                                presenter.applyFilters(currentResult, url, fragTag, false);
                                  /*fire the sort event on click of apply button*/
                                String selectedSort = displayName[getSelectedSortIndex(currentResult.getSortType())];
                                AnalyticsTracker.trackSort("Product Sort", selectedSort, pageSource);
                            }

                            dialog.dismiss();
                        }
                    });

            View dialogView = getActivity().getLayoutInflater()
                    .inflate(R.layout.bx_category_sort_dialog, null);

            RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
            // One radio button is inflated per label; its id is set to the index so the click
            // listener can map it back to the matching option value.
            for (int i = 0; i < displayName.length; i++) {
                final LayoutInflater inflater = getActivity().getLayoutInflater();
                final View view = inflater.inflate(R.layout.bx_sort_radio_btn, null);
                final AppCompatRadioButton radio = view.findViewById(R.id.radio_btn);
                radio.setText(displayName[i]);
                radio.setId(i);
                radio.setGravity(Gravity.CENTER);
                radio.setTypeface(FontUtils.getTypeface(getActivity(), 3, LocaleUtils.getLanguage(AppController.getInstance())));
                radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen._18sp));
                // The padding is given in raw pixels, 24 on each side.
                radio.setPadding(24, 24, 24, 24);

                // The option checked on opening comes from the caller's scan of the selected
                // flags.
                if (i == position) {
                    radio.setChecked(true);
                }
                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentResult != null && sortModel.options != null) {
                            // Picking a radio button only records the sort value. It is set and
                            // reloaded when Apply is pressed.
                            pickedSort[0] = sortModel.options.get(radio.getId()).value;

                        }
                    }
                });
                radioGroup.addView(radio);
            }

            builder.setView(dialogView);
            final AlertDialog sortDialog = builder.create();
            // Touching outside does not close the dialog, while the back key still cancels it
            // because the builder is cancelable.
            sortDialog.setCanceledOnTouchOutside(false);
            sortDialog.show();
            // The title view is looked up after show(), once the dialog's content has been
            // created; if it is not found the title keeps its default styling.
            TextView alertTitle = sortDialog.findViewById(R.id.alertTitle);
            if (alertTitle != null) {
                alertTitle.setTypeface(FontUtils.getTypeface(getActivity(), 0, LocaleUtils.getLanguage(AppController.getInstance())));
                alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen._18sp));
            }
        }
    }

    private void updateDepartmentView(@NonNull final SearchResult searchResult) {
        // Without a department the header is left as it is.
        if (searchResult.getDepartment() != null) {
            setTextOrEmpty(titleText, searchResult.getCategoryName());
            showDepartmentList(searchResult);
        }
    }

    @Override
    public void trackProductThumbnails(String currentPage, ArrayList<String> list) {
        // Starts a background service with the page name and the product ids to report.
        Intent intent = new Intent(getActivity(), MonetateThumbnailTrackService.class);
        intent.putExtra("pageName", currentPage);
        intent.putStringArrayListExtra("productIds", list);
        getActivity().startService(intent);
    }

    @Override
    public void onSearchError() {
        // A toast is the only error shown; the list keeps whatever it held.
        Toast.makeText(getContext(), AppController.getInstance().getString(R.string.error_getting_search_results),
                Toast.LENGTH_SHORT).show();
        if (null != loadTrace) {
            loadTrace.stop();
            loadTrace = null;
        }
    }

    @Override
    public void openCategory(String categoryUrl, RefineData results) {
        // The new page reads "CategoryCode" in loadProducts and "data" in readArguments, so it
        // starts from this result's refine state.
        Bundle bundle = new Bundle();
        bundle.putString("CategoryCode", results.getCategoryCode());
        bundle.putParcelable("data", results);
        navigateTo(getActivity(), categoryUrl, bundle);
    }

    @Override
    public void refreshAdapter() {
        // Safe to call before bindViews, as onCreateView does through refreshWishlist, because the
        // adapter is still null then.
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateWishlistState(boolean selected, int position) {
        // A partial change with a FavouritePayload, so the row can be updated for the favourite
        // state without a full rebind.
        productAdapter.notifyItemChanged(position,
                new ProductItemAnimator.FavouritePayload(selected));
    }

    @Override
    public void showEmptyView(String errorMessage) {
        // Shows the shared empty-state view and ends the load trace.
        showView(ErrorViewHelper.EMPTY);
        if (null != loadTrace) {
            loadTrace.stop();
            loadTrace = null;
        }
    }

    @Override
    public void onProductsLoaded(final RefineData results,
                                 @NonNull final SearchResult searchResult,
                                 final int pageNumber,
                                 final List<RecyclerItem> data,
                                 final ArrayList<FilterOption> sortData) {
        // Results that arrive after the fragment is detached change no views, but the count holder
        // and the trace are still handled below.
        if (isAdded()) {
            isLoadingMore = false;

            // Hides the footer loader shown by the scroll listener for a next-page load.
            progressLayout.setVisibility(View.GONE);
            // A non-zero page number means a later page, which is appended to the list. Page 0 is
            // a fresh load that rebuilds the list from an empty state.
            if (pageNumber != 0) {
                productAdapter.getItems().addAll(data);
                productAdapter.notifyDataSetChanged();
            } else {
                // Refreshed on each fresh load from preferences into a static flag on ProductItem.
                ProductItem.Companion.setEmployee(new ApplicationPreferences(getContext()).getBoolean("ISEMPLOYEE"));

                // Read before the header decision, since a total of 0 turns the header off.
                totalCount = presenter.getTotalCount();
                // A landscape or empty result turns showHeader off; any other fresh load turns it
                // back on.
                if (searchResult.getOrientation() != null && searchResult.getOrientation().equalsIgnoreCase("LANDSCAPE")
                        || totalCount == 0) {
                    showHeader = false;
                } else {
                    showHeader = true;
                }

                // The old rows, header rows included, are removed before the list is rebuilt.
                if (productAdapter.getItems().size() > 0) {
                    productAdapter.getItems().clear();
                    productAdapter.notifyDataSetChanged();

                }

                // The count row goes in first at index 0 and the products follow; handleResults
                // may then put the chip row above it.
                productAdapter.getItems().add(0, new ProductCountItem(totalCount, columnCount, showHeader));
                productAdapter.notifyItemInserted(0);
                productAdapter.getItems().addAll(searchResult.getProducts());
                productAdapter.notifyDataSetChanged();
                handleResults(results, searchResult);
                // On search pages the page name wins over the query for pageSource; category pages
                // use only the page name.
                if (fragTag.equalsIgnoreCase("Search")) {
                    if (searchResult.getPageName() != null) {
                        pageSource = searchResult.getPageName();
                    } else if (searchResult.getQuery() != null) {
                        pageSource = searchResult.getQuery();
                    }
                } else if (fragTag.equalsIgnoreCase("Category") && searchResult.getPageName() != null) {
                    pageSource = searchResult.getPageName();
                }
            }
        }

        // Runs even when the fragment is detached, storing the last known total.
        ResultCountHolder.setCount(String.valueOf(totalCount));

        if (null != loadTrace) {
            loadTrace.stop();
            loadTrace = null;
        }
    }

    /**
     * For a signed-in user, lets the presenter update the wishlist state and redraws the list.
     */
    public void refreshWishlist() {
        if (!UserUtils.isGuest()) {
            presenter.syncWishlist();
            refreshAdapter();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the host activity's bottom navigation while this page is shown.
        getActivity().findViewById(R.id.bnvLauncher).setVisibility(View.GONE);
        // The first load starts here, after onCreateView has bound the views it updates.
        loadProducts();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 is the refine screen, 555 the login started for a favourite, 556 the product
        // details screen.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Keeps the refine screen's data as savedResult and in the arguments, so that a
                // retry or a recreated view loads with the chosen filters.
                savedResult = intent.getExtras().getParcelable("data");
                if (getArguments() != null) {
                    getArguments().putParcelable("data", savedResult);
                }
                Bundle bundle = intent.getExtras();
                final RefineData data =
                        bundle.getParcelable("data");

                // The refine screen's "status" flag is forwarded when present; otherwise false is
                // sent.
                if (bundle.get("status") != null) {
                    presenter.applyFilters(data, url, fragTag, bundle.getBoolean("status"));
                } else {
                    presenter.applyFilters(data, url, fragTag, false);
                }
            }
        } else if (requestCode == 555) {
            // Any result other than RESULT_CANCELED counts as a completed login. The product tapped
            // before login is then added to the favourites.
            if (resultCode != Activity.RESULT_CANCELED) {
                presenter.setLoggedIn(true);
                addToFavourites(pendingItem);
                refreshWishlist();

            }
        } else if (requestCode == 556) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode == 101) {
                    Bundle bundle = new Bundle();
                    bundle.putString("showSearchpage", "yes");
                    navigateTo(getContext(), "/textSearch", bundle);
                }
                refreshWishlist();

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment, before any view exists, so onCreateView can
        // already call refreshWishlist.
        presenter = new CategoryPresenterImpl(this);
        // Resets the shared list of tracked products for this page.
        AppState.trackedProducts=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_bx, container,
                false);
        // Arguments are read first because the trace name comes from url.
        readArguments(getArguments());
        loadTrace = FirebasePerformance.getInstance().newTrace(getPageType(url));
        loadTrace.start();
        // Created before the scroll listener is attached, since buildProductList clears and
        // refills it.
        productList = new ArrayList<>();
        // Runs before bindViews, so the presenter syncs the wishlist while refreshAdapter still
        // finds no adapter.
        refreshWishlist();
        bindViews(view);
        ensureHandler();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views go away, so its late callbacks do not reach a
        // destroyed view.
        presenter.detach();

        // Dropped with the view; ensureHandler creates a new one if the scroll listener needs it
        // again.
        handler = null;

        super.onDestroyView();
    }

    @Override
    public void onDynamicViewCreated(final View dynamicView, final int errorId) {
        super.onDynamicViewCreated(dynamicView, errorId);

        // The error view's button, when present, retries the load through onRetryClicked.
        final View takeHome = dynamicView.findViewById(R.id.apiErrorTakeMeHome);
        if (takeHome != null) {
            takeHome.setOnClickListener(this::onRetryClicked);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled; returning true consumes it, so the
        // activity does not handle the same press.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            //Check spinner open status
            if (!spinnerExpanded) {
                //Back key pressed & spinner closed
                goBack();
                return true;
            } else {
                //Close spinner
                spinnerExpanded = false;
                setArrowDrawable(R.drawable.ic_down_chevron);
                spinnerRecycler.setVisibility(View.GONE);
                return true;
            }
        }
        // Other keys and the key-up event are left to the default handling.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the reference only; a trace still running is then no longer stopped by the load
        // callbacks.
        if (null != loadTrace) {
            loadTrace = null;
        }
    }

    /** The presenter does not call this for this page: it reads the cart itself (fetchCartCount). */
    @Override
    public void showBasketCount() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the screen tracker on each resume.
        ScreenTracker.setCurrentScreen("ProductListPage");
        // && binds tighter than ||: the badge is considered for a signed-in user with a cart id,
        // or for anyone with an anonymous cart id.
        if (!UserUtils.isGuest() && !TextUtils.isEmpty(UserUtils.getCartId()) || !TextUtils.isEmpty(UserUtils.getAnonymousCartId())) {
            // The cart is fetched only until a count has been loaded once; afterwards the stored
            // AppState.cartCount is shown.
            if (!AppState.cartCountLoaded) {
                //Fetch cart count but the cartId should be available
                fetchCartCount();
            } else {
                basketBadge.setVisibility(View.VISIBLE);
                basketBadge.setText(AppState.cartCount);

            }

        } else {
            basketBadge.setVisibility(View.GONE);
        }
        // Marks this page as the current screen in the shared app state.
        AppState.currentScreen = TAG;
    }

    @Override
    public void onViewClick(final int id, final Object data) {
        switch (id) {
            case R.id.imageFavourite:
                // For a favourite click the data is the adapter position of the tapped product
                // row.
                int position = (Integer) data;
                toggleWishlist(position, (ProductItem) productAdapter.getItems().get(position));
                break;
            case R.id.gridToggle:
                // Toggles between grid (2) and list (1) and reports the new layout.
                if (columnCount == 2) {
                    columnCount = 1;
                    AnalyticsTracker.trackEvent("PLP Other Events", "Change Layout", "List");
                } else {
                    columnCount = 2;
                    AnalyticsTracker.trackEvent("PLP Other Events", "Change Layout", "Grid");
                }
                // Only the first count row gets the new span; the row changed is the one at the
                // position passed with the click.
                for (int i = 0; i < productAdapter.getItems().size(); i++) {
                    if (productAdapter.getItems().get(i) instanceof
                            ProductCountItem) {
                        ((ProductCountItem) productAdapter.getItems().get(i)).setSpanCount(columnCount);
                        productAdapter.notifyItemChanged((int) data);
                        break;
                    }
                }
                // The layout manager and the spacing decoration are updated after the count row,
                // so the new span takes effect.
                gridLayoutManager.setSpanCount(columnCount);
                if (null != spacingDecoration) {
                    productRecycler.removeItemDecoration(spacingDecoration);
                }
                addSpacingDecoration(productRecycler);
                break;
            case R.id.spinnerItemLayout: {

                // Department rows pass their DepartmentItem; a row without a URL does nothing.
                final DepartmentItem item = (DepartmentItem) data;
                if (!TextUtils.isEmpty(item.getUrl())) {
                    String url = item.getUrl();
                    // Relative URLs without "/c/" get it prefixed; for example "sofas" becomes
                    // "/c/sofas", while absolute URLs with "://" are used as they are.
                    if (url != null && !url.contains("/c/") && !url.contains("://")) {
                        url = "/c/" + item.getUrl();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", pageSource);
                    if (!TextUtils.isEmpty(url)) {
                        navigateTo(getActivity(), url, bundle);
                    }
                }
                break;
            }
            case R.id.chipFilter:
                // A chip click passes the chip index; the value is removed in place from
                // currentResult's filter list and the presenter applies the remaining filters.
                if (productAdapter != null && currentResult != null && currentResult.getFilters() != null) {
                    for (RecyclerItem productItem : productAdapter.getItems()) {
                        if (productItem instanceof SelectedFiltersItem) {
                            final SelectedFilter filter =
                                    ((SelectedFiltersItem) productItem).getFilters().get((Integer) data);

                            if (currentResult.getFilters().containsKey(filter.getKey())) {
                                List<String> typeList = currentResult.getFilters().get(filter.getKey());
                                if (typeList != null && typeList.contains(filter.getValue())) {
                                    typeList.remove(filter.getValue());
                                    presenter.applyFilters(currentResult, url, fragTag, false);


                                }

                            }
                            // Only the first chip row is looked at.
                            break;
                        }
                    }
                }
                break;
            case R.id.nav_product_item_click:
                // Set so the next loadProducts tells the presenter the user came back from a
                // product.
                returnedFromProduct = true;
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("fromPage", pageSource);
                intent.putExtra("argument_product_id", (String) data);
                // Request 556 lets onActivityResult re-sync favourites or open the search page on
                // return.
                startActivityForResult(intent, 556);
                break;
        }
    }

    /**
     * Call specified for mandating to handle click based operation
     *
     * @param view The view which is being clicked
     */
    @Override
    public void onViewClicked(View view) {
        // Clicks are ignored once the fragment has no activity or is detached.
        if (getActivity() != null && isAdded()) {
            switch (view.getId()) {
                case R.id.spinnerTextView:
                    if (!spinnerExpanded) {
                        //Expand the spinner
                        spinnerExpanded = true;
                        setArrowDrawable(R.drawable.ic_chevron_up);
                        spinnerRecycler.setVisibility(View.VISIBLE);
                    } else {
                        //Already expanded  closing it
                        spinnerExpanded = false;
                        setArrowDrawable(R.drawable.ic_down_chevron);
                        spinnerRecycler.setVisibility(View.GONE);
                    }
                    break;
                case R.id.textSort:
                    // The sort dialog needs a loaded result with a known sort type.
                    if (currentResult != null && !TextUtils.isEmpty(currentResult.getSortType())) {
                        showSortDialog(currentResult.getSortType());
                    }
                    break;
                case R.id.textRefine:
                    Intent intent = new Intent(view.getContext(), BrandRefineActivityNew.class);
                    // The refine screen gets the presenter's current refine data and returns the
                    // chosen filters under request code 100.
                    intent.putExtra("data", presenter.getRefineData());
                    startActivityForResult(intent, 100);
                    break;
                case R.id.ivCategoryBack:
                    if (spinnerExpanded) {
                        spinnerExpanded = false;
                        setArrowDrawable(R.drawable.ic_down_chevron);
                        spinnerRecycler.setVisibility(View.GONE);
                    } else {
                        goBack();
                    }
                    break;
                // Like the back icon, but leaving the page also clears the stored category path.
                case R.id.ivCategoryClose:
                    if (spinnerExpanded) {
                        spinnerExpanded = false;
                        setArrowDrawable(R.drawable.ic_down_chevron);
                        spinnerRecycler.setVisibility(View.GONE);
                    } else {
                        goBack();
                        NavigationState.INSTANCE.setCategoryPath("");
                    }
                    break;
                case R.id.ivSearch:
                    NavigationState.INSTANCE.setSearchSource("ProductListPage");
                    Bundle bundle = new Bundle();
                    bundle.putString("showSearchpage", "yes");
                    navigateTo(getContext(), "/textSearch", bundle);
                    break;
                case R.id.ivFavourite:
                    if (!UserUtils.isGuest()) {
                        // Signed-in users go to the home screen's favourites with CLEAR_TOP;
                        // guests get the login screen instead.
                        Intent wishlistIntent = IntentFactory.homeIntent(getActivity());
                        wishlistIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        wishlistIntent.putExtra("navigationIdentifier", "/favorite");
                        startActivity(wishlistIntent);
                    } else {
                        if (getContext() != null) {
                            startActivityForResult(IntentFactory.loginIntent(getActivity()),
                                    111);
                        }
                    }
                    break;
                case R.id.ivBasket:
                    Intent shoppingBagIntent = new Intent(getActivity(), BasketAddressPaymentActivity.class);
                    shoppingBagIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(shoppingBagIntent);
                    break;
                case R.id.ivScrollUp:
                    //scroll to top
                    productRecycler.stopScroll();
                    gridLayoutManager.scrollToPositionWithOffset(0, 0);
                    countLayout.setVisibility(View.GONE);
                    sortFilterLayout.setVisibility(View.VISIBLE);
                    AnalyticsTracker.trackClick("PLP Other Events", "Clicked up arrow");
                    break;
                default:

                    break;
            }
        }
    }

    /** The rows above the products: the count row and filter chips. */
    private int headerRows() {
        // Counts rows until the first ProductItem: 2 with chips and the count row, 1 with only the
        // count row, 0 for an empty list. Product numbers in the counter are offset by it.
        int rows = 0;
        while (rows < productAdapter.getItems().size() && !(productAdapter.getItems().get(rows) instanceof ProductItem)) rows++;
        return rows;
    }

    /**
     * Loads the next page near the end of the list, tracks visible products and updates the product
     * counter.
     */
    class ProductScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Reuses the fragment's productList, clearing it on each call, and keeps only ProductItem
         * rows, in adapter order.
         */
        private ArrayList<Product> buildProductList(List<RecyclerItem> dataSet) {
            productList.clear();
            for (int i = 0; i < dataSet.size(); i++) {
                if (dataSet.get(i) instanceof ProductItem) {
                    final ProductProvider productHolder = (ProductItem) dataSet.get(i);
                    productList.add(productHolder.getProduct());
                }
            }
            return productList;
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Child count and item count include the header rows; the item count is compared with
            // the product total after subtracting headerRows.
            int visibleCount = gridLayoutManager.getChildCount();
            final int totalCountProducts = gridLayoutManager.getItemCount();
            final int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            final int lastVisible = gridLayoutManager.findLastVisibleItemPosition();

            // Requests the next page only while fewer products are held than totalCount and
            // visibleCount * 2 + firstVisible passes totalCountProducts. For example, visibleCount 6,
            // firstVisible 40 and 50 items gives 12 + 40 = 52 > 50, so a load starts.
            if ((totalCountProducts - headerRows() < totalCount) && (visibleCount * 2 + firstVisible > totalCountProducts)) {
                // At most one next-page request runs at a time; onProductsLoaded clears the flag.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.loadNextPage(fragTag);
                }
            }
            // When scrolling stops, impressions and visible items are reported for the visible
            // range, but only when both ends are real positions.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                    // Product impressions are sent only when the shared flag turns impression
                    // tracking on; the presenter's item tracking runs either way.
                    if (AppState.impressionTrackingEnabled) {
                        productList = buildProductList(productAdapter.getItems());
                        if (productList != null) {
                            EcommerceTracker.trackImpressions(firstVisible,
                                    lastVisible,
                                    productList,
                                    pageSource);
                        }
                    }
                    presenter.trackVisibleItems(firstVisible,
                            lastVisible,
                            productAdapter.getItems());
                }
                ensureHandler();
                // The last visible position is stored each time the list comes to rest.
                lastPosition = lastVisible;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 3000);
                isScrolling = false;
            }
            // Runs once the list is at rest: the counter bar fades to full opacity over one second
            // and then gives way to the sort and filter bar.
            if (!isScrolling) {
                countLayout.animate().alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        countLayout.setVisibility(View.GONE);
                        sortFilterLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Each scroll event recomputes the counter from the visible range.
            final int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            final int lastVisible = gridLayoutManager.findLastVisibleItemPosition();

            // Builds the number of the product at firstVisible, "/totalCount" and the products label,
            // for example "12/240" followed by the label text.
            countText.setText((firstVisible - headerRows() + 1) + "/" + totalCount + " " + productsLabel);
            // Marks scrolling, which keeps the counter bar from fading until the next idle state.
            isScrolling = true;
            // The counter bar only replaces the sort and filter bar once lastVisible is past 8.
            // Nearer the top, the sort and filter bar stays visible.
            if (lastVisible > 8) {
                countLayout.setVisibility(View.VISIBLE);
                sortFilterLayout.setVisibility(View.GONE);
                // Each pass overwrites the text, so the last one wins and shows the product at
                // lastVisible. For example, with two header rows, lastVisible 14 ends on "13/". When
                // lastVisible is not above firstVisible the loop does not run, and the text set
                // just before, based on firstVisible, stays.
                for (int i = 1; i <= lastVisible - firstVisible; i++) {
                    countText.setText((firstVisible + i - headerRows() + 1) + "/" + totalCount + " " + productsLabel);
                }
            } else if (lastVisible - 1 < 8) {
                countLayout.setVisibility(View.GONE);
                sortFilterLayout.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Span size lookup used for grid layout.
     */
    class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // Product cards take one span and the count and chip rows take columnCount spans; with
            // columnCount 2, two cards share a row under a full-width header.
            switch (productAdapter.getItemViewType(position)) {
                case R.layout.item_category_product_grid:
                    return 1;
                case R.layout.item_product_total_and_span_chooser_bx2:
                    return columnCount;
                case R.layout.item_selected_filter_chips_list:
                    return columnCount;
            }
            return -1;
        }
    }
}
