/*
 * Attaches the chat screen's widgets to the activity's fields and detaches them again. The
 * constructor receives the activity and a root view, finds each widget under that root by resource
 * id, casts it to the declared class and writes it into the matching activity field. From then on
 * the activity reaches its list, refresh layout, input bar, face pager, panels, toolbar, ban
 * notice, order card and follow bar through those fields. unbind() sets the same fields back to
 * null and drops the activity reference, and it throws if called a second time.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.view.CpValueView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Callers hold this as an Unbinder; unbind() is the only way it offers to release the views it
 * attached.
 */
public class TalkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks a binding that has already been
   * released.
   */
  private TalkActivity target;

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target, View view) {
    // If any lookup below throws, construction fails partway. The fields assigned before the
    // failure stay set on the activity, but no Unbinder exists to clear them.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not under view or the
    // widget is not of the requested class, and the quoted text names the field in that message.
    // Every id below is therefore required in the activity's layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvChangeVoiceKeyboard = Utils.findRequiredViewAsType(view, R.id.iv_change_voice_keyboard, "field 'mIvChangeVoiceKeyboard'", ImageView.class);
    target.mEtInputContent = Utils.findRequiredViewAsType(view, R.id.et_input_content, "field 'mEtInputContent'", EditText.class);
    target.mTvSendVoice = Utils.findRequiredViewAsType(view, R.id.tv_send_voice, "field 'mTvSendVoice'", TextView.class);
    target.mIvOpenFace = Utils.findRequiredViewAsType(view, R.id.iv_open_face, "field 'mIvOpenFace'", ImageView.class);
    target.mIvSendMessage = Utils.findRequiredViewAsType(view, R.id.iv_send_message, "field 'mIvSendMessage'", ImageView.class);
    target.mFaceViewPager = Utils.findRequiredViewAsType(view, R.id.face_view_pager, "field 'mFaceViewPager'", ViewPager.class);
    target.mFaceLlIndicator = Utils.findRequiredViewAsType(view, R.id.face_ll_indicator, "field 'mFaceLlIndicator'", LinearLayout.class);
    target.mLlChatFace = Utils.findRequiredViewAsType(view, R.id.ll_chat_face, "field 'mLlChatFace'", LinearLayout.class);
    // The panel container must be the keyboard-panel library's KPSwitchPanelLinearLayout or a
    // subclass. A plain LinearLayout at this id fails the cast check.
    target.mLlPanelContainer = Utils.findRequiredViewAsType(view, R.id.ll_panel_container, "field 'mLlPanelContainer'", KPSwitchPanelLinearLayout.class);
    target.mLlChatInput = Utils.findRequiredViewAsType(view, R.id.ll_chat_input, "field 'mLlChatInput'", LinearLayout.class);
    // Several ids differ from their field names, such as gift_panel_view, include_cpView,
    // redpacket and heartbeatMsg. Lookups use only the id, so renaming a field leaves binding
    // intact, but renaming an id in XML must be mirrored here.
    target.mGiftPanelPreView = Utils.findRequiredViewAsType(view, R.id.gift_panel_view, "field 'mGiftPanelPreView'", GiftPanelLayout.class);
    target.mCpView = Utils.findRequiredViewAsType(view, R.id.include_cpView, "field 'mCpView'", CpValueView.class);
    target.mToolBarBack = Utils.findRequiredViewAsType(view, R.id.toolbar_back, "field 'mToolBarBack'", ImageView.class);
    target.mToolBarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolBarTitle'", TextView.class);
    target.mTvFriendTime = Utils.findRequiredViewAsType(view, R.id.tv_friend_time, "field 'mTvFriendTime'", TextView.class);
    target.tvTopTime0 = Utils.findRequiredViewAsType(view, R.id.tv_top_time0, "field 'tvTopTime0'", TextView.class);
    target.mLlSubTitle = Utils.findRequiredViewAsType(view, R.id.ll_sub_title, "field 'mLlSubTitle'", LinearLayout.class);
    target.mToolBarSubTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_sub_title, "field 'mToolBarSubTitle'", TextView.class);
    target.mToolBarMenuIcon = Utils.findRequiredViewAsType(view, R.id.toolbar_menu_icon, "field 'mToolBarMenuIcon'", ImageView.class);
    target.mIvBanBack = Utils.findRequiredViewAsType(view, R.id.iv_ban_back, "field 'mIvBanBack'", ImageView.class);
    target.mIvBanRight = Utils.findRequiredViewAsType(view, R.id.iv_ban_right, "field 'mIvBanRight'", ImageView.class);
    target.mFlUserBanDesc = Utils.findRequiredViewAsType(view, R.id.fl_user_ban_desc, "field 'mFlUserBanDesc'", FrameLayout.class);
    target.mRlInputMessage = Utils.findRequiredViewAsType(view, R.id.rl_input_message, "field 'mRlInputMessage'", RelativeLayout.class);
    target.mKeyboardCamera = Utils.findRequiredViewAsType(view, R.id.keyboard_camera, "field 'mKeyboardCamera'", ImageView.class);
    target.mKeyboardPicture = Utils.findRequiredViewAsType(view, R.id.keyboard_picture, "field 'mKeyboardPicture'", ImageView.class);
    target.mKeyboardGift = Utils.findRequiredViewAsType(view, R.id.keyboard_gift, "field 'mKeyboardGift'", ImageView.class);
    target.redPacket = Utils.findRequiredViewAsType(view, R.id.redpacket, "field 'redPacket'", ImageView.class);
    target.mTvUserBanDesc = Utils.findRequiredViewAsType(view, R.id.tv_user_ban_desc, "field 'mTvUserBanDesc'", TextView.class);
    // The class argument must agree with the XML, so changing this container away from
    // ConstraintLayout means changing it here too.
    target.clOrder = Utils.findRequiredViewAsType(view, R.id.cl_order, "field 'clOrder'", ConstraintLayout.class);
    target.tvOrderState = Utils.findRequiredViewAsType(view, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(view, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(view, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
    target.tvSkillName = Utils.findRequiredViewAsType(view, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
    target.ivSkillIcon = Utils.findRequiredViewAsType(view, R.id.iv_skill_icon, "field 'ivSkillIcon'", ImageView.class);
    target.tvChatRiskTips = Utils.findRequiredViewAsType(view, R.id.tv_chat_risk_tips, "field 'tvChatRiskTips'", TextView.class);
    target.lyFollow = Utils.findRequiredViewAsType(view, R.id.ly_follow, "field 'lyFollow'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivFollowClose = Utils.findRequiredViewAsType(view, R.id.iv_follow_close, "field 'ivFollowClose'", ImageView.class);
    target.ivFreeGift = Utils.findRequiredViewAsType(view, R.id.iv_free_gift, "field 'ivFreeGift'", ImageView.class);
    target.lyTopToolbar = Utils.findRequiredViewAsType(view, R.id.ly_top_toolbar, "field 'lyTopToolbar'", LinearLayout.class);
    // Stored as an ImageView although its id is heartbeatMsg, so the layout must place an
    // ImageView or a subclass at that id.
    target.heartbeat = Utils.findRequiredViewAsType(view, R.id.heartbeatMsg, "field 'heartbeat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the binding's own reference can be cleared before the activity's fields
    // are.
    TalkActivity target = this.target;
    // Example: after one unbind() this.target is null, so a repeated call stops here with an
    // exception rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field by field, in the same order, across 44 fields. A field added
    // to the constructor needs a matching null here, or it keeps pointing at the old view tree
    // after unbind().
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvChangeVoiceKeyboard = null;
    target.mEtInputContent = null;
    target.mTvSendVoice = null;
    target.mIvOpenFace = null;
    target.mIvSendMessage = null;
    target.mFaceViewPager = null;
    target.mFaceLlIndicator = null;
    target.mLlChatFace = null;
    target.mLlPanelContainer = null;
    target.mLlChatInput = null;
    target.mGiftPanelPreView = null;
    target.mCpView = null;
    target.mToolBarBack = null;
    target.mToolBarTitle = null;
    target.mTvFriendTime = null;
    target.tvTopTime0 = null;
    target.mLlSubTitle = null;
    target.mToolBarSubTitle = null;
    target.mToolBarMenuIcon = null;
    target.mIvBanBack = null;
    target.mIvBanRight = null;
    target.mFlUserBanDesc = null;
    target.mRlInputMessage = null;
    target.mKeyboardCamera = null;
    target.mKeyboardPicture = null;
    target.mKeyboardGift = null;
    target.redPacket = null;
    target.mTvUserBanDesc = null;
    target.clOrder = null;
    target.tvOrderState = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvTagName = null;
    target.tvSkillName = null;
    target.ivSkillIcon = null;
    target.tvChatRiskTips = null;
    target.lyFollow = null;
    target.tvFollow = null;
    target.ivFollowClose = null;
    target.ivFreeGift = null;
    target.lyTopToolbar = null;
    target.heartbeat = null;
  }
}
