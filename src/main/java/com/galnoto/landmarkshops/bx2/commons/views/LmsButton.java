/*
 * An AppCompatButton with nothing added; only the two-argument constructor exists, so it is
 * inflated from XML rather than built in code.
 */
package com.galnoto.landmarkshops.bx2.commons.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's Button, for its layouts.
 */
public class LmsButton extends AppCompatButton {

    public LmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
