package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;

/**
 * Binds each annotated field of TalkSettingActivity to its view in the inflated layout. Every
 * lookup is required, so a layout missing any of these ids fails at bind time rather than on first
 * use.
 */
public class TalkSettingActivity_ViewBinding implements Unbinder {
    private TalkSettingActivity target;

    @UiThread
    public TalkSettingActivity_ViewBinding(TalkSettingActivity target, View source) {
        this.target = target;

        target.mIvPic = Utils.findRequiredViewAsType(source, 2131363192, "field 'mIvPic'",
                AvatarView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, 2131365444, "field 'mTvName'",
                TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, 2131365436, "field 'mTvId'",
                TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, 2131363321, "field 'mIvSex'",
                GenderView.class);
        target.mTvAgeCity = Utils.findRequiredViewAsType(source, 2131365424, "field 'mTvAgeCity'",
                TextView.class);
        target.mRlUserInfo = Utils.findRequiredViewAsType(source, 2131364084, "field 'mRlUserInfo'",
                RelativeLayout.class);
        target.mTvDeleteHistory = Utils.findRequiredViewAsType(source, 2131365019, "field 'mTvDeleteHistory'",
                TextView.class);
        target.mTvAddBlack = Utils.findRequiredViewAsType(source, 2131365316, "field 'mTvAddBlack'",
                TextView.class);
        target.mTvDeleteFriend = Utils.findRequiredViewAsType(source, 2131365033, "field 'mTvDeleteFriend'",
                TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, 2131365030, "field 'mTvRemark'",
                TextView.class);
        target.mLlRemark = Utils.findRequiredViewAsType(source, 2131363424, "field 'mLlRemark'",
                LinearLayout.class);
        target.mTvAddDepthFriend = Utils.findRequiredViewAsType(source, 2131365138, "field 'mTvAddDepthFriend'",
                TextView.class);
        target.mTvUserTitle = Utils.findRequiredViewAsType(source, 2131365164, "field 'mTvUserTitle'",
                TextView.class);
        target.mLlUserTitle = Utils.findRequiredViewAsType(source, 2131363446, "field 'mLlUserTitle'",
                LinearLayout.class);
        target.mLlReport = Utils.findRequiredViewAsType(source, 2131363425, "field 'mLlReport'",
                LinearLayout.class);
        // The two divider lines are only toggled in visibility, so they are bound as plain View
        // with no type cast.
        target.mDepthFriendLine = Utils.findRequiredView(source, 2131365652, "field 'mDepthFriendLine'");
        target.mAddDepthFriendLine = Utils.findRequiredView(source, 2131365648, "field 'mAddDepthFriendLine'");
    }

    /**
     * May run only once. The first call clears target, and a second call throws
     * IllegalStateException instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        TalkSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the activity's references to its views, so nothing keeps them
        // alive after unbinding.
        target.mIvPic = null;
        target.mTvName = null;
        target.mTvId = null;
        target.mIvSex = null;
        target.mTvAgeCity = null;
        target.mRlUserInfo = null;
        target.mTvDeleteHistory = null;
        target.mTvAddBlack = null;
        target.mTvDeleteFriend = null;
        target.mTvRemark = null;
        target.mLlRemark = null;
        target.mTvAddDepthFriend = null;
        target.mTvUserTitle = null;
        target.mLlUserTitle = null;
        target.mLlReport = null;
        target.mDepthFriendLine = null;
        target.mAddDepthFriendLine = null;
    }
}
