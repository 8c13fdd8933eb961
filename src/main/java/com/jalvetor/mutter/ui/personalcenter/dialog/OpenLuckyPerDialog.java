/*
 * The protected no-argument constructor passes a null context to BaseDialog, and both
 * createContentView and setupViews throw AbstractMethodError, so neither supplies content or view
 * setup.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BaseDialog;

public class OpenLuckyPerDialog extends BaseDialog {
    protected OpenLuckyPerDialog() {
        super(null);
    }
    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    @Override
    protected void setupViews() {
        throw new AbstractMethodError();
    }
}
