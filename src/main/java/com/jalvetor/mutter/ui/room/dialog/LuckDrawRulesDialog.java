/*
 * Declares a PreShowDialog that also consumes View clicks, overriding content creation, click
 * handling and pre-show preparation.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.PreShowDialog;

import io.reactivex.functions.Consumer;

/**
 * Every override throws AbstractMethodError when called (the body was not kept).
 */
public class LuckDrawRulesDialog extends PreShowDialog implements Consumer<View> {

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    @Override
    public void accept(View view) throws Exception {
        throw new AbstractMethodError();
    }

    @Override
    public void prepareShow() {
        throw new AbstractMethodError();
    }

    /**
     * The protected constructor hands a null context to PreShowDialog. Instances can only come
     * from subclasses or from code in this package.
     */
    protected LuckDrawRulesDialog() {
        super(null);
    }
}
