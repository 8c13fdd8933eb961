/*
 * Declares the view handles and the two bindable variables of the chat lobby screen, and leaves
 * the setters to a subclass. The constructor receives views that have already been located and
 * stores each one in a public final field, so callers reach widgets directly instead of looking
 * them up. mLobbyActivity and mUserInfo are protected so that the subclass setters can write them.
 * The getters here only read back whatever was last stored, which is null before the first set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Abstract, so instances come from a subclass that supplies setLobbyActivity and setUserInfo; code
 * that holds only this type can still read both variables through the getters.
 */
public abstract class HomeChatLobbyBinding extends ViewDataBinding {
  /**
   * Activity that receives the screen's click actions; it is null until setLobbyActivity runs, and
   * every reader must allow for that.
   */
  @Bindable
  protected ChatLobbyActivity mLobbyActivity;

  /**
   * User handed to the user card action when it fires; it may stay null, and nothing in this class
   * checks it.
   */
  @Bindable
  protected UserInfo mUserInfo;

  @NonNull
  public final ConstraintLayout activityHomeChat;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final ConstraintLayout bottomCard;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout designTwoTopBar;

  @NonNull
  public final KPSwitchRootFrameLayout kpSwitchRoot;

  @NonNull
  public final ViewPager liveVideoBg;

  @NonNull
  public final CheckBox llCheckClassAgreement;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ConstraintLayout rvPreMemberSettingAll;

  @NonNull
  public final RoundImageView rvShowContent;

  @NonNull
  public final ImageView roomAgoraInviteAudience;

  @NonNull
  public final ImageView tvAvatarGuy;

  @NonNull
  public final RoundImageView tvAvatarGirl;

  @NonNull
  public final ImageView tvCreateClass;

  @NonNull
  public final ImageView tvEnabledSms;

  @NonNull
  public final LinearLayout tvHostChangePass;

  @NonNull
  public final LinearLayout tvInviteStatus;

  @NonNull
  public final LinearLayout tvJoinThePrivateChatList;

  @NonNull
  public final EditText tvMessage;

  @NonNull
  public final ImageView tvSend;

  @NonNull
  public final KPSwitchPanelLinearLayout tvSingleAmount;

  @NonNull
  public final RelativeLayout topGiftAnimLayout;

  @NonNull
  public final TextView tvBannerSwitchStatus;

  @NonNull
  public final ImageView tvChat;

  @NonNull
  public final ConstraintLayout tvClearChat;

  @NonNull
  public final ImageView tvHeartbeatInvitation;

  @NonNull
  public final RecyclerView tvHotGuide;

  @NonNull
  public final View tvIvClose;

  @NonNull
  public final ConstraintLayout tvL;

  @NonNull
  public final TextView tvOnCount;

  @NonNull
  public final ImageView tvSidLeft;

  @NonNull
  public final TextView tvSidRight;

  @NonNull
  public final TextView tvTotalReceivables;

  @NonNull
  public final TextView tvValuationInput;

  @NonNull
  public final TextView tvValuationOutput;

  @NonNull
  public final TextView tvValuationStatus;

  @NonNull
  public final TextView tvViewPage;

  @NonNull
  public final TextView tvViewPageTitle;

  @NonNull
  public final TextView tvViewPagebtn;

