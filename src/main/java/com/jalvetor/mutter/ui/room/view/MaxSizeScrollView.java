/*
 * Scroll view that caps its measured width and height at maxima read from XML attributes, and
 * leaves a dimension unchanged when its maximum is 0. onMeasure turns each capped spec into
 * AT_MOST of the smaller of the maximum and the parent's size, then lets ScrollView measure as
 * usual.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jalvetor.mutter.R;

public class MaxSizeScrollView extends ScrollView {

    private int maxWidth;
    private int maxHeight;

    public MaxSizeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxSizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeScrollView);
        // Styleable index 1 holds the width limit and index 0 the height limit; both default to 0,
        // which means no limit.
        maxWidth = a.getDimensionPixelSize(1, 0);
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST is capped by the parent's size, so the limit applies even when the parent
        // would allow more, without exceeding what the parent offers.
        int newWidthMeasureSpec = maxWidth != 0 ? MeasureSpec.makeMeasureSpec(capSize(maxWidth, widthMeasureSpec), MeasureSpec.AT_MOST) : widthMeasureSpec;
        int newHeightMeasureSpec = maxHeight != 0 ? MeasureSpec.makeMeasureSpec(capSize(maxHeight, heightMeasureSpec), MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    private static int capSize(int max, int measureSpec) {
        // An UNSPECIFIED spec has no size to compare with, so the maximum is used alone; e.g. max
        // 300 with parent AT_MOST 500 gives 300, and with parent EXACTLY 200 it gives AT_MOST 200.
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED) {
            return max;
        }
        return Math.min(max, MeasureSpec.getSize(measureSpec));
    }
}
