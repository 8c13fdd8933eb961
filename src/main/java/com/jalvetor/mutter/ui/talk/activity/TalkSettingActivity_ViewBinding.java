/*
 * Connects TalkSettingActivity's view fields to the views under a given root: the constructor
 * looks up each id and assigns the field, and unbind nulls the same fields again. The constructor
 * must run first, and unbind may run only once, since a second call throws.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;

/**
 * Holds the activity only between construction and unbind, acting as the Unbinder that ButterKnife
 * hands back.
 */
public class TalkSettingActivity_ViewBinding implements Unbinder {
    private TalkSettingActivity target;

    /**
     * ButterKnife's required-view helpers throw an exception naming the field when an id is absent
     * from source or the view has the wrong type. A layout change therefore fails here at bind
     * time rather than later when a field is used.
     */
    @UiThread
    public TalkSettingActivity_ViewBinding(TalkSettingActivity target, View source) {
        this.target = target;

        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'",
                AvatarView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'",
                TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'",
                TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'",
                GenderView.class);
        target.mTvAgeCity = Utils.findRequiredViewAsType(source, R.id.tv_age_city, "field 'mTvAgeCity'",
                TextView.class);
        target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'",
                RelativeLayout.class);
        target.mTvDeleteHistory = Utils.findRequiredViewAsType(source, R.id.tv_delete_history, "field 'mTvDeleteHistory'",
                TextView.class);
        target.mTvAddBlack = Utils.findRequiredViewAsType(source, R.id.tv_add_black, "field 'mTvAddBlack'",
                TextView.class);
        target.mTvDeleteFriend = Utils.findRequiredViewAsType(source, R.id.tv_delete_friend, "field 'mTvDeleteFriend'",
                TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'",
                TextView.class);
        target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'",
                LinearLayout.class);
        target.mTvAddDepthFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_depth_friend, "field 'mTvAddDepthFriend'",
                TextView.class);
        target.mTvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'mTvUserTitle'",
                TextView.class);
        target.mLlUserTitle = Utils.findRequiredViewAsType(source, R.id.ll_user_title, "field 'mLlUserTitle'",
                LinearLayout.class);
        target.mLlReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'mLlReport'",
                LinearLayout.class);
        // The two divider lines are plain Views, so there is no type to check.
        target.mDepthFriendLine = Utils.findRequiredView(source, R.id.depth_friend_line, "field 'mDepthFriendLine'");
        target.mAddDepthFriendLine = Utils.findRequiredView(source, R.id.add_depth_friend_line, "field 'mAddDepthFriendLine'");
    }

    /**
     * Clearing target before the fields means a repeated call hits the null check and throws
     * "Bindings already cleared.".
     */
    @Override
    @CallSuper
    public void unbind() {
        TalkSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the views be released while the activity object remains; any
        // later use of these fields in TalkSettingActivity would throw NullPointerException.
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
