/*
 * A BaseDialog with no view setup whose show first calls the subclass's prepareShow, so content
 * can be refreshed before each display and its show animation.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class PreShowDialog extends BaseDialog {

    public PreShowDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    public void show() {
        prepareShow();
        super.show();
    }

    public abstract void prepareShow();
}
