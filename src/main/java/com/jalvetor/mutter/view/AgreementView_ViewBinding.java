/*
 * When ButterKnife.bind runs, finds the three AgreementView views by id in the inflated layout and
 * assigns them to its fields; unbind clears them.
 */
package com.jalvetor.mutter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class AgreementView_ViewBinding implements Unbinder {
    private AgreementView target;

    @UiThread
    public AgreementView_ViewBinding(AgreementView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has a different type.
        target.mIvAgreeSelect = Utils.findRequiredViewAsType(source, R.id.iv_agree_select, "field 'mIvAgreeSelect'", ImageView.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        target.mLlAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'mLlAgree'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementView target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAgreeSelect = null;
        target.mTvAgreement = null;
        target.mLlAgree = null;
    }
}
