/*
 * Checks the launcher screen: its bottom navigation, how it forwards route extras to the React
 * Native screen, and fetchPostalCode. fetchPostalCode asks for location permission, reads the last
 * known GPS location and turns it into a postal code with a Geocoder. Routes arrive in the
 * navigationIdentifier extra, both at start and through later intents. The location tests set up
 * the device through Robolectric: the location manager's provider and last location, the geocoder
 * through the shadow class below, and the permission result by calling onRequestPermissionsResult
 * directly.
 */
package com.galnoto.landmarkshops.launcher;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.bx2.commons.utils.IntentFactory;
import com.galnoto.landmarkshops.bx2.explore.ExploreFragment;
import com.galnoto.landmarkshops.bx2.home.HomeBXFragment;
import com.galnoto.landmarkshops.reactnative.ReactNativeActivity;
import com.galnoto.landmarkshops.testing.BackendRule;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void opensOnTheHomePageAndRoutesTheNavigationIdentifier() {
        // The launcher is expected to start ReactNativeActivity with this route in EXTRA_ROUTE
        // while still showing home.
        Intent intent = IntentFactory.homeIntent(app).putExtra("navigationIdentifier", "/favorite");
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        LauncherActivity activity = controller.get();
        BottomNavigationView navigation = activity.findViewById(R.id.bnvLauncher);
        assertEquals(2, navigation.getMenu().size());
        assertEquals(R.id.nav_home, navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer) instanceof HomeBXFragment);
        assertEquals("/favorite", shadowOf(activity).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRA_ROUTE));

        // A later intent to the running activity is routed the same way.
        controller.newIntent(new Intent().putExtra("navigationIdentifier", "/NotificationsCenter"));
        assertEquals("/NotificationsCenter", shadowOf(activity).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRA_ROUTE));

        // The fragment switch is posted, so the looper is idled before the container is checked.
        navigation.setSelectedItemId(R.id.nav_departments);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer) instanceof ExploreFragment);
        assertEquals(View.VISIBLE, navigation.getVisibility());
    }

    /** The geocoder's answer: Robolectric's ShadowGeocoder keeps one per instance, and the activity makes its own. */
    @Implements(Geocoder.class)
    public static class GeocoderWithAddress {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            // Only the exact test coordinates give 00501, so the assertion also proves which
            // location was read; == on doubles is exact here because both sides come from the same
            // literals.
            address.setPostalCode(latitude == 25.2 && longitude == 55.27 ? "00501" : "elsewhere");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = GeocoderWithAddress.class)
    public void fetchPostalCodeGivesThePostalCodeOfTheDevicesLocationOnceThePermissionIsAllowed() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and gives it a last known location, so the test does not wait for location
        // updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(25.2);
        location.setLongitude(55.27);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        String[] received = new String[1];
        // This first call only requests permission; the callback must not run until the result is
        // delivered.
        activity.fetchPostalCode(postalCode -> received[0] = postalCode);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granted in the shadow before the result is delivered, so any permission check by the
        // activity sees them as held.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("00501", received[0]);

        // With permission held, a second call answers at once, with no new request and no looper
        // idling.
        activity.fetchPostalCode(postalCode -> received[0] = "again " + postalCode);
        assertEquals("again 00501", received[0]);
    }

    @Test
    public void deniedLocationPermissionShowsTheToast() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The callback fails the test if it is ever called.
        activity.fetchPostalCode(postalCode -> fail("no location without permission"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied, the denial message appears as a toast.
        assertEquals(activity.getString(R.string.locationpermission_denied), ShadowToast.getTextOfLatestToast());
    }
}
