/*
 * Holds a context and one colour resource id, filled through chained calls that start with with(),
 * and applies that colour in applyTo(); begin() clears the colour.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Collects a text colour and applies it to a TextView; the last colour set wins.
 */
public class ViewStyler {

    private final Context context;
    private int colorRes;

    private ViewStyler(Context context) {
        this.context = context;
    }

    public static ViewStyler with(Context context) {
        return new ViewStyler(context);
    }

    public ViewStyler begin() {
        colorRes = 0;
        return this;
    }

    public ViewStyler setColorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void applyTo(TextView textView) {
        // Zero means no colour was set, so the TextView keeps its current colour; any other value
        // is resolved as a colour resource against the stored context.
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }
}
