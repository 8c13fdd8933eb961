/*
 * Declares a BaseDialog that is also a View click consumer and a FriendView. Content creation,
 * view setup and click handling each throw AbstractMethodError when called. The protected
 * constructor passes a null context to BaseDialog.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.contract.api.FriendView;

import io.reactivex.functions.Consumer;

public class FirstRechargeDialog extends BaseDialog implements Consumer<View>, FriendView {

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    @Override
    protected void setupViews() {
        throw new AbstractMethodError();
    }

    @Override
    public void accept(View view) throws Exception {
        throw new AbstractMethodError();
    }

    protected FirstRechargeDialog() {
        super(null);
    }
}
