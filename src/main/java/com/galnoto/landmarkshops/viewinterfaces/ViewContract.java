/*
 * A single callback for clicks on a page's views, handed the clicked view.
 */
package com.galnoto.landmarkshops.viewinterfaces;

import android.view.View;

/**
 * A page that takes the clicks of its own views.
 */
public interface ViewContract {
    void onViewClicked(View view);
}
