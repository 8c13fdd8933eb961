/*
 * Abstract base that passes a null context to PreShowDialog; createContentView throws
 * AbstractMethodError, so subclasses must override it before content is built.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.PreShowDialog;

import io.reactivex.functions.Consumer;

public abstract class HealthPasswordPerDialog extends PreShowDialog implements Consumer<View>, View.OnKeyListener  {

    protected View createContentView(ViewGroup root) {
        throw new AbstractMethodError();
    }

    protected HealthPasswordPerDialog() {
        super(null);
    }

}
