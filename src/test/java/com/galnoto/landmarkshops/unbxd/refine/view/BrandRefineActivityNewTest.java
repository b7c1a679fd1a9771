/*
 * Robolectric tests of BrandRefineActivityNew. open builds a RefineData with a brand facet
 * (selection limit 0) and a discount facet (limit 1), pre-selects Koramo under brand, and starts
 * the activity with it. boxes reads the check boxes that the activity lays out, and apply clicks
 * apply and returns the RefineData sent back. Each test calls open first, because boxes and apply
 * read that activity's views.
 */
package com.galnoto.landmarkshops.unbxd.refine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.model.FilterOption;
import com.galnoto.landmarkshops.unbxd.RefineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandRefineActivityNewTest {

    /**
     * The facet's code is also its title, and each value is also its own label with a count of 2.
     */
    private static FilterOption facet(String code, int selectionLimit, String... values) {
        FilterOption facet = new FilterOption();
        facet.code = code;
        facet.title = code;
        facet.selectionLimit = selectionLimit;
        facet.options = new ArrayList<>();
        for (String value : values) {
            FilterOption option = new FilterOption();
            option.value = value;
            option.label = value;
            option.count = 2;
            facet.options.add(option);
        }
        return facet;
    }

    /**
     * A null selectedFacet leaves the extra out, and all facets are listed (four boxes). A code
     * lists only that facet's values (two boxes for discount).
     */
    private static Activity open(String selectedFacet) {
        RefineData data = new RefineData();
        data.setFilterOptions(new ArrayList<>(Arrays.asList(facet("brand", 0, "Koramo", "Plinthe"), facet("discount", 1, "0-20", "20-40"))));
        // This pre-selection is why the first box starts ticked, and why brand still holds Koramo
        // after the discount-only test.
        data.getFilters().put("brand", new ArrayList<>(Arrays.asList("Koramo")));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BrandRefineActivityNew.class).putExtra("data", data);
        if (selectedFacet != null) intent.putExtra("selected_facet", selectedFacet);
        // setup() takes the activity to a visible state, so its views exist before boxes or apply
        // reads them.
        return Robolectric.buildActivity(BrandRefineActivityNew.class, intent).setup().get();
    }

    /**
     * Only direct CheckBox children of refineFacets are kept, in layout order. Children of other
     * types are skipped.
     */
    private static List<CheckBox> boxes(Activity activity) {
        List<CheckBox> boxes = new ArrayList<>();
        ViewGroup facets = activity.findViewById(R.id.refineFacets);
        for (int i = 0; i < facets.getChildCount(); i++) {
            if (facets.getChildAt(i) instanceof CheckBox) boxes.add((CheckBox) facets.getChildAt(i));
        }
        return boxes;
    }

    /**
     * Applying must finish the activity with RESULT_OK. The result is read from the "data" extra,
     * the same key open uses.
     */
    private static RefineData apply(Activity activity) {
        activity.findViewById(R.id.refineApply).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("data");
    }

    @Test
    public void returnsTheTickedValuesWithResultOk() {
        Activity activity = open(null);
        List<CheckBox> boxes = boxes(activity);
        // Two facets with two values each give four boxes; the first is the pre-selected Koramo.
        assertEquals(4, boxes.size());
        assertTrue(boxes.get(0).isChecked());
        // Ticking Plinthe and then unticking Koramo leaves only Plinthe under brand.
        boxes.get(1).performClick();
        boxes.get(0).performClick();
        RefineData result = apply(activity);
        assertEquals(Arrays.asList("Plinthe"), result.getFilters().get("brand"));
    }

    @Test
    public void oneFacetShowsOnlyItsValuesTicksOneAtATimeAndKeepsTheOtherFilters() {
        Activity activity = open("discount");
        List<CheckBox> boxes = boxes(activity);
        assertEquals(2, boxes.size());
        // With limit 1, ticking 20-40 after 0-20 unticks 0-20, so the discount is the last band
        // ticked.
        boxes.get(0).performClick();
        boxes.get(1).performClick();
        assertFalse(boxes.get(0).isChecked());
        RefineData result = apply(activity);
        assertEquals("20-40", result.getDiscount());
        assertEquals(Arrays.asList("Koramo"), result.getFilters().get("brand"));
    }
}
