/*
 * Binds the five views of SplashActivity by id into its fields and clears them again. The
 * constructor runs on the UI thread, and unbind nulls every field so the views can be released;
 * unbind may be called only once.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and casts to the field's type, so the layout must
        // hold these ids with matching view classes.
        target.mIvAdPic = Utils.findRequiredViewAsType(source, R.id.iv_ad_pic, "field 'mIvAdPic'", ImageView.class);
        target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        target.ivHuaWei = Utils.findRequiredViewAsType(source, R.id.iv_hua_wei, "field 'ivHuaWei'", ImageView.class);
        target.ivXiaomi = Utils.findRequiredViewAsType(source, R.id.iv_xiaomi, "field 'ivXiaomi'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAdPic = null;
        target.mTvSkip = null;
        target.mFlAd = null;
        target.ivHuaWei = null;
        target.ivXiaomi = null;
    }
}
