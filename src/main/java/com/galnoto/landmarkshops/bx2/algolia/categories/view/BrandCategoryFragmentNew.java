/*
 * Shows a product listing page for a category, brand or search, reading its url, page tag and
 * refine data from the fragment arguments and asking the presenter to load products. Results come
 * back through the CategoryView callbacks and fill one RecyclerView list. That list holds an
 * optional selected-filter chips row, a count row and the product items, and later pages are
 * appended as the user scrolls. Clicks from the view holders arrive in onViewClick and toolbar or
 * header clicks in onViewClicked; both either call the presenter (filters, sort, wishlist) or
 * start other screens whose results onActivityResult handles by request code. Fields such as
 * currentData, spanCount, totalCount and isLoading are shared by these paths, and a fresh load
 * always runs loadProducts first, then onProductsLoaded with page number 0.
 */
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
import android.util.Pair;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applications.homecentre.R;
import com.google.firebase.perf.metrics.Trace;
import com.galnoto.landmarkshops.api.service.model.Product;
import com.galnoto.landmarkshops.application.AppController;
import com.galnoto.landmarkshops.application.AppState;
import com.galnoto.landmarkshops.application.FavouriteTracker;
import com.galnoto.landmarkshops.application.NavigationState;
import com.galnoto.landmarkshops.base.eventhandler.EventHandler;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerAdapter;
import com.galnoto.landmarkshops.basketaddpaynav.BasketAddressPaymentActivity;
import com.galnoto.landmarkshops.bx2.algolia.categories.adapter.ProductItemAnimator;
import com.galnoto.landmarkshops.bx2.algolia.categories.adapter.ProductViewHolderFactory;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryPresenter;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryView;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductCountItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFilter;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFiltersItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.WishlistUpdate;
import com.galnoto.landmarkshops.bx2.commons.utils.FontUtils;
import com.galnoto.landmarkshops.bx2.commons.utils.IntentFactory;
import com.galnoto.landmarkshops.bx2.commons.utils.ProductUrlUtils;
import com.galnoto.landmarkshops.bx2.commons.views.BaseFragment;
import com.galnoto.landmarkshops.bx2.commons.views.LmsTextView;
import com.galnoto.landmarkshops.bx2.product.view.ProductDetailsActivity;
import com.galnoto.landmarkshops.bx2.product.view.ScreenTracker;
import com.galnoto.landmarkshops.components.LatoBoldTextView;
import com.galnoto.landmarkshops.deeplink.WishlistSync;
import com.galnoto.landmarkshops.services.MonetateThumbnailTrackService;
import com.galnoto.landmarkshops.unbxd.RefineData;
import com.galnoto.landmarkshops.unbxd.refine.view.BrandRefineActivityNew;
import com.galnoto.landmarkshops.utils.CollectionUtils;
import com.galnoto.landmarkshops.utils.ErrorViewHelper;
import com.galnoto.landmarkshops.utils.LocaleUtils;
import com.galnoto.landmarkshops.utils.ResultCountHolder;
import com.galnoto.landmarkshops.utils.StringUtils;
import com.galnoto.landmarkshops.utils.UserUtils;
import com.galnoto.landmarkshops.view.utils.AnalyticsTracker;
import com.galnoto.landmarkshops.view.utils.EcommerceTracker;
import com.galnoto.landmarkshops.viewinterfaces.ViewContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, as the click handler given to both adapters and as the key
 * listener of its root view; the presenter it works with is created in onCreate and detached in
 * onDestroyView.
 */
public class BrandCategoryFragmentNew extends BaseFragment implements ViewContract, CategoryView, EventHandler, View.OnKeyListener {

    /**
     * Written to AppState.currentScreen in onResume.
     */
    private static String TAG = "BrandCategoryFragment";
    private Toolbar toolbar;
    private AppCompatImageView scrollUpIcon;
    /**
     * Null until onCreate runs, so no method that calls the presenter may run before the fragment
     * is created.
     */
    private CategoryPresenter presenter = null;
    private RecyclerView spinnerRecycler, productRecycler;
    /**
     * productAdapter is built over productItems; the code changes its contents through getItems()
     * and then sends the matching notify call itself.
     */
    private RecyclerAdapter productAdapter, spinnerAdapter;
    private GridLayoutManager gridLayoutManager;
    private AppCompatImageView searchIcon;
    private AppCompatImageView favouriteIcon;
    private int lastScrollPosition;
    private boolean showInlineFilters = true;
    /**
     * spanCount is the number of product columns, 2 for the grid and 1 for the list;
     * filterSpanCount goes to the spacing decoration and is 2 while a selected-filter chips row
     * sits in the list, otherwise 1.
     */
    private Integer spanCount = 2, filterSpanCount = 1;
    private ArrayList<com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem> productItems = new ArrayList<>();
    /**
     * Total number of results, read from the presenter on page 0; the scroll listener stops asking
     * for pages once the product rows reach it.
     */
    private int totalCount;
    /**
     * Set before a next-page request and cleared by onProductsLoaded and loadProducts, so scroll
     * events arriving during a request do not start a second one.
     */
    public boolean isLoading;
    private com.galnoto.landmarkshops.bx2.commons.itemdecoration.GridSpacingDecoration itemDecoration;
    /**
     * Set when a product page is opened, handed to the next presenter.loadProducts call and
     * cleared right after it.
     */
    private boolean reloadPending;
    private String productsLabel;
    private TextView categoryTitle;
    private AppCompatImageView closeIcon, basketIcon;
    /**
     * Refine data from the arguments or from the last refine screen result; passed to each load
     * and read by updateTitle.
     */
    private RefineData categoryData;
    /**
     * Started in onCreateView with a name from getPageType; stopped and cleared by the first
     * result, the empty view or a search error, so it is stopped at most once.
     */
    private Trace loadTrace = null;
    private String url;
    private ArrayList<Product> cachedProducts;
    private Handler handler = null;
    private boolean isUserScrolling = false;
    private View progressLayout;
    private LinearLayout countLayout;
    private LmsTextView countText;
    private String pageSource;
    private RelativeLayout sortFilterLayout;
    /**
     * Adapter position of the last favourite toggle; addToFavourites and the removal path put it
     * into the WishlistUpdate.
     */
    private int itemPosition;
    /**
     * Product a guest tapped before logging in; request code 555 adds it once the login screen
     * returns.
     */
    private ProductItem pendingFavouriteItem;
    /**
     * True while the department list is showing; Back, close and the back arrow collapse it before
     * they leave the page.
     */
    private boolean isSpinnerOpen;
    private LmsTextView spinnerTextView;
    private TextView spinnerTitle;
    private LatoBoldTextView basketBadge;
    private String fragTag;
    /**
     * Refine data of the latest bound result that had a filter map; chip removal and the sort
     * dialog edit it in place and reapply it.
     */
    private RefineData currentData;
    /**
     * Count read from the count row, -1 before any load; a value of 0 after page 0 leads to the AI
     * search banner.
     */
    private int headerProductCount = -1;
    private ConstraintLayout aiBottomLayout;
    private AppCompatButton aiSearchButton;

