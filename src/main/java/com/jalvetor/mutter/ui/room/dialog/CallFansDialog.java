/*
 * A dialog whose protected constructor hands BaseDialog a null context. Each of its three
 * overrides throws AbstractMethodError when invoked, so none of its content, setup or click
 * handling runs.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BaseDialog;

import io.reactivex.functions.Consumer;

/**
 * 召集粉丝
 */
public class CallFansDialog  extends BaseDialog implements Consumer<View> {

    protected CallFansDialog() {
        super(null);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    @Override
    public void accept(View view) throws Exception {
        throw new AbstractMethodError();
    }

    @Override
    protected void setupViews() {
        throw new AbstractMethodError();
    }
}
