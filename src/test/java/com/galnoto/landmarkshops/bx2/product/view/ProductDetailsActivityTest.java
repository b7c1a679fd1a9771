/*
 * Opens the product details screen against the test backend and checks what it shows for a known
 * product, an unknown one and a failed connection. open builds the screen's intent with the
 * product code and the page it came from. Each test then waits with Await until the background
 * load has updated the views. BackendRule starts a fresh backend for every test and restores the
 * app's settings afterwards.
 */
package com.galnoto.landmarkshops.bx2.product.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.api.service.ApiServiceManager;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static ProductDetailsActivity open(String code) {
        // fromPage is set as when the screen is reached from a category list.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProductDetailsActivity.class)
                .putExtra("argument_product_id", code).putExtra("fromPage", "Category");
        return Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    }

    private static String text(ProductDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductWithItsBadgesInConfiguredOrder() {
        ProductDetailsActivity activity = open("P1024");
        // The name starts empty and is filled only when the product response arrives, so a
        // non-empty name means loading is done.
        Await.until(() -> !text(activity, R.id.tvProductName).isEmpty());

        assertEquals("Mavi Woven Basket Planter", text(activity, R.id.tvProductName));
        assertEquals("Solvane", text(activity, R.id.tvProductBrand));
        assertEquals("AED 39.00", text(activity, R.id.tvProductPrice));
        // the backend lists New, Online Only; configureBadges reverses them
        assertEquals("Online Only, New", text(activity, R.id.tvProductBadges));
    }

    @Test
    public void unknownProductShowsTheApiErrorView() {
        ProductDetailsActivity activity = open("P9999");
        // Passes once the error view with the take-me-home action is in the hierarchy; otherwise
        // the wait fails after 10 s.
        Await.until(() -> activity.findViewById(R.id.apiErrorTakeMeHome) != null);
    }

    @Test
    public void noConnectionShowsNoInternetAndTryAgainLoads() {
        // Kept so the working backend can be restored for the retry.
        String backendUrl = System.getProperty("backend.url");
        // Nothing listens on loopback port 1, so the load fails with a refused connection and the
        // no-internet view appears.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        ProductDetailsActivity activity = open("P1001");
        Await.until(() -> activity.findViewById(R.id.noInternetTryAgain) != null);

        System.setProperty("backend.url", backendUrl);
        // The restored address takes effect through ApiServiceManager.initialize, the same call
        // BackendRule makes after setting it.
        ApiServiceManager.initialize();
        // Tapping try again must reload the same product, now from the working backend.
        activity.findViewById(R.id.noInternetTryAgain).performClick();
        Await.until(() -> text(activity, R.id.tvProductName).equals("Dravo 3-Seater Fabric Sofa"));
    }
}
