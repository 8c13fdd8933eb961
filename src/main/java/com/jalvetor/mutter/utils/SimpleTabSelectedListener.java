package com.jalvetor.mutter.utils;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener that ignores every event; override only the ones needed.
 */
public abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
