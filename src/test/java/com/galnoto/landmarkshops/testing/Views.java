/*
 * Walks a view tree depth-first and collects every shown text view whose text is not empty. texts
 * and withText both use that one walk, so they agree on which views count and in what order they
 * come.
 */
package com.galnoto.landmarkshops.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the shown text views of a screen.
 */
public final class Views {

    private Views() {
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The first shown text view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        for (TextView view : textViews(root, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Pre-order recursion that fills one shared list: a view is added before its children, and a
     * group that is not shown is never entered, so its whole subtree is skipped.
     */
    private static List<TextView> textViews(View view, List<TextView> found) {
        // Text views with no characters are left out, so blank labels never appear in texts and
        // are never returned by withText.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            found.add((TextView) view);
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