    /**
     * Dispatches clicks raised by the view holders; the type of data depends on the view id, so
     * each branch casts it to what its holder sends.
     */
    @Override
    public void onViewClick(int viewId, Object data) {
        switch (viewId) {

            case R.id.nav_product_item_click:
                // Passed to the next loadProducts call, which then clears it.
                reloadPending = true;
                String productId = (String) data;
                // The id is decoded as a url first and the product code is taken from the decoded
                // form before it is given to the tracker.
                com.galnoto.landmarkshops.unbxd.UnbxdTracker.setProductId(ProductUrlUtils.extractProductCode(ProductUrlUtils.decodeUrl(productId)));
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("fromPage", pageSource);
                intent.putExtra("argument_product_id", productId);
                // Request code 556: onActivityResult opens text search for result code 101 and
                // refreshes the wishlist for any result that is not a cancel.
                startActivityForResult(intent, 556);
                break;
            case R.id.gridToggle:
                // Flips between two columns (grid) and one column (list); any value other than 2
                // becomes 2.
                if (spanCount == 2) {
                    spanCount = 1;
                    AnalyticsTracker.trackEvent("PLP Other Events", "Change Layout", "List");
                } else {
                    spanCount = 2;
                    AnalyticsTracker.trackEvent("PLP Other Events", "Change Layout", "Grid");
                }

                // The count row also draws the layout toggle, so it gets the new span count; data
                // here is that row's adapter position, which is what gets redrawn. Only the first
                // count row is updated.
                for (int i = 0; i < productAdapter.getItems().size(); i++) {
                    if (productAdapter.getItems().get(i) instanceof ProductCountItem) {
                        headerProductCount = ((ProductCountItem) productAdapter.getItems().get(i)).getCount();
                        ((ProductCountItem) productAdapter.getItems().get(i)).setSpanCount(spanCount);
                        productAdapter.notifyItemChanged((Integer) data);
                        break;
                    }
                }

                // The spacing decoration is built for a fixed span count, so it is removed and
                // rebuilt; RecyclerView keeps every decoration added, and leaving the old one
                // would stack both spacings.
                gridLayoutManager.setSpanCount(spanCount);
                if (itemDecoration != null) {
                    productRecycler.removeItemDecoration(itemDecoration);
                }
                applyItemDecoration(productRecycler);
                break;
            case R.id.view_all_filters:
                // Request code 100: the refine screen's RefineData comes back in onActivityResult
                // and is applied there.
                intent = new Intent(getContext(), BrandRefineActivityNew.class);
                intent.putExtra("data", (RefineData) data);
                startActivityForResult(intent, 100);
                break;

            case R.id.imageFavourite:
                // data is an adapter position; only product rows toggle, so a click reported from
                // a header position is ignored.
                if (productAdapter.getItems().get((Integer) data) instanceof ProductItem) {
                    toggleFavourite((Integer) data, (ProductItem) productAdapter.getItems().get((Integer) data));
                }
                break;

            case R.id.chipFilter:
                // Removes one chip's value from currentData and reloads. Example: chip brand=X
                // with currentData filters brand=[X, Y] leaves brand=[Y]. Only the first chips row
                // in the list is used, and data is the chip's index within it.
                if (productAdapter != null && currentData != null && currentData.getFilters() != null) {
                    for (com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem singleItem : productAdapter.getItems()) {
                        if (singleItem instanceof SelectedFiltersItem) {
                            SelectedFilter selectedFilter = ((SelectedFiltersItem) singleItem).getFilters().get((Integer) data);
                            if (currentData.getFilters().containsKey(selectedFilter.getKey())) {
                                List<String> selectedValues = currentData.getFilters().get(selectedFilter.getKey());
                                if (selectedValues != null && selectedValues.contains(selectedFilter.getValue())) {
                                    currentData.getFilters().get(selectedFilter.getKey()).remove(selectedFilter.getValue());
                                }
                            } else if (selectedFilter.getKey().equalsIgnoreCase("discount")) {
                                currentData.setDiscount("");
                            }
                            // Runs whether or not a value was removed, so every chip tap reloads
                            // with the current filters.
                            presenter.applyFilters(currentData, url, fragTag, false);
                            break;
                        }
                    }
                }
                break;

            case R.id.spinnerItemLayout:
                // data is the tapped department row, whose url was built in populateSpinner.
                com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentItem department = (com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentItem) data;
                if (!TextUtils.isEmpty(department.getUrl())) {
                    String departmentUrl = department.getUrl();

                    // A bare path gets the category prefix: "kitchen" becomes "/c/kitchen", while
                    // "/c/kitchen" or a full link with "://" is used as it is.
                    if (departmentUrl != null && !departmentUrl.contains("/c/") && !departmentUrl.contains("://")) {
                        departmentUrl = "/c/" + department.getUrl();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", pageSource);
                    if (!TextUtils.isEmpty(departmentUrl))
                        navigateTo(getActivity(), departmentUrl, bundle);

                }
                break;

            case R.id.view_selected_filters:
                // data is a pair of facet name and RefineData; the facet name goes to the refine
                // screen as the selected_facet extra, and its result returns under request code
                // 100.
                Pair<?, ?> dataToPass = (Pair<?, ?>) data;
                String selectedFacet = dataToPass.first.toString();
                RefineData filterData = (RefineData) dataToPass.second;
                intent = new Intent(getContext(), BrandRefineActivityNew.class);
                intent.putExtra("data", filterData);
                intent.putExtra("selected_facet", selectedFacet);
                startActivityForResult(intent, 100);
                break;

            case R.id.inlineFilterApplied:
                RefineData inlineFilterData = (RefineData) data;

                if (inlineFilterData != null) {
                    // Kept in the arguments because readArguments reads categoryData from them
                    // when the view is created again.
                    if (getArguments() != null) {
                        getArguments().putParcelable("data", inlineFilterData);
                    }
                    presenter.applyFilters(inlineFilterData, url, fragTag, false);

                    if (inlineFilterData.getFilters() != null) {
                        for (Map.Entry<String, List<String>> mapElement : inlineFilterData.getFilters().entrySet()) {
                            String key = mapElement.getKey();
                            List<String> value = mapElement.getValue();

                            // Only keys containing "uFilter" are sent to analytics, one event per
                            // key with its value list.
                            if (key.contains("uFilter")) {
                                AnalyticsTracker.trackFilter("Inline filter", "filter applied - " + key, value.toString(), key, value.toString(), "");
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Gutter is the 2dp dimension; the decoration takes the current spanCount and filterSpanCount,
     * so every caller sets those and removes the previous decoration before calling this.
     */
    private void applyItemDecoration(RecyclerView productRecycler) {
        int gutterSize = AppController.getInstance().getResources().getDimensionPixelSize(R.dimen._2dp);
        itemDecoration = new com.galnoto.landmarkshops.bx2.commons.itemdecoration.GridSpacingDecoration(spanCount, gutterSize, false, filterSpanCount);
        productRecycler.addItemDecoration(itemDecoration);
    }

    /**
     * Picks the first usable heading in this order: search query, heading, category name, then a
     * value from categoryData. Example: query "bath%20towels" gives "bath towels". A query of "*"
     * or only spaces is skipped.
     */
    private void updateTitle(com.galnoto.landmarkshops.algolia.data.SearchResult algoliaSearch) {
        String headingSource = null;
        String finalHeading = "";

        if (algoliaSearch.getQuery() != null && !"*".equals(algoliaSearch.getQuery()) && algoliaSearch.getQuery().trim().length() > 0) {
            headingSource = algoliaSearch.getQuery().replace("%20", " ");
        } else if (!TextUtils.isEmpty(algoliaSearch.getHeading())) {
            headingSource = algoliaSearch.getHeading();
        } else if (algoliaSearch.getCategoryName() != null && !algoliaSearch.getCategoryName().isEmpty()) {
            headingSource = algoliaSearch.getCategoryName();
        } else if (algoliaSearch.getPageName() != null && !algoliaSearch.getPageName().isEmpty()) {
            // With a page name only, the category code is used; when allCategories holds more than
            // one value the title is left empty, and a filter map without allCategories leaves it
            // empty as well.
            if (categoryData != null && categoryData.getFilters() != null) {
                if (categoryData.getFilters().containsKey("allCategories")) {
                    List<String> multiLevelFilter = categoryData.getFilters().get("allCategories");
                    if (multiLevelFilter.size() > 1) {
                        headingSource = "";
                    } else {
                        headingSource = categoryData.getCategoryCode();
                    }
                }
            } else if (categoryData != null) {
                headingSource = categoryData.getCategoryCode();
            }
        }

        if (headingSource != null && !headingSource.isEmpty()) {
            finalHeading = headingSource;
        }


        // Any case that found nothing clears the title to "".
        setTextOrEmpty(categoryTitle, finalHeading);

    }

    /**
     * Fills the department drop-down from the department repository and marks the department whose
     * link matches the page url. With no departments the spinner is hidden and only the title is
     * shown.
     */
    private void populateSpinner(com.galnoto.landmarkshops.algolia.data.SearchResult algoliaSearch) {
        List<com.galnoto.landmarkshops.bx2.departments.Department> departments = com.galnoto.landmarkshops.bx2.departments.DepartmentRepository.INSTANCE.getDepartments();

        if (CollectionUtils.isEmpty(departments)) {
            spinnerTextView.setVisibility(View.GONE);
            spinnerTitle.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.VISIBLE);
            return;
        }

        List spinnerItems = new ArrayList<>();
        int selectedIndex = -1;
        int index = 0;

        for (com.galnoto.landmarkshops.bx2.departments.Department department : departments) {
            String departmentLink = department.getUrl();
            // A concept from the search result is appended to links that have no query string and
            // no concept. Example: concept "abc" turns "/d/home" into "/d/home?q=concept:abc", and
            // a link such as "/d/home?x=1" is left as it is.
            if (!TextUtils.isEmpty(algoliaSearch.getConcept())) {
                if (departmentLink != null && !departmentLink.contains("?") && !departmentLink.contains("concept"))
                    departmentLink += "?q=concept:" + algoliaSearch.getConcept();
            }

            // Only the first link matching the page url, ignoring case, is marked selected, and
            // its name becomes the spinner text.
            if (selectedIndex == -1 && departmentLink != null && departmentLink.equalsIgnoreCase(url)) {
                spinnerItems.add(new com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentItem(department.getName(), departmentLink, true));
                spinnerTextView.setText(department.getName());
                selectedIndex = index;
            } else {
                spinnerItems.add(new com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentItem(department.getName(), departmentLink, false));
            }
            ++index;
        }

        // When the page is one of the departments the spinner replaces the title and the close
        // icon is hidden; otherwise the title shows the category name and the spinner is hidden.
        if (selectedIndex >= 0) {
            categoryTitle.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);
            setTextOrEmpty(categoryTitle, algoliaSearch.getCategoryName());
            spinnerTextView.setVisibility(View.GONE);
            spinnerTitle.setVisibility(View.GONE);
        }


        // A new adapter is built on each call with this fragment as click handler, so row taps
        // reach the spinnerItemLayout branch of onViewClick.
        spinnerAdapter = new RecyclerAdapter(spinnerItems, this, new com.galnoto.landmarkshops.bx2.algolia.categories.viewholders.DepartmentViewHolderFactory());
        spinnerRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        spinnerRecycler.setAdapter(spinnerAdapter);
    }

    /**
     * Null and empty text both become "".
     */
    private void setTextOrEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Hands the page name and visible SKU list to the thumbnail tracking service; needs an
     * attached activity.
     */
    @Override
    public void trackProductThumbnails(String pageName, ArrayList<String> skuList) {
        Intent intent = new Intent(getActivity(), MonetateThumbnailTrackService.class);
        intent.putExtra("pageName", pageName);
        intent.putStringArrayListExtra("productIds", skuList);
        getActivity().startService(intent);
    }

    /**
     * Stops the load trace on failure too, so a failed load is still timed.
     */
    @Override
    public void onSearchError() {
        Toast.makeText(getContext(), AppController.getInstance().getString(R.string.error_getting_search_results), Toast.LENGTH_SHORT).show();
        if (loadTrace != null) {
            loadTrace.stop();
            loadTrace = null;
        }
    }

    /**
     * Builds a single-choice sort model from the presenter's options for the current sort type.
     * The preselected row is the last option flagged selected, or the first when none is; no
     * dialog shows when there are no options.
     */
    private void showSortDialog(String sort) {
        com.galnoto.landmarkshops.model.FilterOption sortModel = new com.galnoto.landmarkshops.model.FilterOption();
        sortModel.title = AppController.getInstance().getString(R.string.sort_by);
        sortModel.code = "sortby";
        sortModel.type = "radio";
        sortModel.selectionLimit = 1;
        sortModel.options = presenter.getSortOptions(sort);
        if (sortModel.options != null && sortModel.options.size() != 0) {
            String[] sortTitles = new String[sortModel.options.size()];
            int selectedIndex = 0;
            for (int i = 0; i < sortModel.options.size(); i++) {
                sortTitles[i] = sortModel.options.get(i).label;
                if (sortModel.options.get(i).selected) {
                    selectedIndex = i;
                }
            }
            showSortOptions(sortTitles, sortModel, selectedIndex);
        }
    }

    /**
     * A null item is ignored, which covers a login result with no pending item. The item is marked
     * favourite before the presenter call. itemPosition comes from the field set in
     * toggleFavourite.
     */
    private void addToFavourites(ProductItem currentProduct) {
        if (currentProduct != null) {
            currentProduct.setFavourite(true);
            presenter.addToWishlist(new WishlistUpdate(currentProduct, itemPosition));
            EcommerceTracker.trackAddToWishlist(currentProduct.getProduct(), pageSource);

            if (currentProduct.getProduct().trackingInfo != null)
                FavouriteTracker.trackAdded(currentProduct.getProduct().sku, "", currentProduct.getProduct().trackingInfo);

            WishlistSync.getInstance(WishlistSync.DEFAULT_KEY).add(currentProduct.getProduct());
        }
    }

    /**
     * Tapping a radio button only records the sort type. The listener labelled bx_apply_changes
     * sets it on currentData and re-applies currentData.
     */
    private void showSortOptions(final String[] sortTitles, final com.galnoto.landmarkshops.model.FilterOption sortModel, final int selectedIndex) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(AppController.getInstance().getString(R.string.bx_sort_by));
            builder.setCancelable(true);
            // A one-element array so the anonymous listeners can write the choice; it stays null
            // until a radio button is tapped, and Apply then keeps the current sort type but still
            // reloads.
            final String[] pickedSort = {null};
            builder.setPositiveButton(AppController.getInstance().getResources().getString(R.string.bx_apply_changes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentData != null) {
                        if (pickedSort[0] != null) currentData.setSortType(pickedSort[0]);
                        presenter.applyFilters(currentData, url, fragTag, false);

                        // The sort title is looked up by the index of the option flagged selected
                        // for the sort type now in currentData.
                        AnalyticsTracker.trackSort("Product Sort", sortTitles[getSortIndex(currentData.getSortType())], pageSource);

                    }
                    dialog.dismiss();
                }
            });

            View radioView = getActivity().getLayoutInflater().inflate(R.layout.bx_category_sort_dialog, null);
            RadioGroup radioGroup = radioView.findViewById(R.id.radio_group);

            for (int i = 0; i < sortTitles.length; i++) {
                // Each button's id is set to its index so its click listener can read back the
                // matching entry in sortModel.options.
                AppCompatRadioButton radioButton = getActivity().getLayoutInflater().inflate(R.layout.bx_sort_radio_btn, null).findViewById(R.id.radio_btn);
                radioButton.setText(sortTitles[i]);
                radioButton.setId(i);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTypeface(FontUtils.getTypeface(getActivity(), 3, LocaleUtils.getLanguage(AppController.getInstance())));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen._18sp));
                radioButton.setPadding(24, 24, 24, 24);
                if (i == selectedIndex) {
                    radioButton.setChecked(true);
                }
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentData != null && sortModel.options != null) {
                            pickedSort[0] = sortModel.options.get(radioButton.getId()).value;
                        }
                    }
                });
                radioGroup.addView(radioButton);
            }
            builder.setView(radioView);
            final AlertDialog dialog = builder.create();
            // Touches outside do not dismiss the dialog, while the Back key can, because the
            // builder is cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The title view exists only once the dialog is shown, so it is restyled after show().
            TextView alertTitle = dialog.findViewById(R.id.alertTitle);
            if (alertTitle != null) {
                alertTitle.setTypeface(FontUtils.getTypeface(getActivity(), 0, LocaleUtils.getLanguage(AppController.getInstance())));
                alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen._18sp));
            }
        }
    }

    /**
     * Checks in order, so a url with "/c/" is a category page even if it also has "/search".
     * Example: "/search?q=lamp" gives "search_page"; a url matching none gives null.
     */
    private String getPageType(String url) {
        return url.contains("/c/") ? "category_page" :
                (url.contains("/search") || url.contains("/s/")) ? "search_page" :
                        (url.contains("/d/") || url.contains("/department")) ? "departmen_page" :
                                null;
    }

    /**
     * Returns the index of the last option the presenter flags as selected for this sort type, or
     * 0 when none is flagged or the list is empty.
     */
    private int getSortIndex(String sort) {
        com.galnoto.landmarkshops.model.FilterOption sortModel = new com.galnoto.landmarkshops.model.FilterOption();
        sortModel.options = presenter.getSortOptions(sort);
        if (sortModel.options == null || sortModel.options.size() == 0) {
            return 0;
        }
        String[] sortTitles = new String[sortModel.options.size()];
        int selectedIndex = 0;
        for (int i = 0; i < sortModel.options.size(); i++) {
            sortTitles[i] = sortModel.options.get(i).label;
            if (sortModel.options.get(i).selected) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    private void toggleFavourite(Integer position, ProductItem product) {
        // Stored first because addToFavourites and the removal path both read it.
        itemPosition = position;
        // Signed-in users get an immediate add or remove, mirrored into WishlistSync; guests go to
        // login with request code 555 and the product waits in pendingFavouriteItem.
        if (!UserUtils.isGuest()) {
            if (!product.isFavourite()) {
                addToFavourites(product);
            } else {
                product.setFavourite(false);
                presenter.removeFromWishlist(new WishlistUpdate(product, itemPosition));
                WishlistSync.getInstance(WishlistSync.DEFAULT_KEY).remove(product.getProduct());
            }
        } else {
            Intent intent = IntentFactory.loginIntent(getContext());
            intent.putExtra("name", "favourite");
            startActivityForResult(intent, 555);
            this.pendingFavouriteItem = product;
        }
        // Does nothing for a guest, since refreshWishlist checks sign-in itself.
        refreshWishlist();
    }

    @Override
    public void refreshAdapter() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateWishlistState(boolean isFavourite, int position) {
        // Sends a FavouritePayload with the change, so the row gets a partial update carrying the
        // new state instead of a full rebind.
        productAdapter.notifyItemChanged(position, new ProductItemAnimator.FavouritePayload(isFavourite));
    }

    /**
     * Product cells take one column; the chips row, inline filter row and count row take spanCount
     * columns, so each fills a whole row. Example with spanCount 2: count row 2, each product 1.
     */
    class ProductSpanLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            switch (productAdapter.getItemViewType(position)) {
                case R.layout.item_category_product_grid:
                    return 1;
                case R.layout.item_selected_filter_chips_list:
                case R.layout.item_inline_filters_list:
                case R.layout.item_product_total_and_span_chooser_bx2:
                    return spanCount;
            }
            return -1;
        }
    }

    /** The rows above the products: the count row, inline filters and filter chips. */
    private int headerRows() {
        int rows = 0;
        while (rows < productAdapter.getItems().size() && !(productAdapter.getItems().get(rows) instanceof ProductItem)) rows++;
        return rows;
    }

    /**
     * Added in bindResults; it drives paging, impression tracking and the position counter.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int visibleCount = gridLayoutManager.getChildCount();
            int itemCount = gridLayoutManager.getItemCount();
            int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = gridLayoutManager.findLastVisibleItemPosition();

            // Load the next page when the end of the list comes near
            if (itemCount - headerRows() < totalCount) {
                // Requests the next page when the first visible position plus twice the visible
                // count passes the item count. Example: 40 items, 6 visible, first visible 30
                // gives 42 > 40, so it loads, provided the product rows (items minus header rows)
                // are still below totalCount.
                if (firstVisible + (2 * visibleCount) > itemCount) {
                    if (!isLoading) {
                        // Set before the request so later scroll events skip it until
                        // onProductsLoaded clears it.
                        isLoading = true;
                        progressLayout.setVisibility(View.VISIBLE);
                        presenter.loadNextPage(fragTag);
                    }
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                    if (AppState.impressionTrackingEnabled) {
                        // The product list is rebuilt from the current adapter items on each idle
                        // event, so it includes pages added since the last one.
                        cachedProducts = collectProducts(productAdapter.getItems());
                        if (cachedProducts != null) {
                            EcommerceTracker.trackImpressions(firstVisible, lastVisible, cachedProducts, pageSource);
                        }
                    }
                    // The presenter receives adapter positions, which include the header rows.
                    presenter.trackVisibleItems(firstVisible, lastVisible, productAdapter.getItems());
                }

                ensureHandler();
                lastScrollPosition = lastVisible;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 3000);
                // Cleared when scrolling stops, so the counter fade below starts.
                isUserScrolling = false;
            }
            // Runs a one-second animation to full alpha and, when it ends, hides the counter and
            // shows the sort and filter bar again.
            if (!isUserScrolling) {
                countLayout.animate()
                        .alpha(1.0f)
                        .setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                countLayout.setVisibility(View.GONE);
                                sortFilterLayout.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }

        /**
         * Clears and refills the shared cachedProducts list with the product of each ProductItem,
         * skipping header rows, and returns that same list.
         */
        private ArrayList<Product> collectProducts(List<com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem> mainList) {
            cachedProducts.clear();
            for (int i = 0; i < mainList.size(); i++) {
                if (mainList.get(i) instanceof ProductItem) {
                    ProductItem item = (ProductItem) mainList.get(i);
                    cachedProducts.add(item.getProduct());
                }
            }

            return cachedProducts;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = gridLayoutManager.findLastVisibleItemPosition();
            // The counter counts products, not rows: header rows are subtracted. Example: one
            // header row, first visible position 5, total 120 and label "Products" give "5/120
            // Products".
            countText.setText((firstVisible - headerRows() + 1) + "/" + totalCount + " " + productsLabel);
            isUserScrolling = true;

            // The counter shows only once the last visible position passes 8; after the loop the
            // text holds the last visible product's number, e.g. last visible 12 with one header
            // row gives "12/120 Products".
            if (lastVisible > 8) {
                countLayout.setVisibility(View.VISIBLE);
                for (int x = 1; x <= (lastVisible - firstVisible); x++) {
                    countText.setText((firstVisible + x - headerRows() + 1) + "/" + totalCount + " " + productsLabel);
                }
            } else {
                // At or below position 8 the counter hides and the sort and filter bar returns.
                if ((lastVisible - 1) < 8) {
                    countLayout.setVisibility(View.GONE);
                    sortFilterLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A LANDSCAPE orientation forces one column and rebuilds the decoration; any other or missing
     * value leaves the layout unchanged.
     */
    private void applyLandscapeLayout(String orientation) {
        if (TextUtils.isEmpty(orientation)) return;
        if (orientation.equalsIgnoreCase("LANDSCAPE")) {
            spanCount = 1;
            gridLayoutManager.setSpanCount(spanCount);
            if (itemDecoration != null) {
                productRecycler.removeItemDecoration(itemDecoration);
            }
            applyItemDecoration(productRecycler);
        }
    }

    /**
     * Called for a result with no products. When AI search is on, the banner shows unless the
     * adapter holds more than the count row, and while it shows the sort bar and counter are
     * hidden. When it is off the banner is hidden and the sort bar shown.
     */
    private void showAiSearchBanner() {
        if (AppState.aiSearchEnabled && aiBottomLayout != null) {
            if (productRecycler.getAdapter() != null) {
                if (productRecycler.getAdapter().getItemCount() > 1) {
                    aiBottomLayout.setVisibility(View.GONE);
                    countLayout.setVisibility(View.GONE);
                    sortFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    aiBottomLayout.setVisibility(View.VISIBLE);
                    countLayout.setVisibility(View.GONE);
                    sortFilterLayout.setVisibility(View.GONE);
                }
            }

            // Opens the home screen at the smart search entry, clearing the task above it, and
            // records the tap as coming from the zero result page.
            aiSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentFactory.homeIntent(AppController.getInstance());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("navigationIdentifier","/smartSearch");
                    startActivity(intent);
                    AnalyticsTracker.trackSmartSearch("AI search", "Zero result page", "", "smart_search");

                }
            });
        } else {
            aiBottomLayout.setVisibility(View.GONE);
            sortFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindResults(RefineData refineData, com.galnoto.landmarkshops.algolia.data.SearchResult algoliaSearch) {
        // One scroll listener: a reload replaces the last one.
        productRecycler.clearOnScrollListeners();
        productRecycler.addOnScrollListener(new ScrollListener());
        // Category pages with results show the department spinner; every other case clears the
        // result's departments and shows a plain title, hiding the close icon when that title is
        // empty.
        if (fragTag.equalsIgnoreCase("CATEGORY") && totalCount > 0) {
            showDepartmentList(algoliaSearch);
        } else {
            algoliaSearch.setDepartments(null);
            updateTitle(algoliaSearch);
            categoryTitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(categoryTitle.getText().toString()))
                closeIcon.setVisibility(View.GONE);
            spinnerTitle.setVisibility(View.GONE);
            spinnerTextView.setVisibility(View.GONE);
        }

        // Global flag read elsewhere; it is reset on every bind so only a search page leaves it
        // true.
        if (fragTag.equalsIgnoreCase("search")) {
            AppState.isSearchPage = true;
        } else {
            AppState.isSearchPage = false;
        }
        // Must come before the decoration is rebuilt, because inserting the chips row sets the
        // filterSpanCount the decoration uses.
        applyFilters(refineData);
        if (itemDecoration != null) {
            productRecycler.removeItemDecoration(itemDecoration);
        }
        applyItemDecoration(productRecycler);
        // Runs after the decoration is built, so a landscape result replaces it with a one-column
        // decoration.
        applyLandscapeLayout(algoliaSearch.getOrientation());
        hideProgressView();
    }

    /**
     * Finds and wires the views. The grid manager starts with the current spanCount and
     * ProductSpanLookup, and the adapter wraps productItems. This fragment handles the clicks, and
     * the root view is made focusable in touch mode so it receives the Back key through onKey.
     */
    private void initViews(View rootView) {
        productRecycler = rootView.findViewById(R.id.rvProductItems);
        spinnerRecycler = rootView.findViewById(R.id.spinnerItems);
        categoryTitle = rootView.findViewById(R.id.textCategoryTitle);
        spinnerTitle = rootView.findViewById(R.id.spinnerTitle);
        spinnerTextView = rootView.findViewById(R.id.spinnerTextView);
        spinnerTextView.setOnClickListener(this::onViewClicked);
        TextView sortBtn = rootView.findViewById(R.id.textSort);
        sortBtn.setOnClickListener(this::onViewClicked);

        TextView refineBtn = rootView.findViewById(R.id.textRefine);
        refineBtn.setOnClickListener(this::onViewClicked);

        productRecycler.setItemAnimator(new ProductItemAnimator());
        gridLayoutManager = new GridLayoutManager(AppController.getInstance(), spanCount, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new ProductSpanLookup());
        productRecycler.setLayoutManager(gridLayoutManager);
        productAdapter = new RecyclerAdapter(productItems, this, new ProductViewHolderFactory());
        productRecycler.setAdapter(productAdapter);
        refreshAdapter();
        AppCompatImageView btnBack = rootView.findViewById(R.id.ivCategoryBack);
        btnBack.setOnClickListener(this::onViewClicked);
        closeIcon = rootView.findViewById(R.id.ivCategoryClose);
        closeIcon.setOnClickListener(this::onViewClicked);
        searchIcon = rootView.findViewById(R.id.ivSearch);
        favouriteIcon = rootView.findViewById(R.id.ivFavourite);
        basketIcon = rootView.findViewById(R.id.ivBasket);
        basketBadge = rootView.findViewById(R.id.basket_badge_icon);
        searchIcon.setOnClickListener(this::onViewClicked);
        favouriteIcon.setOnClickListener(this::onViewClicked);
        basketIcon.setOnClickListener(this::onViewClicked);
        isSpinnerOpen = false;
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(this);
        scrollUpIcon = rootView.findViewById(R.id.ivScrollUp);
        scrollUpIcon.setOnClickListener(this::onViewClicked);
        // Label used by the scroll counter text.
        productsLabel = getString(R.string.products);
        countText = rootView.findViewById(R.id.tvCount);
        countLayout = rootView.findViewById(R.id.countLayout);
        sortFilterLayout = rootView.findViewById(R.id.sort_filter);
        progressLayout = rootView.findViewById(R.id.progressLayout);

        toolbar = rootView.findViewById(R.id.category_toolbar);
        // The toolbar back arrow is set up only on Lollipop and later, where it calls the
        // activity's back handling.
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
     * Only a result with a filter map updates currentData; a result without one leaves currentData
     * and filterSpanCount as they were. When the presenter reports selected filters, a chips row
     * is inserted at position 0, above the count row.
     */
    private void applyFilters(RefineData refineData) {
        if (refineData != null && refineData.getFilters() != null) {
            currentData = refineData;
            List<SelectedFilter> filters = presenter.getSelectedFilters(refineData);

            if (filters.size() > 0) {
                filterSpanCount = 2;
                productAdapter.getItems().add(0, new SelectedFiltersItem(filters));
                productAdapter.notifyItemInserted(0);
            } else {
                filterSpanCount = 1;
            }
        }
    }

    /**
     * Created lazily because onDestroyView sets it to null and the view may be created again.
     */
    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * Wired to the error view's button in onDynamicViewCreated.
     */
    private void retryLoad(View v) {
        loadProducts();
    }

    private void loadProducts() {
        // CategoryCode is set by openCategory on the page it opens; without it the search type is
        // "".
        String searchType = getArguments() != null && getArguments().getString("CategoryCode") != null ? getArguments().getString("CategoryCode") : "";
        // Resets paging state and swaps the bottom page spinner for the full-page progress view
        // before the presenter is called.
        isLoading = false;
        progressLayout.setVisibility(View.GONE);
        showProgressView();
        if (categoryData != null)
            presenter.loadProducts(url, fragTag, searchType, categoryData, reloadPending);
        else
            presenter.loadProducts(url, fragTag, searchType, null, reloadPending);

        reloadPending = false;
    }

    @Override
    public void showEmptyView(String message) {
        showView(ErrorViewHelper.EMPTY);
        if (loadTrace != null) {
            loadTrace.stop();
            loadTrace = null;
        }
    }

    /**
     * Reads the keys "data", "URL" and "FragTag". Search pages start with pageSource "Search".
     * Category pages send the last url segment to the tracker, with any query cut off:
     * "/c/home/towels?sort=x" gives "towels" before normalising.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            categoryData = bundle.getParcelable("data");
            url = bundle.getString("URL");
            fragTag = bundle.getString("FragTag");

            // Sets a flag on the ProductItem companion, not on this fragment: each list page sets
            // it from its url.
            if (url.equalsIgnoreCase("/search?q=badge.title.en:Clearance") || url.contains("/search?q=badge.title.en%3AClearance")) {
                ProductItem.Companion.setClearance(true);
            } else {
                ProductItem.Companion.setClearance(false);
            }
            if (fragTag.equalsIgnoreCase("Search")) {
                pageSource = "Search";
            } else if (fragTag.equalsIgnoreCase("Category")) {
                if (url != null) {

                    String[] categoryUrlParts = url.split("/");
                    String categoryName = categoryUrlParts[categoryUrlParts.length - 1].split("\\?")[0];

                    com.galnoto.landmarkshops.unbxd.UnbxdTracker.setCategory(StringUtils.normalize(categoryName));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the host activity's bottom navigation, then starts the first load once the views
        // from onCreateView exist.
        getActivity().findViewById(R.id.bnvLauncher).setVisibility(View.GONE);
        loadProducts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the refine screen; its "status" boolean goes to the presenter
        // when present, otherwise false.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A retry or a recreated view loads with the chosen filters.
            categoryData = data.getExtras().getParcelable("data");
            if (getArguments() != null) {
                getArguments().putParcelable("data", categoryData);
            }
            Bundle extras = data.getExtras();
            RefineData refineData = extras.getParcelable("data");

            if (extras.get("status") != null) {
                presenter.applyFilters(refineData, url, fragTag, extras.getBoolean("status"));
            } else {
                presenter.applyFilters(refineData, url, fragTag, false);
            }
        } else if (requestCode == 555 && resultCode != Activity.RESULT_CANCELED) {
            presenter.setLoggedIn(true);
            addToFavourites(pendingFavouriteItem);
            refreshWishlist();
        } else if (requestCode == 556 && resultCode != Activity.RESULT_CANCELED) {
            // Result code 101 from the product page opens text search.
            if (resultCode == 101) {
                Bundle bundle = new Bundle();
                bundle.putString("showSearchpage", "yes");
                navigateTo(getContext(), "/textSearch", bundle);
            }

            refreshWishlist();
        }
    }

    /**
     * Guests have no wishlist, so only signed-in users sync and redraw.
     */
    public void refreshWishlist() {
        if (!UserUtils.isGuest()) {
            presenter.syncWishlist();
            refreshAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CategoryPresenterImpl(this);
        // The tracked product list is replaced each time this fragment is created.
        AppState.trackedProducts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_bx, container, false);
        // Arguments are read before the trace starts because the trace name depends on the url's
        // page type.
        readArguments(getArguments());
        loadTrace = com.google.firebase.perf.FirebasePerformance.getInstance().newTrace(getPageType(url));
        loadTrace.start();
        // Created before any scroll listener runs, since collectProducts clears and reuses this
        // list.
        cachedProducts = new ArrayList<>();
        refreshWishlist();
        initViews(rootView);
        ensureHandler();

        //  BX Ai-search Bottom View
        aiBottomLayout = rootView.findViewById(R.id.viewStub_Ai_Bottom_Layout);
        aiSearchButton = rootView.findViewById(R.id.ai_search_try_now_btn);
        aiBottomLayout.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the view is destroyed and drops the handler, which
        // ensureHandler creates again later.
        presenter.detach();
        handler = null;
        super.onDestroyView();
    }

    @Override
    public void onDynamicViewCreated(View rootView, int viewId) {
        super.onDynamicViewCreated(rootView, viewId);
        View apiErrorView = rootView.findViewById(R.id.apiErrorTakeMeHome);
        if (apiErrorView != null) {
            // The error view is created at run time, so its button is wired here to reload.
            apiErrorView.setOnClickListener(view -> retryLoad(view));
        }
    }

    /**
     * Handles the toolbar, sort, refine, scroll-up and spinner clicks; it does nothing once the
     * fragment is detached.
     */
    @Override
    public void onViewClicked(View v) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivSearch:
                NavigationState.INSTANCE.setSearchSource("ProductListPage");
                Bundle data = new Bundle();
                data.putString("showSearchpage", "yes");
                navigateTo(getContext(), "/textSearch", data);
                break;
            case R.id.ivBasket:
                startActivity(new Intent(getActivity(), BasketAddressPaymentActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.ivFavourite:
                // Signed-in users open the favourites screen through the home screen; guests are
                // sent to login with request code 111.
                if (!UserUtils.isGuest()) {
                    Intent intent = IntentFactory.homeIntent(getActivity());

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("navigationIdentifier", "/favorite");
                    startActivity(intent);
                } else {
                    if (getContext() != null) {
                        startActivityForResult(IntentFactory.loginIntent(getActivity()), 111);
                    }
                }
                break;
            case R.id.ivScrollUp:
                // The fling is stopped first so it does not move the list again after the jump to
                // the top.
                productRecycler.stopScroll();
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
                countLayout.setVisibility(View.GONE);
                sortFilterLayout.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackClick("PLP Other Events", "Clicked up arrow");
                break;
            case R.id.textSort:
                // No sort dialog opens before a result has set currentData.
                if (currentData != null)
                    showSortDialog(currentData.getSortType());
                break;
            case R.id.textRefine:
                Intent intent = new Intent(v.getContext(), BrandRefineActivityNew.class);
                // The refine screen gets the presenter's refine data, and its result returns under
                // request code 100.
                intent.putExtra("data", presenter.getRefineData());
                startActivityForResult(intent, 100);
                break;
            case R.id.ivCategoryBack:
                // The back arrow and the close icon first collapse an open department list; only
                // the close icon also clears the category path when leaving.
                if (isSpinnerOpen) {
                    isSpinnerOpen = false;
                    setSpinnerIcon(R.drawable.ic_down_chevron);
                    spinnerRecycler.setVisibility(View.GONE);
                } else
                    goBack();
                break;
            case R.id.ivCategoryClose:
                if (isSpinnerOpen) {
                    isSpinnerOpen = false;
                    setSpinnerIcon(R.drawable.ic_down_chevron);
                    spinnerRecycler.setVisibility(View.GONE);
                } else {
                    goBack();
                    NavigationState.INSTANCE.setCategoryPath("");
                }
                break;
            case R.id.spinnerTextView:
                if (!isSpinnerOpen) {
                    isSpinnerOpen = true;
                    setSpinnerIcon(R.drawable.ic_chevron_up);
                    spinnerRecycler.setVisibility(View.VISIBLE);
                } else {
                    isSpinnerOpen = false;
                    setSpinnerIcon(R.drawable.ic_down_chevron);
                    spinnerRecycler.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setSpinnerIcon(int iconResource) {
        // The chevron sits at the text start: left in right-to-left layouts, right otherwise.
        if (LocaleUtils.isRtl()) {
            spinnerTextView.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
        } else {
            spinnerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event of Back is consumed; its up event and all other keys return false
        // and pass on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back closes the open department list first, otherwise leaves the page
                if (!isSpinnerOpen) {
                    goBack();
                    return true;
                } else {
                    isSpinnerOpen = false;
                    setSpinnerIcon(R.drawable.ic_down_chevron);
                    spinnerRecycler.setVisibility(View.GONE);
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the trace reference, so results arriving after a pause no longer stop it.
        if (loadTrace != null) {
            loadTrace = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Basket badge and screen name are refreshed each time the page comes back to the front.
        ScreenTracker.setCurrentScreen("ProductListPage");
        showBasketCount();
        AppState.currentScreen = TAG;
    }

    @Override
    public void showBasketCount() {
        // && binds tighter than ||, so the badge logic runs for a signed-in user with a token, or
        // for anyone with a guest cart id. The badge hides when cartCount is the string "0".
        if (!UserUtils.isGuest() && !TextUtils.isEmpty(UserUtils.getUserToken()) || !TextUtils.isEmpty(UserUtils.getAnonymousCartId())) {
            if (AppState.cartCount.equals("0")) {
                basketBadge.setVisibility(View.GONE);
            } else {
                basketBadge.setVisibility(View.VISIBLE);
                basketBadge.setText(AppState.cartCount);
            }
        } else {
            basketBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Page 0 rebuilds the list: count row, products, then an optional chips row inserted above
     * them. Later pages only append their items. Nothing is bound once the fragment is detached,
     * though the count holder and trace still run.
     */
    @Override
    public void onProductsLoaded(RefineData filterData, com.galnoto.landmarkshops.algolia.data.SearchResult algoliaSearch, int pageNumber, List<com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem> childItems, ArrayList<com.galnoto.landmarkshops.model.FilterOption> sortData) {
        if (isAdded()) {
            isLoading = false;
            progressLayout.setVisibility(View.GONE);
            if (pageNumber == 0) {
                // The employee flag is set on the ProductItem companion, so it applies to every
                // product item built after this.
                ProductItem.Companion.setEmployee(new com.galnoto.landmarkshops.conifguration.ApplicationPreferences(getContext()).getBoolean("ISEMPLOYEE"));
                totalCount = presenter.getTotalCount();
                // Reads as (LANDSCAPE orientation) || (no results). Each fresh load sets
                // showInlineFilters again, so a later result with products shows them.
                if (algoliaSearch.getOrientation() != null && algoliaSearch.getOrientation().equalsIgnoreCase("LANDSCAPE") || totalCount == 0) {
                    showInlineFilters = false;
                } else {
                    showInlineFilters = true;
                }
                // Old rows are cleared first so chips and products from the last load do not
                // remain.
                if (productAdapter.getItems().size() > 0) {
                    productAdapter.getItems().clear();
                    productAdapter.notifyDataSetChanged();
                }
                productAdapter.getItems().add(0, new ProductCountItem(totalCount, spanCount, showInlineFilters));
                productAdapter.notifyItemInserted(0);
                productAdapter.getItems().addAll(algoliaSearch.getProducts());
                productAdapter.notifyDataSetChanged();

               // Reads the count back from the count row just inserted, so headerProductCount
               // equals totalCount here.
               for (int i = 0; i < productAdapter.getItems().size(); i++) {
                    if (productAdapter.getItems().get(i) instanceof ProductCountItem) {
                        headerProductCount = ((ProductCountItem) productAdapter.getItems().get(i)).getCount();
                        break;
                    }
                }

               if (headerProductCount==0){
                   showAiSearchBanner();
               }else {
                   aiBottomLayout.setVisibility(View.GONE);
               }

                // Bound after the rows are in place, because applyFilters inserts the chips row at
                // position 0 above the count row.
                bindResults(filterData, algoliaSearch);
                // Search pages take the page name, or the query if there is none; category pages
                // replace pageSource only when a page name is present.
                if (fragTag.equalsIgnoreCase("Search")) {
                    if (algoliaSearch.getPageName() != null)
                        pageSource = algoliaSearch.getPageName();
                    else if (algoliaSearch.getQuery() != null)
                        pageSource = algoliaSearch.getQuery();
                } else if (fragTag.equalsIgnoreCase("Category")) {
                    if (algoliaSearch.getPageName() != null) {
                        pageSource = algoliaSearch.getPageName();
                    }
                }

            } else {
                productAdapter.getItems().addAll(childItems);
                productAdapter.notifyDataSetChanged();
            }

            // A result for refine page 1 returns the list to the top.
            if (filterData.getPage() == 1)
                productRecycler.scrollToPosition(0);
        }
        // Publishes the total as text even when the fragment is detached.
        ResultCountHolder.setCount(String.valueOf(totalCount));
        if (loadTrace != null) {
            loadTrace.stop();
            loadTrace = null;
        }
    }

    @Override
    public void openCategory(String url, RefineData data) {
        Bundle bundle = new Bundle();
        bundle.putString("CategoryCode", data.getCategoryCode());
        bundle.putParcelable("data", data);
        navigateTo(getActivity(), url, bundle);
    }

    /**
     * Without a category name, the title and spinner keep their current state.
     */
    private void showDepartmentList(com.galnoto.landmarkshops.algolia.data.SearchResult algoliaSearch) {
        if (algoliaSearch.getCategoryName() != null) {
            setTextOrEmpty(categoryTitle, algoliaSearch.getCategoryName());
            populateSpinner(algoliaSearch);
        }
    }
}
