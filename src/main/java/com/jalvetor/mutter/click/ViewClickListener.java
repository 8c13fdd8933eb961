/*
 * Adapts a per-item click callback to ViewClickConsumer: each instance stores the item position
 * given at construction and forwards it with the clicked view on every accept.
 */
package com.jalvetor.mutter.click;

import android.view.View;

import ai.zile.app.base.binding.ViewClickConsumer;

public final class ViewClickListener implements ViewClickConsumer {

    final int position;
    final ClickCallback callback;

    public ViewClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void accept(View view) {
        callback.onClick(position, view);
    }

    public interface ClickCallback {
        void onClick(int position, View view);
    }
}
