/*
 * When ButterKnife.bind runs, resolves the six AvatarView fields by id from the inflated layout;
 * unbind sets them back to null.
 */
package com.jalvetor.mutter.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class AvatarView_ViewBinding implements Unbinder {
    private AvatarView target;

    @UiThread
    public AvatarView_ViewBinding(AvatarView target, View source) {
        this.target = target;

        // userPic and headgearStatic must be RoundImageView instances in the layout and
        // headgearDynamic an SVGAImageView; otherwise the lookup throws an exception naming the
        // field.
        target.userPic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'userPic'", RoundImageView.class);
        target.maskDesc = Utils.findRequiredViewAsType(source, R.id.mask_desc, "field 'maskDesc'", TextView.class);
        target.banState = Utils.findRequiredViewAsType(source, R.id.ban_state, "field 'banState'", ImageView.class);
        target.headgearStatic = Utils.findRequiredViewAsType(source, R.id.headgear_static, "field 'headgearStatic'", RoundImageView.class);
        target.headgearDynamic = Utils.findRequiredViewAsType(source, R.id.headgear_dynamic, "field 'headgearDynamic'", SVGAImageView.class);
        target.headgearContainer = Utils.findRequiredViewAsType(source, R.id.headgear_container, "field 'headgearContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarView target = this.target;
        // Unbinding twice throws because target is cleared on the first call; the fields are
        // nulled only after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, any AvatarView method that touches these views finds null fields.
        target.userPic = null;
        target.maskDesc = null;
        target.banState = null;
        target.headgearStatic = null;
        target.headgearDynamic = null;
        target.headgearContainer = null;
    }
}
