/*
 * Drives the product list page inside LauncherActivity against the stub backend, in two forms: the
 * newer page reached through BaseFragment.route, and the older BrandCategoryFragment placed
 * straight into the launcher container. The helpers share controller, activity, page and list.
 * Every open path builds a launcher, puts a page in launcherContainer and then calls waitForPage,
 * which sets the page and list that the row, product and text helpers read. Rows are read from the
 * RecyclerAdapter's items, where products sit among header rows, and row views are fetched only
 * after they are scrolled into layout. Several tests loop over both page forms to hold them to the
 * same behaviour.
 */
package com.galnoto.landmarkshops.bx2.algolia.categories.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.galnoto.landmarkshops.algolia.data.SearchResult;
import com.galnoto.landmarkshops.api.service.ApiServiceManager;
import com.galnoto.landmarkshops.application.AppState;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerAdapter;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.contract.CategoryView;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductCountItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.ProductItem;
import com.galnoto.landmarkshops.bx2.algolia.categories.data.SelectedFiltersItem;
import com.galnoto.landmarkshops.bx2.commons.views.BaseFragment;
import com.galnoto.landmarkshops.bx2.product.view.ProductDetailsActivity;
import com.galnoto.landmarkshops.conifguration.ApplicationPreferences;
import com.galnoto.landmarkshops.launcher.LauncherActivity;
import com.galnoto.landmarkshops.bx2.departments.Department;
import com.galnoto.landmarkshops.bx2.departments.DepartmentRepository;
import com.galnoto.landmarkshops.login.LoginActivity;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;
import com.galnoto.landmarkshops.unbxd.RefineData;
import com.galnoto.landmarkshops.unbxd.refine.view.BrandRefineActivityNew;
import com.galnoto.landmarkshops.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductListPageTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Kept so a test can drive the lifecycle, as the sign-in test does when the launcher leaves
     * for the login screen and comes back.
     */
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;
    private Fragment page;
    private RecyclerView list;

    @Before
    public void resetState() {
        // AppState fields are static and keep their values from one test to the next, so each test
        // starts as a guest run with tracking and the smart search banner off.
        AppState.cartCount = "0";
        AppState.cartCountLoaded = false;
        AppState.aiSearchEnabled = false;
        AppState.impressionTrackingEnabled = false;
        // Two departments in a known order: the spinner test taps adapter position 1 and expects
        // the Decor URL.
        DepartmentRepository.INSTANCE.setDepartments(Arrays.asList(new Department("Furniture", "/c/furniture"), new Department("Decor", "/c/decor")));
    }

    /** Opens the list page that the router opens for url in the launcher, and waits for its first page. */
    private void open(String url) {
        open(false, url, new Bundle());
    }

    /** Opens the older list page as a fragment host would, in the launcher's container. */
    private void openOld(String url, Bundle extras) {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        // Copies the caller's extras, so adding URL and FragTag does not change the caller's
        // Bundle.
        Bundle args = new Bundle(extras);
        args.putString("URL", url);
        args.putString("FragTag", "Category");
        Fragment old = new BrandCategoryFragment();
        old.setArguments(args);
        // commitNow runs the transaction at once, so waitForPage finds the fragment in the
        // container straight away.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.launcherContainer, old).commitNow();
        waitForPage();
    }

    /** Opens url on the newer page (through the router) or on the older page. */
    private void open(boolean older, String url, Bundle extras) {
        if (older) {
            openOld(url, extras);
        } else {
            controller = Robolectric.buildActivity(LauncherActivity.class).setup();
            activity = controller.get();
            BaseFragment.route(activity, url, extras);
            // Runs whatever the route left queued on the main looper before the container is read;
            // otherwise waitForPage could read the container before the routed page is in it.
            shadowOf(getMainLooper()).idle();
            waitForPage();
        }
    }

    private void waitForPage() {
        page = activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer);
        list = page.requireView().findViewById(R.id.rvProductItems);
        // The progress view is checked for null rather than for visibility, so loading counts as
        // done only once that view has been removed. An empty result still passes the count check
        // because header rows, such as the product count row, are adapter items too.
        Await.until(() -> list.getAdapter().getItemCount() > 0 && page.requireView().findViewById(R.id.progressView) == null);
    }

    private List<ProductItem> products() {
        List<ProductItem> products = new ArrayList<>();
        for (RecyclerItem item : ((RecyclerAdapter) list.getAdapter()).getItems()) {
            // The adapter also holds header rows, such as the count and selected-filter rows, so
            // only ProductItem rows count as products.
            if (item instanceof ProductItem) products.add((ProductItem) item);
        }
        return products;
    }

    private int position(Class<?> rowType) {
        List<RecyclerItem> items = ((RecyclerAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) if (rowType.isInstance(items.get(i))) return i;
        // Fails with the row type's name when the adapter has no such row, instead of returning -1
        // and failing later on a null holder.
        throw new AssertionError("no " + rowType.getSimpleName());
    }

    private View row(Class<?> rowType) {
        int position = position(rowType);
        // A holder exists only for a laid-out row, so the list is scrolled and the looper idled
        // first; otherwise findViewHolderForAdapterPosition can return null for an off-screen row.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int id) {
        return page.requireView().findViewById(id);
    }

    /** Scrolls to the last row and lets a scroll start and stop there, as a fling would. */
    private void scrollToEnd() {
        // scrollToPosition alone reports no scroll state change. The one-pixel smooth scroll
        // followed by stopScroll is what lets scroll listeners see a scroll start and stop at the
        // end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    private JsonNode http(String method, String path, String body, String token) throws Exception {
        // The path is appended without a slash, so this relies on the base URL ending in one.
        // These calls go straight to the stub, bypassing the app, to sign in and to read or clear
        // the wishlist.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server().getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // Added only when a token is given, as for the wishlist calls after sign-in; the token
        // request itself passes null.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws on an error status here, so a failed call surfaces as an
        // exception rather than as an empty tree.
        try (InputStream in = c.getInputStream()) {
            return ApiServiceManager.MAPPER.readTree(in);
        }
    }

    @Test
    public void listUrlOpensTheListPageInTheLauncherWithItsProductsCountAndBasketBadge() {
        anonymousCart();
        Bundle extras = new Bundle();
        extras.putString("fromPage", "Home");
        // Routing with the application context rather than an activity makes the route start the
        // launcher with an intent. The test then builds the launcher from that intent, as the
        // system would.
        BaseFragment.route(ApplicationProvider.getApplicationContext(), "/c/sofas", extras);
        Intent launcher = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("/c/sofas", launcher.getStringExtra("navigationIdentifier"));
        activity = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idle();
        waitForPage();
        // The routed page keeps the Category tag and the extras passed to route, such as fromPage.
        assertEquals("Category", page.requireArguments().getString("FragTag"));
        assertEquals("Home", page.requireArguments().getString("fromPage"));

        assertEquals("Sofas", text(R.id.textCategoryTitle).getText().toString());
        assertEquals(Arrays.asList("P1001", "P1002", "P1003", "P1004"), codes());
        assertEquals("4 products", ((TextView) row(ProductCountItem.class)
                .findViewById(R.id.tvTotalProducts)).getText().toString());
        // The badge fills in after the list, so it is awaited; 3 matches the units the basket
        // screen shows for the same anonymous cart.
        Await.until(() -> "3".contentEquals(text(R.id.basket_badge_icon).getText()));

        row(ProductItem.class).performClick();
        // The first product row's click starts the details screen for a result, carrying that
        // row's product code.
        Intent details = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P1001", details.getStringExtra("argument_product_id"));
    }

    private static void anonymousCart() {
        new ApplicationPreferences(ApplicationProvider.getApplicationContext()).putString(UserUtils.KEY_ANONYMOUS_CART_ID, "anon-cart-1");
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (ProductItem item : products()) codes.add(item.getProduct().code);
        return codes;
    }

    @Test
    public void oldListPageLoadsThroughTheSamePresenterReadsTheCartForItsBadgeAndHidesTheBanner() {
        anonymousCart();
        openOld("/c/lighting", new Bundle());

        assertEquals(Arrays.asList("P1013", "P1014", "P1015", "P1016"), codes());
        Await.until(() -> "3".contentEquals(text(R.id.basket_badge_icon).getText()));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.viewStub_Ai_Bottom_Layout).getVisibility());
        row(ProductCountItem.class).findViewById(R.id.gridToggle).performClick();
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pagingLoadsEveryProductOnceAndStopsAtTheTotal() {
        open("/search");
        // The first page holds 12 products. Four scrolls to the end are more than the one further
        // page the total needs. So 24 afterwards shows that paging stops at the total, and 24
        // distinct codes show that no page was appended twice.
        assertEquals(12, products().size());
        for (int i = 0; i < 4; i++) {
            scrollToEnd();
            // Each scroll waits for the load it started to finish before the next one, so the
            // count reflects completed loads.
            Await.until(() -> page.requireView().findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        }
        assertEquals(24, products().size());
        assertEquals(24, new HashSet<>(codes()).size());
    }

    @Test
    public void pagingAndTheCountTextCountProductsNotHeaderRows() {
        for (boolean older : new boolean[]{false, true}) {
            RefineData data = new RefineData();
            // A single price filter passed through RefineData in the extras gives the page a
            // selected-filters row with one chip.
            data.getFilters().put("price", new ArrayList<>(Arrays.asList("100+")));
            Bundle extras = new Bundle();
            extras.putParcelable("data", data);
            open(older, "/search", extras);
            assertEquals(1, ((ViewGroup) row(SelectedFiltersItem.class).findViewById(R.id.chipsContainer)).getChildCount());
            for (int i = 0; i < 3; i++) {
                scrollToEnd();
                Await.until(() -> page.requireView().findViewById(R.id.progressLayout).getVisibility() == View.GONE);
            }
            assertEquals(14, products().size());
            // 14/14 shows that both the loaded figure and the total figure count products only;
            // the selected-filters and count rows in the adapter are left out of both.
            assertEquals("14/14 products", text(R.id.tvCount).getText().toString());
        }
    }

    /** Picks the sort in the sort dialog and applies it. */
    private void sortBy(String sort) {
        text(R.id.textSort).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup radios = dialog.findViewById(R.id.radio_group);
        for (int i = 0; i < radios.getChildCount(); i++) {
            // Clicks every radio whose label matches. If none matches, the positive button still
            // applies whatever was already selected.
            if (((RadioButton) radios.getChildAt(i)).getText().toString().equals(sort)) radios.getChildAt(i).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sortDialogAppliesTheChosenSort() {
        open("/c/living");
        sortBy("Price (low to high)");
        // Waits for the reload, seen when the cheapest product P1007 comes first, before checking
        // that prices never decrease down the list.
        Await.until(() -> codes().get(0).equals("P1007"));
        List<ProductItem> products = products();
        for (int i = 1; i < products.size(); i++) {
            assertTrue(products.get(i - 1).getProduct().price.getValue() <= products.get(i).getProduct().price.getValue());
        }
    }

    @Test
    public void aReloadedListReportsEachScrollStopOnce() {
        AppState.impressionTrackingEnabled = true;
        for (boolean older : new boolean[]{false, true}) {
            open(older, "/c/living", new Bundle());
            sortBy("Price (low to high)");
            Await.until(() -> codes().get(0).equals("P1007"));
            // The log is cleared after the reload so that only the next scroll's stop is counted;
            // a count of 2 would mean the reloaded list reported that stop twice.
            ShadowLog.clear();
            list.smoothScrollBy(0, 1);
            list.stopScroll();
            long impressions = ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.startsWith("ecommerce impressions")).count();
            assertEquals(1, impressions);
        }
    }

    @Test
    public void onlyTheClearanceListShowsItsPricesInTheSaleColour() {
        open("/search?q=badge.title.en:Clearance");
        assertEquals(activity.getColor(R.color.sale_red), ((TextView) row(ProductItem.class).findViewById(R.id.productPrice)).getCurrentTextColor());
        // Routes to the sofas list in the same launcher to check that the sale colour is not
        // carried over to a list without the clearance query.
        BaseFragment.route(activity, "/c/sofas", new Bundle());
        shadowOf(getMainLooper()).idle();
        waitForPage();
        assertEquals(activity.getColor(R.color._242428), ((TextView) row(ProductItem.class).findViewById(R.id.productPrice)).getCurrentTextColor());
    }

    @Test
    public void anAnswerWithOnlyAPageNameAndNoRefineDataLeavesTheTitleEmpty() {
        for (boolean older : new boolean[]{false, true}) {
            open(older, "/search?q=zzzz", new Bundle());
            JsonNode answer = ApiServiceManager.MAPPER.createObjectNode().put("pageName", "search");
            ((CategoryView) page).onProductsLoaded(new RefineData(), new SearchResult(answer, new ArrayList<>()), 0, new ArrayList<>(), new ArrayList<>());
            assertEquals("", text(R.id.textCategoryTitle).getText().toString());
        }
    }

    @Test
    public void refineResultFiltersTheListAndItsChipTakesTheFilterOff() {
        open("/c/living");
        text(R.id.textRefine).performClick();
        Intent refine = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(BrandRefineActivityNew.class.getName(), refine.getComponent().getClassName());
        // The refine screen is started for a result carrying the current RefineData. The test adds
        // a brand filter to it and returns it with RESULT_OK, as that screen would.
        RefineData data = refine.getParcelableExtra("data");
        data.getFilters().put("brand", new ArrayList<>(Arrays.asList("Koramo")));
        shadowOf(activity).receiveResult(refine, Activity.RESULT_OK, new Intent().putExtra("data", data));

        // Only two products match the brand. Tapping the only chip removes that filter, and the
        // list returns to all 7 products of the category.
        Await.until(() -> codes().equals(Arrays.asList("P1005", "P1007")));
        ViewGroup chips = row(SelectedFiltersItem.class).findViewById(R.id.chipsContainer);
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).performClick();
        Await.until(() -> products().size() == 7);
    }

    @Test
    public void guestHeartGoesToLoginAddsTheProductOnceSignedInAndTheBadgeShowsTheUsersCart() throws Exception {
        for (boolean older : new boolean[]{false, true}) {
            resetState(); // a guest in a new run of the app
            // Cleared because resetState only resets AppState, not stored preferences.
            new ApplicationPreferences(ApplicationProvider.getApplicationContext()).remove(UserUtils.KEY_USER_TOKEN);
            anonymousCart();
            open(older, "/c/sofas", new Bundle());
            Await.until(() -> "3".contentEquals(text(R.id.basket_badge_icon).getText()));
            row(ProductItem.class).findViewById(R.id.imageFavourite).performClick();
            Intent login = shadowOf(activity).peekNextStartedActivityForResult().intent;
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

            // Signs in directly against the stub's token endpoint. It then saves the session as
            // the sign-in screen would, with the user's own cart id, and drops the anonymous cart
            // id.
            JsonNode token = http("POST", "api/auth/token", "{\"username\":\"omar@example.com\",\"password\":\"pass456\"}", null);
            UserUtils.saveSession(token.path("access_token").asText(), token.path("userUID").asText(), "omar-cart-1");
            new ApplicationPreferences(activity).remove(UserUtils.KEY_ANONYMOUS_CART_ID);
            // The launcher is paused and stopped before the result arrives and resumed after it,
            // matching the order of a return from the login screen, so both the result handling
            // and the resume handling run.
            controller.pause().stop();
            shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
            controller.restart().start().resume();

            String accessToken = token.path("access_token").asText();
            // The lambda catches the checked exceptions that http throws and rethrows them as
            // AssertionError, so the wait ends with the cause instead of polling on.
            Await.until(() -> {
                try {
                    return http("GET", "api/wishlist", null, accessToken).path("products").toString().contains("P1001");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            Await.until(() -> row(ProductItem.class).findViewById(R.id.imageFavourite).isSelected());
            // The badge moves from the guest's 3 to the signed-in user's own cart count of 5.
            Await.until(() -> "5".contentEquals(text(R.id.basket_badge_icon).getText()));
            // Removes the product from the user's wishlist on the stub, so the next pass starts
            // with it not yet added.
            http("DELETE", "api/wishlist/P1001", null, accessToken);
        }
    }

    @Test
    public void zeroResultsShowTheSmartSearchBanner() {
        // Enabled here, whereas resetState turns it off for every other test.
        AppState.aiSearchEnabled = true;
        // With no products the page still has its count row, so waitForPage's non-empty adapter
        // check passes on header rows alone.
        open("/search?q=zzzz");
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.viewStub_Ai_Bottom_Layout).getVisibility());
        assertEquals("0 products", ((TextView) row(ProductCountItem.class)
                .findViewById(R.id.tvTotalProducts)).getText().toString());
    }

    @Test
    public void departmentSpinnerOpensOnATapClosesOnBackAndOpensAnotherDepartment() {
        for (boolean older : new boolean[]{false, true}) {
            open(older, "/c/furniture", new Bundle());
            assertEquals("Furniture", text(R.id.spinnerTextView).getText().toString());
            // A department URL shows the department name in the spinner text and hides the plain
            // category title.
            assertEquals(View.GONE, text(R.id.textCategoryTitle).getVisibility());
            RecyclerView spinner = page.requireView().findViewById(R.id.spinnerItems);
            text(R.id.spinnerTextView).performClick();
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // The back arrow closes the open spinner and keeps the same page in the container
            // instead of leaving it.
            page.requireView().findViewById(R.id.ivCategoryBack).performClick();
            assertEquals(View.GONE, spinner.getVisibility());
            assertEquals(page, activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer));

            text(R.id.spinnerTextView).performClick();
            shadowOf(getMainLooper()).idle();
            // Position 1 is Decor in the list set by resetState; picking it replaces the page with
            // one for that department's URL.
            spinner.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(getMainLooper()).idle();
            Fragment next = activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer);
            assertEquals("/c/decor", next.requireArguments().getString("URL"));
        }
    }

    @Test
    public void gridToggleSwitchesBetweenTwoColumnsAndOne() {
        open("/c/sofas");
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        // Each tap on the count row's toggle flips the span count between 2 and 1; the row is
        // looked up again before each tap rather than reused.
        row(ProductCountItem.class).findViewById(R.id.gridToggle).performClick();
        assertEquals(1, layout.getSpanCount());
        row(ProductCountItem.class).findViewById(R.id.gridToggle).performClick();
        assertEquals(2, layout.getSpanCount());
    }
}
