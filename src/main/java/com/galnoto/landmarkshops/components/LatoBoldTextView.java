/*
 * Applies Typeface.DEFAULT_BOLD after the AppCompat setup, so a typeface or textStyle from XML
 * attributes is replaced. Only the inflation constructor exists.
 */
package com.galnoto.landmarkshops.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A bold TextView (the app's Lato Bold; the system sans-serif bold here).
 */
public class LatoBoldTextView extends AppCompatTextView {

    public LatoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