  /**
   * Parameters arrive in the same order as the fields, and the subclass fills them by position
   * from its bindings array, so inserting or reordering a parameter means changing every cast list
   * that calls this constructor.
   */
  protected HomeChatLobbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityHomeChat, LinearLayout bottomActions, ConstraintLayout bottomCard,
      ImageView ivClose, RelativeLayout designTwoTopBar,
      KPSwitchRootFrameLayout kpSwitchRoot, ViewPager liveVideoBg, CheckBox llCheckClassAgreement,
      RelativeLayout rlTitle, ConstraintLayout rvPreMemberSettingAll, RoundImageView rvShowContent,
      ImageView roomAgoraInviteAudience, ImageView tvAvatarGuy, RoundImageView tvAvatarGirl,
      ImageView tvCreateClass, ImageView tvEnabledSms,
      LinearLayout tvHostChangePass, LinearLayout tvInviteStatus,
      LinearLayout tvJoinThePrivateChatList, EditText tvMessage, ImageView tvSend,
      KPSwitchPanelLinearLayout tvSingleAmount, RelativeLayout topGiftAnimLayout,
      TextView tvBannerSwitchStatus, ImageView tvChat, ConstraintLayout tvClearChat,
      ImageView tvHeartbeatInvitation, RecyclerView tvHotGuide, View tvIvClose, ConstraintLayout tvL,
      TextView tvOnCount, ImageView tvSidLeft, TextView tvSidRight, TextView tvTotalReceivables,
      TextView tvValuationInput, TextView tvValuationOutput, TextView tvValuationStatus,
      TextView tvViewPage, TextView tvViewPageTitle, TextView tvViewPagebtn) {
    // The super call must come first; it records the binding component, the root view and the
    // count of observed local fields, which the lobby subclass passes as zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityHomeChat = activityHomeChat;
    this.bottomActions = bottomActions;
    this.bottomCard = bottomCard;
    this.ivClose = ivClose;
    this.designTwoTopBar = designTwoTopBar;
    this.kpSwitchRoot = kpSwitchRoot;
    this.liveVideoBg = liveVideoBg;
    this.llCheckClassAgreement = llCheckClassAgreement;
    this.rlTitle = rlTitle;
    this.rvPreMemberSettingAll = rvPreMemberSettingAll;
    this.rvShowContent = rvShowContent;
    this.roomAgoraInviteAudience = roomAgoraInviteAudience;
    this.tvAvatarGuy = tvAvatarGuy;
    this.tvAvatarGirl = tvAvatarGirl;
    this.tvCreateClass = tvCreateClass;
    this.tvEnabledSms = tvEnabledSms;
    this.tvHostChangePass = tvHostChangePass;
    this.tvInviteStatus = tvInviteStatus;
    this.tvJoinThePrivateChatList = tvJoinThePrivateChatList;
    this.tvMessage = tvMessage;
    this.tvSend = tvSend;
    this.tvSingleAmount = tvSingleAmount;
    this.topGiftAnimLayout = topGiftAnimLayout;
    this.tvBannerSwitchStatus = tvBannerSwitchStatus;
    this.tvChat = tvChat;
    this.tvClearChat = tvClearChat;
    this.tvHeartbeatInvitation = tvHeartbeatInvitation;
    this.tvHotGuide = tvHotGuide;
    this.tvIvClose = tvIvClose;
    this.tvL = tvL;
    this.tvOnCount = tvOnCount;
    this.tvSidLeft = tvSidLeft;
    this.tvSidRight = tvSidRight;
    this.tvTotalReceivables = tvTotalReceivables;
    this.tvValuationInput = tvValuationInput;
    this.tvValuationOutput = tvValuationOutput;
    this.tvValuationStatus = tvValuationStatus;
    this.tvViewPage = tvViewPage;
    this.tvViewPageTitle = tvViewPageTitle;
    this.tvViewPagebtn = tvViewPagebtn;
  }

  /**
   * In the lobby implementation this stores the activity and marks the binding dirty; null is
   * allowed and makes every click action a no-op.
   */
  public abstract void setLobbyActivity(@Nullable ChatLobbyActivity lobbyActivity);

  /**
   * In the lobby implementation this stores the user and marks a rebind; the value is read when
   * the user card action fires and is not pushed into any view.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

    /**
     * Returns the field as is, so after setLobbyActivity(null) this returns null.
     */
    @Nullable
    public ChatLobbyActivity getLobbyActivity() {
        return mLobbyActivity;
    }

    /**
     * Returns the last stored user, or null if none was set.
     */
    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
