/*
 * Callback receiving the clicked view and its adapter position.
 */
package com.jalvetor.mutter.ui.adapter;

import android.view.View;

/**
 * 点击监听
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
