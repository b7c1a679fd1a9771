/*
 * An AppCompatTextView with nothing added. The one-argument constructor serves code such as
 * HomeComponentHolder, and the two-argument one serves layout inflation.
 */
package com.galnoto.landmarkshops.bx2.commons.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, for its layouts.
 */
public class LmsTextView extends AppCompatTextView {

    public LmsTextView(Context context) {
        super(context);
    }

    public LmsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
