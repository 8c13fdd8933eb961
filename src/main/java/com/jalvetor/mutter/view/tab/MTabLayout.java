package com.jalvetor.mutter.view.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip: a material TabLayout whose indicator line thickness is set in dp.
 */
public class MTabLayout extends TabLayout {

    public MTabLayout(Context context) {
        super(context);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The thickness of the selected tab's indicator line, in dp. */
    public void setLineWidth(int dp) {
        setSelectedTabIndicatorHeight((int) (dp * getResources().getDisplayMetrics().density));
    }
}
