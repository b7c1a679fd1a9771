/*
 * Exercises the home page inside LauncherActivity against the stub backend. It covers which
 * components the page shows, where their clicks lead, the mobile verification banner, the
 * notification icon, scroll restoration, removing the sale notice and retrying after a failed
 * connection. launch builds the launcher and waits for the home list's seven rows. returnToHome
 * runs a full pause-to-resume cycle so that the checks made on returning run again. Two tests
 * point the backend.url system property at another address before launching.
 */
package com.galnoto.landmarkshops.bx2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.applications.homecentre.R;
import com.galnoto.backendstub.BackendServer;
import com.galnoto.landmarkshops.api.service.ApiServiceManager;
import com.galnoto.landmarkshops.application.AppConstants;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerAdapter;
import com.galnoto.landmarkshops.bx2.departments.DepartmentRepository;
import com.galnoto.landmarkshops.conifguration.ApplicationPreferences;
import com.galnoto.landmarkshops.launcher.LauncherActivity;
import com.galnoto.landmarkshops.login.LoginActivity;
import com.galnoto.landmarkshops.myaccount.v1.MyAccountActivity;
import com.galnoto.landmarkshops.reactnative.ReactNativeActivity;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;
import com.galnoto.landmarkshops.testing.Views;
import com.galnoto.landmarkshops.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeBXFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;
    private RecyclerView list;

    @Before
    public void resetFlags() {
        // These statics keep their values between tests; the departments are emptied so the first
        // test can watch the home load fill them.
        AppConstants.isMobileVerificationRequired = false;
        AppConstants.PREF_IS_SNACKBAR_SHOW = true;
        AppConstants.PREF_FROM_SHOW_NOTIFY = false;
        DepartmentRepository.INSTANCE.setDepartments(List.of());
    }

    private void launch() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerViewHome);
        // Seven children means the home list is fully bound from the stub's answer; the sale
        // notice test counts down from this.
        Await.until(() -> list.getChildCount() == 7);
    }

    private void returnToHome() {
        // A full stop and restart rather than just a resume, so the page runs its checks on return
        // with the newly saved session.
        controller.pause().stop().restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheComponentsFromTheBackend() {
        launch();
        List<String> texts = Views.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Sofas", "Lighting", "Clearance", "New in bedroom", "Browse all departments", "Trending now",
                "Dravo 3-Seater Fabric Sofa   AED 1899.00", "Our season sale has ended", "Photos", "Videos", "Find a store near you")));
        // Departments arrive with the home load, so they are awaited; the first one carries the
        // furniture URL.
        Await.until(() -> DepartmentRepository.INSTANCE.getDepartments().size() == 2);
        assertEquals("/c/furniture", DepartmentRepository.INSTANCE.getDepartments().get(0).getUrl());
    }

    @Test
    public void clicksReachTheirRoutes() {
        launch();
        activity.findViewById(R.id.item_explore_search).performClick();
        // getNextStartedActivity takes each started intent off the queue, so each assertion reads
        // the intent started by the click just before it.
        assertEquals("/textSearch", shadowOf(activity).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRA_ROUTE));

        ((View) Views.withText(list, "Find a store near you").getParent().getParent()).performClick();
        assertEquals("/storeLocator", shadowOf(activity).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRA_ROUTE));
        Views.withText(list, "Photos").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://social.example.com/photos", link.getDataString());
    }

    @Test
    public void theVerificationBannerShowsForSignedInUsersWhoMustVerifyUntilDismissed() {
        AppConstants.isMobileVerificationRequired = true;
        launch();
        View banner = activity.findViewById(R.id.custom_snackbar);
        // With verification required but no session, the banner stays hidden; it appears only
        // after a session is saved and the page returns.
        assertEquals(View.GONE, banner.getVisibility());

        UserUtils.saveSession("token-1", "sara@example.com", "sara-cart-1");
        returnToHome();
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.findViewById(R.id.tv_snackbar_link).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("AccountSettingActivity", settings.getStringExtra("page"));
        // The link and the dismiss action each show a toast with their own string.
        assertEquals(activity.getString(R.string.snacbar_link), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_snackbar_dismiss).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(activity.getString(R.string.snackbar_dismiss), ShadowToast.getTextOfLatestToast());
        returnToHome();
        // The dismissal outlasts a return to the page while the flag stays set.
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Signs in on the sign-in screen; the new launcher starts with the flag of a new process. */
    private void signInAndStart(String email, String password, boolean verificationFlag) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        Await.until(login::isFinishing);
        // Set after sign-in, so the launcher starts with the given value whatever sign-in left in
        // the flag.
        AppConstants.isMobileVerificationRequired = verificationFlag;
        launch();
    }

    @Test
    public void theBannerShowsAtStartWhenTheSignedInUsersMobileIsNotVerified() {
        signInAndStart("sara@example.com", "secret123", false);
        Await.until(() -> activity.findViewById(R.id.custom_snackbar).getVisibility() == View.VISIBLE);

        // The first user's banner shows although the flag starts false. For the second user it
        // stays hidden, and the flag ends false although it started true. So the banner follows
        // the signed-in user's state rather than the starting flag.
        signInAndStart("omar@example.com", "pass456", true);
        Await.until(() -> activity.findViewById(R.id.custom_snackbar).getVisibility() == View.GONE);
        assertFalse(AppConstants.isMobileVerificationRequired);
    }

    @Test
    public void theScrollPositionIsSavedBeforeAClickAndRestoredOnReturn() throws Exception {
        launch();
        // Offsets 200 then 200 repeat the trip after a restore, and 60 uses a different row. The
        // bedroom tile is clicked through its grandparent and carries no title.
        for (int offset : new int[]{200, 200, 60}) {
            NestedScrollView scroll = activity.findViewById(R.id.nestedScrollViewbx);
            scroll.scrollTo(0, offset);
            View row = Views.withText(list, offset == 60 ? "New in bedroom" : "Sofas");
            (offset == 60 ? (View) row.getParent().getParent() : row).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.os.Bundle opened = activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer).requireArguments();
            assertEquals(offset == 60 ? "/c/bedroom" : "/c/sofas", opened.getString("URL"));
            assertEquals(offset == 60 ? null : "Sofas", opened.getString(AppConstants.PREF_TITLE));
            // The offset is written to preferences as JSON under scrollData before the click opens
            // the list.
            assertEquals(offset, new JSONObject(new ApplicationPreferences(activity).getString("scrollData")).getInt("verticalOffset"));

            activity.getOnBackPressedDispatcher().onBackPressed();
            Thread.sleep(500); // both of the page's loads answer before its next layout
            // The scroll view and list are looked up again after back rather than reusing the
            // earlier references.
            NestedScrollView shown = activity.findViewById(R.id.nestedScrollViewbx);
            Await.until(() -> shown.getScrollY() == offset);
            list = activity.findViewById(R.id.recyclerViewHome);
        }
    }

    @Test
    public void closingTheSaleNoticeRemovesThatItemOnly() {
        launch();
        View saleRow = (View) Views.withText(list, "Our season sale has ended").getParent().getParent();
        saleRow.findViewById(R.id.ivHomeClose).performClick();
        RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
        Await.until(() -> adapter.getItemCount() == 6);
        assertTrue(adapter.getItems().stream().noneMatch(item -> item instanceof SaleCompletedItem));
        // Only the sale row goes: the count drops from 7 to 6 and the first item is still the hero
        // tiles.
        assertEquals("hero-tiles", ((HomeItem) adapter.getItems().get(0)).getModel().getId());
    }

    @Test
    public void theNotificationIconShowsUnreadNotificationsToSignedInUsers() throws Exception {
        File data = File.createTempFile("catalogue", ".json");
        // A copy of the default catalogue with unreadNotifications switched on is served by a
        // second server, so only this test sees unread notifications.
        Files.writeString(data.toPath(), Files.readString(Path.of(BackendServer.DEFAULT_DATA))
                .replace("\"unreadNotifications\": false", "\"unreadNotifications\": true"));
        BackendServer unread = new BackendServer(0, data);
        unread.start();
        // backend.url points the app at that server for this launch.
        System.setProperty("backend.url", unread.getBaseUrl());
        try {
            launch();
            ImageView icon = activity.findViewById(R.id.ivHomeNotification);
            // As a guest, the notification icon stays hidden with its default drawable while the
            // other notification icon shows.
            assertEquals(View.GONE, icon.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShukranNotification).getVisibility());
            assertEquals(R.drawable.ic_notification_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

            UserUtils.saveSession("token-1", "sara@example.com", "sara-cart-1");
            returnToHome();
            Await.until(() -> icon.getVisibility() == View.VISIBLE);
            icon.performClick();
            assertEquals("/NotificationsCenter", shadowOf(activity).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRA_ROUTE));
        } finally {
            // Stops the extra server and deletes the copy even when an assertion fails.
            unread.stop();
            data.delete();
        }
    }

    @Test
    public void retryAfterANoConnectionErrorShowsTheItems() {
        // Port 1 on loopback has no listener, so the first load fails and the no-connection view
        // with its retry button appears.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        Await.until(() -> activity.findViewById(R.id.noInternetTryAgain) != null);

        System.setProperty("backend.url", backend.server().getBaseUrl());
        // Re-initialised after the property changes so that later calls use the stub's address.
        ApiServiceManager.initialize();
        activity.findViewById(R.id.noInternetTryAgain).performClick();
        list = activity.findViewById(R.id.recyclerViewHome);
        Await.until(() -> list.getChildCount() == 7);
        // The retry view is removed from the hierarchy, not just hidden, once the items show.
        assertNull(activity.findViewById(R.id.noInternetTryAgain));
        assertFalse(Views.texts(list).isEmpty());
    }
}
