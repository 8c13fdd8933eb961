/*
 * Wires each view field of PersonalCenterActivity to its widget in the inflated layout, and clears
 * those fields again, following ButterKnife's Unbinder contract. The constructor looks up every id
 * under source and assigns the result straight into the activity's fields. Those fields must
 * therefore be at least package-visible, and the layout must contain every listed id. unbind()
 * first drops the binder's own reference to the activity and then nulls the same fields; a second
 * call throws. Create one binding per inflated hierarchy on the UI thread, and unbind it once when
 * the views go away.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.room.view.TextDrawableView;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qgame.animplayer.AnimView;

import com.jalvetor.mutter.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind(), so a non-null value means the
   * bindings are live.
   */
  private PersonalCenterActivity target;

  /**
   * Runs on the UI thread after the layout is inflated under source. Each lookup searches source
   * by id and casts the view to the given class. A missing id or a widget of another type fails
   * with an exception whose message carries the quoted field description. Fields assigned before
   * the failing line keep their values.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.type_tabs, "field 'mTabLayout'", MTabLayout.class);
    target.rules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rules'", ImageView.class);
    target.setDefaultGuard1 = Utils.findRequiredViewAsType(source, R.id.setDefaultGuard1, "field 'setDefaultGuard1'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'mUserIntroduce'", TextView.class);
    target.mUserID = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserID'", TextView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mUserSex'", GenderView.class);
    target.mAgeConstCity = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeConstCity'", TextView.class);
    target.mUserActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_user_active_time, "field 'mUserActiveTime'", TextDrawableView.class);
    target.mFortuneTv = Utils.findRequiredViewAsType(source, R.id.tv_fortune_number, "field 'mFortuneTv'", TextView.class);
    target.mGlamourTv = Utils.findRequiredViewAsType(source, R.id.tv_glamour_number, "field 'mGlamourTv'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mFollow'", TextView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFans'", TextView.class);
    target.mUserBanDesc = Utils.findRequiredViewAsType(source, R.id.fl_user_ban_warm, "field 'mUserBanDesc'", FrameLayout.class);
    target.mUserBanDescTv = Utils.findRequiredViewAsType(source, R.id.tv_user_ban_desc, "field 'mUserBanDescTv'", TextView.class);
    target.mBanBack = Utils.findRequiredViewAsType(source, R.id.iv_ban_back, "field 'mBanBack'", ImageView.class);
    // This field and mCpFriendLayout are both cast to ImageView, so the widgets with ids
    // iv_send_gift and rl_cp_friend must be ImageView or a subclass in the layout.
    target.mGiftGivingLayout = Utils.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'mGiftGivingLayout'", ImageView.class);
    target.mCpFriendLayout = Utils.findRequiredViewAsType(source, R.id.rl_cp_friend, "field 'mCpFriendLayout'", ImageView.class);
    target.mCpFriendIv = Utils.findRequiredViewAsType(source, R.id.iv_cp_friend, "field 'mCpFriendIv'", ImageView.class);
    target.mCpFriendTv = Utils.findRequiredViewAsType(source, R.id.tv_cp_friend, "field 'mCpFriendTv'", TextView.class);
    target.mGiftPanelView = Utils.findRequiredViewAsType(source, R.id.gift_panel_view, "field 'mGiftPanelView'", GiftPanelLayout.class);
    target.mToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mToolbarMenu'", ImageView.class);
    target.gifShowView = Utils.findRequiredViewAsType(source, R.id.social_pre_view, "field 'gifShowView'", GiftShowPreView.class);
    target.mScLayout = Utils.findRequiredViewAsType(source, R.id.sc_layout, "field 'mScLayout'", ConstraintLayout.class);
    target.mCLCpFriendLayout = Utils.findRequiredViewAsType(source, R.id.cl_cp_friend, "field 'mCLCpFriendLayout'", ConstraintLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Looked up without a cast, so mToolBarBg is a plain View and rl_tool_bar_bg may be any widget
    // type; avatarOutCircle below is bound the same way.
    target.mToolBarBg = Utils.findRequiredView(source, R.id.rl_tool_bar_bg, "field 'mToolBarBg'");
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolBarTitle'", TextView.class);
    target.headImageBg = Utils.findRequiredViewAsType(source, R.id.iv_head_image_bg, "field 'headImageBg'", ImageView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", AvatarView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvLevel'", TextView.class);
    target.ivLevelLabel = Utils.findRequiredViewAsType(source, R.id.iv_user_level_label, "field 'ivLevelLabel'", ImageView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.ivFollowOrGift = Utils.findRequiredViewAsType(source, R.id.iv_follow_or_gift, "field 'ivFollowOrGift'", ImageView.class);
    target.tvFollowGift = Utils.findRequiredViewAsType(source, R.id.tv_follow_gift, "field 'tvFollowGift'", TextView.class);
    target.mUserRoomLayout = Utils.findRequiredViewAsType(source, R.id.user_room_layout, "field 'mUserRoomLayout'", ConstraintLayout.class);
    target.mUserRoomPic = Utils.findRequiredViewAsType(source, R.id.user_room_pic, "field 'mUserRoomPic'", RoundImageView.class);
    // Group is a ConstraintLayout helper rather than a drawn widget; this field and matchGroup
    // receive the helper, whose visibility changes apply to the views it references.
    target.mUserRoomLock = Utils.findRequiredViewAsType(source, R.id.user_room_lock, "field 'mUserRoomLock'", Group.class);
    target.mUserRoomName = Utils.findRequiredViewAsType(source, R.id.user_room_name, "field 'mUserRoomName'", TextView.class);
    target.mUserRoomOnlineCount = Utils.findRequiredViewAsType(source, R.id.user_room_online_count, "field 'mUserRoomOnlineCount'", TextView.class);
    target.nobleIcon = Utils.findRequiredViewAsType(source, R.id.noble_icon, "field 'nobleIcon'", ImageView.class);
    target.soulTagLayout = Utils.findRequiredViewAsType(source, R.id.soul_tag_flexbox_layout, "field 'soulTagLayout'", FlexboxLayout.class);
    target.soulMatchProgress = Utils.findRequiredViewAsType(source, R.id.soul_match_progress, "field 'soulMatchProgress'", ProgressBar.class);
    target.soulMatchPercent = Utils.findRequiredViewAsType(source, R.id.soul_match_percent, "field 'soulMatchPercent'", TextView.class);
    target.matchGroup = Utils.findRequiredViewAsType(source, R.id.match_group, "field 'matchGroup'", Group.class);
    target.avatarOutCircle = Utils.findRequiredView(source, R.id.avatar_out_circle, "field 'avatarOutCircle'");
    target.userLabelRecycler = Utils.findRequiredViewAsType(source, R.id.rv_user_label, "field 'userLabelRecycler'", RecyclerView.class);
    // Only the AnimView instance is stored here; no playback is started by the binding.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", AnimView.class);
    target.ivFreeGift = Utils.findRequiredViewAsType(source, R.id.iv_free_gift, "field 'ivFreeGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A repeat call finds target already null and throws, so unbind() must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // This list must stay in step with the constructor; a field bound there but left out here
    // would keep its view after unbind().
    target.mViewPager = null;
    target.mTabLayout = null;
    target.rules = null;
    target.setDefaultGuard1 = null;
    target.mUserName = null;
    target.mUserIntroduce = null;
    target.mUserID = null;
    target.mUserSex = null;
    target.mAgeConstCity = null;
    target.mUserActiveTime = null;
    target.mFortuneTv = null;
    target.mGlamourTv = null;
    target.mFollow = null;
    target.mFans = null;
    target.mUserBanDesc = null;
    target.mUserBanDescTv = null;
    target.mBanBack = null;
    target.mGiftGivingLayout = null;
    target.mCpFriendLayout = null;
    target.mCpFriendIv = null;
    target.mCpFriendTv = null;
    target.mGiftPanelView = null;
    target.mToolbarMenu = null;
    target.gifShowView = null;
    target.mScLayout = null;
    target.mCLCpFriendLayout = null;
    target.mBackBtn = null;
    target.mAppBarLayout = null;
    target.mToolBarBg = null;
    target.mToolBarTitle = null;
    target.headImageBg = null;
    target.userAvatar = null;
    target.tvLevel = null;
    target.ivLevelLabel = null;
    target.mRlTitle = null;
    target.ivFollowOrGift = null;
    target.tvFollowGift = null;
    target.mUserRoomLayout = null;
    target.mUserRoomPic = null;
    target.mUserRoomLock = null;
    target.mUserRoomName = null;
    target.mUserRoomOnlineCount = null;
    target.nobleIcon = null;
    target.soulTagLayout = null;
    target.soulMatchProgress = null;
    target.soulMatchPercent = null;
    target.matchGroup = null;
    target.avatarOutCircle = null;
    target.userLabelRecycler = null;
    target.playerView = null;
    target.ivFreeGift = null;
  }
}
