/*
 * Builds the refine list by hand from the RefineData it was started with: one bold header per
 * facet, then a checkbox per value, tagged with that value and ticked from the current selection.
 * The boxes are kept per facet code, and apply reads them back into the same RefineData, so facets
 * not shown keep their earlier selection.
 */
package com.galnoto.landmarkshops.unbxd.refine.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.base.view.LMSActivity;
import com.galnoto.landmarkshops.model.FilterOption;
import com.galnoto.landmarkshops.unbxd.RefineData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The refine screen: the facets of the RefineData in extra "data" (only the facet of extra
 * "selected_facet" when given) with a box per value. Apply returns RESULT_OK with the data, its
 * filters set to the ticked values, in extra "data"; close returns RESULT_CANCELED.
 */
public class BrandRefineActivityNew extends LMSActivity {

    private RefineData data;
    private final Map<String, List<CheckBox>> boxes = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_refine);
        data = getIntent().getParcelableExtra("data");
        String facet = getIntent().getStringExtra("selected_facet");
        LinearLayout list = findViewById(R.id.refineFacets);
        TextView title = findViewById(R.id.refineTitle);
        for (FilterOption f : data.getFilterOptions()) {
            // With a selected facet, every other facet is skipped, and that facet's title becomes
            // the screen title.
            if (facet != null && !facet.equals(f.code)) continue;
            if (facet != null) title.setText(f.title);
            TextView header = new TextView(this);
            header.setText(f.title);
            header.setTypeface(null, Typeface.BOLD);
            header.setPadding(0, 24, 0, 8);
            list.addView(header);
            List<CheckBox> facetBoxes = new ArrayList<>();
            for (FilterOption v : f.options) {
                CheckBox box = new CheckBox(this);
                box.setText(getString(R.string.plp_refine_value, v.label, v.count));
                box.setTag(v.value);
                // The discount facet is ticked against the single discount string, and every other
                // facet against its list in filters. For example, filters {brand: [a]} ticks only
                // the brand box tagged a.
                box.setChecked("discount".equals(f.code) ? v.value.equals(data.getDiscount())
                        : data.getFilters().containsKey(f.code) && data.getFilters().get(f.code).contains(v.value));
                // A limit of 1 makes the facet's boxes act like radio buttons: ticking one unticks
                // the others of that facet, and unticking leaves them all clear. facetBoxes is
                // read only when a box changes, after the loop has filled it, so every box of the
                // facet is seen.
                if (f.selectionLimit == 1) {
                    box.setOnCheckedChangeListener((b, checked) -> {
                        if (checked) for (CheckBox other : facetBoxes) if (other != b) other.setChecked(false);
                    });
                }
                facetBoxes.add(box);
                list.addView(box);
            }
            boxes.put(f.code, facetBoxes);
        }
        findViewById(R.id.refineClose).setOnClickListener(v -> finish());
        // Clear only unticks the boxes; data changes only when apply is pressed, and close
        // discards the ticks.
        findViewById(R.id.refineClear).setOnClickListener(v -> {
            for (List<CheckBox> facetBoxes : boxes.values()) for (CheckBox box : facetBoxes) box.setChecked(false);
        });
        findViewById(R.id.refineApply).setOnClickListener(v -> apply());
    }

    private void apply() {
        for (Map.Entry<String, List<CheckBox>> e : boxes.entrySet()) {
            ArrayList<String> ticked = new ArrayList<>();
            for (CheckBox box : e.getValue()) if (box.isChecked()) ticked.add((String) box.getTag());
            // For discount only the first ticked value counts, since it holds one band. A facet
            // with nothing ticked is removed from filters rather than kept as an empty list.
            if ("discount".equals(e.getKey())) data.setDiscount(ticked.isEmpty() ? "" : ticked.get(0));
            else if (ticked.isEmpty()) data.getFilters().remove(e.getKey());
            else data.getFilters().put(e.getKey(), ticked);
        }
        setResult(RESULT_OK, new Intent().putExtra("data", data));
        finish();
    }
}
