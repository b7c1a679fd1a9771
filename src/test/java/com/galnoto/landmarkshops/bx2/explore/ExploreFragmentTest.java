/*
 * Follows the path from the home page's departments link to the departments page and on into one
 * department's list. It then checks going back through the launcher's container and the bottom
 * bar. Everything runs in one LauncherActivity against the stub backend. The looper is idled after
 * each click that replaces the container's fragment, so the next lookup sees the new one.
 */
package com.galnoto.landmarkshops.bx2.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.application.AppConstants;
import com.galnoto.landmarkshops.bx2.home.HomeBXFragment;
import com.galnoto.landmarkshops.launcher.LauncherActivity;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;
import com.galnoto.landmarkshops.testing.Views;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theHomePagesLinkOpensTheDepartmentsInAThreeColumnGridAndATileOpensItsCta() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.recyclerViewHome);
        Await.until(() -> Views.withText(home, "Browse all departments") != null);
        ((View) Views.withText(home, "Browse all departments").getParent().getParent()).performClick();
        // The grid is awaited until both departments from the backend are bound; reading it sooner
        // could find no view or fewer children.
        Await.until(() -> activity.findViewById(R.id.rv_departments) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_departments)).getChildCount() == 2);
        BottomNavigationView bar = activity.findViewById(R.id.bnvLauncher);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.id.nav_departments, bar.getSelectedItemId());
        RecyclerView grid = activity.findViewById(R.id.rv_departments);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Shop by department", ((TextView) activity.findViewById(R.id.tvExploreSubTitle)).getText().toString());
        assertEquals(List.of("Furniture", "Decor"), Views.texts(grid));

        Views.withText(grid, "Furniture").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The department's list page gets the tile's URL, the department name as its title and a
        // component id built for that department.
        android.os.Bundle opened = activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer).requireArguments();
        assertEquals("/c/furniture", opened.getString("URL"));
        assertEquals("Furniture", opened.getString(AppConstants.PREF_TITLE));
        assertEquals("dept-furniture", opened.getString("componentId"));

        // back returns to the departments page; the bar's Home to the home page, alone in the container
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer) instanceof ExploreFragment);
        bar.findViewById(R.id.nav_home).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.launcherContainer) instanceof HomeBXFragment);
        // Exactly one child shows that the home page replaced the container's content rather than
        // stacking over the departments page.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.launcherContainer)).getChildCount());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back from the home page finishes the launcher, so home is the root once it is reached
        // through the bar.
        assertTrue(activity.isFinishing());
    }
}
