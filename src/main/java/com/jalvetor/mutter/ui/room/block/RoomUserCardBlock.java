/*
 * Shows a room member's profile card over the room screen and turns its buttons into seat,
 * chat-ban, follow, chat, gift and profile actions. A UserIndexEvent sets userInfo and micState,
 * asks userCardPresenter for the user's details and match rate, and picks which seat buttons to
 * show from the viewer's role, the target's seat and the room type. refreshCard then draws the
 * profile fields, and showAnimated opens the card. Presenter results come back through the
 * implemented view callbacks, which toggle buttons, toast errors, or replace userInfo and redraw
 * when the uid still matches the shown user. Every button click goes through accept, and most
 * actions close the card and post an EnterEvent. loadData must run before the first
 * UserIndexEvent, because that event handler uses the presenters, popups and level configs that
 * loadData creates.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.common.views.TextPopupWindow;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.h.a.view.ApplyView;
import com.jalvetor.mutter.h.a.view.RoomView;
import com.jalvetor.mutter.module.room.contract.MicActionContract;
import com.jalvetor.mutter.module.room.contract.MicActionListener;
import com.jalvetor.mutter.contract.MicAdminPresenter;
import com.jalvetor.mutter.contract.MicControl;
import com.jalvetor.mutter.contract.MicSeatListener;
import com.jalvetor.mutter.contract.MicStateView;
import com.jalvetor.mutter.home.room.contract.MicAdminView;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.PositionEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.ToggleEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserAuthEvent;
import com.jalvetor.mutter.event.UserSyncEvent;
import com.jalvetor.mutter.room.presenter.BanIMPresenter;
import com.jalvetor.mutter.room.presenter.MicActionPresenter;
import com.jalvetor.mutter.room.presenter.RoomMicPresenter;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.BlockPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.dialog.ConfirmDialog2;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.soultag.activity.UserSoulTagsActivity;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.BadgeHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.GenderView;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Consumer<View>, so this object is the throttled click handler for every card button.
 * The other interfaces are the callback views through which the four presenters report results.
 */
public class RoomUserCardBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, MicStateView, MicActionListener, MicSeatListener, RoomView, MicAdminView {

    /**
     * Views injected by ButterKnife from the layout ids. The mic off, mic on and mic lock buttons
     * call lockMic, muteMic and unlockMic respectively in accept.
     */
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_head)
    AvatarView mIvHead;
    @BindView(R.id.iv_nobile)
    ImageView ivNoble;
    @BindView(R.id.iv_gender)
    GenderView mIvGender;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_age_constellation_city)
    TextView mTvAgeConstellationCity;
    @BindView(R.id.tv_wealth)
    TextView mTvWealth;
    @BindView(R.id.tv_charm)
    TextView mTvCharm;
    /**
     * Set to style 6 in loadData. refreshCard keeps it invisible and only feeds it the friend
     * record's integral when one exists.
     */
    @BindView(R.id.cp_view)
    CpValueView mCpView;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_invite)
    TextView mTvInvite;
    @BindView(R.id.tv_push_down_mic)
    TextView mTvPushDownMic;
    @BindView(R.id.tv_push_mic_up)
    TextView mTvPushMicUp;
    @BindView(R.id.tv_mic_off)
    TextView mTvMicOff;
    @BindView(R.id.tv_mic_on)
    TextView mTvMicOn;
    @BindView(R.id.tv_mic_lock)
    TextView mTvMicLock;
    @BindView(R.id.tv_message_off)
    TextView mTvMessageOff;
    @BindView(R.id.tv_message_on)
    TextView mTvMessageOn;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_followed)
    TextView mTvFollowed;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
    @BindView(R.id.user_title)
    ImageView userTitle;
    /**
     * The close area. It is registered for clicks twice in loadData, and its click hides the card
     * and posts EnterEvent twice: once in its own case and again after the switch.
     */
    @BindView(R.id.w_close)
    View vWClose;

    @BindView(R.id.svga_view)
    SVGAImageView ivSVGAImageView;

    /**
     * Labels for the first child tag of up to three tag groups, plus a "more" icon. Tapping
     * groupUTag opens the soul tag screen for the shown uid.
     */
    @BindView(R.id.tv_u_tag_1)
    TextView tvUTag1;
    @BindView(R.id.tv_u_tag_2)
    TextView tvUTag2;
    @BindView(R.id.tv_u_tag_3)
    TextView tvUTag3;
    @BindView(R.id.iv_u_tag_more)
    ImageView ivUTagMore;
    @BindView(R.id.group_u_tag)
    View groupUTag;

    @BindView(R.id.slice_user_card)
    ConstraintLayout mSliceRoomUserCard;

    /**
     * Hidden whenever a new user is shown. It reappears only when onSoulMatchUpdated receives a
     * rate for that same uid, so a late result for an earlier user never shows.
     */
    @BindView(R.id.match_group)
    Group matchGroup;
    @BindView(R.id.soul_match_percent)
    TextView soulMatchPercent;
    @BindView(R.id.soul_match_progress)
    ProgressBar soulMatchProgress;

    /**
     * The user the card currently shows. Each UserIndexEvent replaces it, and so does a detail
     * result with the same uid. Nearly every method reads it without a null check, so it must be
     * set before clicks or callbacks arrive.
     */
    private UserInfo userInfo;

    /**
     * True when the shown uid equals the logged-in user's uid. It is recomputed on every
     * UserIndexEvent and read by refreshCard and the click handler.
     */
    private boolean isSelf;
    /**
     * Obtained from the activity's presenter registry. It handles detail and match-rate loading,
     * invites and taking other users down from a seat.
     */
    private MicActionContract userCardPresenter;
    /**
     * Built fresh for this card in loadData. It runs the seat lock, mute and unlock requests and
     * reports through the onXxxMic callbacks below.
     */
    private MicAdminPresenter micAdminPresenter;
    /**
     * Obtained from the activity. It checks, sets and clears the chat ban for the shown user, and
     * the result comes back through updateBanState.
     */
    private MicControl relationPresenter;
    /**
     * Obtained from the application, not the activity. For that reason onDestroyView detaches this
     * view from it explicitly.
     */
    private ApplyView cpPresenter;

    /**
     * Tooltip popups for the wealth and charm counters. They are created once in loadData and
     * reused on every tap.
     */
    private TextPopupWindow wealthPopup;
    private TextPopupWindow charmPopup;

    /**
     * Two overlay images for the contract frame: the partner's avatar and a frame image loaded
     * from the goods directory.
     */
    @BindView(R.id.iv_avatar_red_cp)
    ImageView ivAvatarRedCP;
    @BindView(R.id.iv_avatar_red_cp_2)
    ImageView ivAvatarRedCP2;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.iv_level_badge)
    ImageView ivLevelBadge;

    /**
     * Level badge ranges read from shared preferences once in loadData. The list stays empty when
     * nothing is stored, and then no badge is drawn.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();


    /**
     * Show and hide animations handed to BaseFragment2 for this card.
     */
    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0075);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_user_card;
    }

    /**
     * One-time setup of listeners, cached configs, presenters and popups. Every click goes through
     * ViewClickUtils.setThrottledClick with this class as the consumer, so all buttons share
     * accept.
     */
    @Override
    protected void loadData() {
        register();
        mCpView.setStyle(6);
        ViewClickUtils.setThrottledClick(mIvMore, this);
        ViewClickUtils.setThrottledClick(mSliceRoomUserCard, this);
        ViewClickUtils.setThrottledClick(mIvHead, this);
        ViewClickUtils.setThrottledClick(mTvGift, this);
        ViewClickUtils.setThrottledClick(mTvInvite, this);
        ViewClickUtils.setThrottledClick(mTvPushDownMic, this);
        ViewClickUtils.setThrottledClick(mTvPushMicUp, this);
        ViewClickUtils.setThrottledClick(mTvMicOff, this);
        ViewClickUtils.setThrottledClick(mTvMicOn, this);
        ViewClickUtils.setThrottledClick(mTvMicLock, this);
        ViewClickUtils.setThrottledClick(mTvMessageOff, this);
        ViewClickUtils.setThrottledClick(mTvMessageOn, this);
        ViewClickUtils.setThrottledClick(mTvFollow, this);
        ViewClickUtils.setThrottledClick(mTvFollowed, this);
        ViewClickUtils.setThrottledClick(mTvMessage, this);
        ViewClickUtils.setThrottledClick(mTvCharm, this);
        ViewClickUtils.setThrottledClick(mTvWealth, this);
        ViewClickUtils.setThrottledClick(ivNoble, this);
        ViewClickUtils.setThrottledClick(groupUTag, this);
        ViewClickUtils.setThrottledClick(vWClose, this);
        ViewClickUtils.setThrottledClick(rootView.findViewById(R.id.w_close), this);

        // A null result (no stored config) leaves levelConfigs empty rather than failing.
        List<LevelConfigBean> configs = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (configs != null) {
            levelConfigs.addAll(configs);
        }

        // Presenter wiring must finish before any UserIndexEvent, since onEvent calls
        // userCardPresenter and relationPresenter right away.
        micAdminPresenter = new RoomMicPresenter(this);
        userCardPresenter = (MicActionContract) getActivity().getPresenter(MicActionPresenter.class, this);
        relationPresenter = (MicControl) getActivity().getPresenter(BanIMPresenter.class, this);

        // The presenter is keyed by class and this view. It is cast to ApplyView for follow and
        // unfollow, and to BasePresenter when detaching.
        cpPresenter = (ApplyView) ((NanApplication) getActivity().getApplication()).obtainPresenter(BlockPresenter.class, RoomUserCardBlock.this);

        // Both popups load their text and animations here, so a click only has to compute the
        // offset and show the popup.
        wealthPopup = new TextPopupWindow(getActivity());
        wealthPopup.setTextResource(R.string.wealth_tip);
        wealthPopup.setAnimations(
                AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_000d),
                AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0010));

        charmPopup = new TextPopupWindow(getActivity());
        charmPopup.setTextResource(R.string.charm_tip);
        charmPopup.setAnimations(
                AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_000d),
                AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0010));
    }

    /**
     * Redraws every profile field from userInfo. It is called after each UserIndexEvent, after a
     * follow-status change and after a detail result. It never touches seat buttons, but it does
     * reapply the follow, message and more buttons for the self and follow state.
     */
    @SuppressLint("SetTextI18n")
    private void refreshCard() {
        // Stop any animation from the previously shown user before deciding whether this user has
        // one.
        ivSVGAImageView.stopAnimation();
        int businessCardPrivileges = userInfo.getBusinessCardPrivileges();
        // A positive privilege value is used as a goods id string. The animation plays only when
        // that goods item is known locally.
        if (businessCardPrivileges > 0) {
            GoodsItemBean itemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(businessCardPrivileges));
            if (itemBean != null) {
                SvgaUtils.loadGoodsAnimation(ivSVGAImageView, itemBean.id);
            }
        }
        // Walks all contract entries. Only those with subclass 2 and showContractFrame set load
        // the partner avatar and frame, and a later match overwrites an earlier one. A null or
        // empty list hides both overlays.
        String avatar = "";
        if (userInfo.getContractInfoBeans() != null && userInfo.getContractInfoBeans().size()>0) {
            List<UserAgreeBean> list = userInfo.getContractInfoBeans();
            for (UserAgreeBean userAgreeBean : list) {
                if (userAgreeBean.getRelationTypeSubclass() == 2) {
                    if(userAgreeBean.showContractFrame){
                        avatar = userAgreeBean.getUserInfo().getAvatar();
                        if(avatar != null){
                            ImageLoader.loadImage(getActivity(), ivAvatarRedCP, UrlResolver.toImageUrl(avatar));
                        }
                        AgreementInfo contractInfo = userAgreeBean.getContractInfo();
                        if (contractInfo != null) {
                            ImageLoader.loadFileImageWithPlaceholder(getActivity(), ivAvatarRedCP2, new File(StorageDirs.getGoodsDir(), contractInfo.getMicdiscard()), 0);
                        }
                        ivAvatarRedCP.setVisibility(View.VISIBLE);
                        ivAvatarRedCP2.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            ivAvatarRedCP.setVisibility(View.GONE);
            ivAvatarRedCP2.setVisibility(View.GONE);
        }
        // A business card privilege suppresses the head gear: with privileges 12 the gear id
        // passed is 0, and with privileges 0 it is the user's own headGearId.
        mIvHead.loadAvatarImage(
                userInfo.getAvatar(),
                userInfo.getStatus(),
                businessCardPrivileges > 0 ? 0 : userInfo.getHeadGearId(),
                userInfo.getSex(),
                R.mipmap.ic_pic_default_oval
        );
        mTvName.setText(userInfo.getUserName());
        mIvGender.setSex(userInfo.getSex());

        // The noble icon shows only when noble info exists, and hides otherwise.
        if (userInfo.getNobleInfo() != null) {
            ivNoble.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithDefault(getActivity(), ivNoble, userInfo.getNobleInfo().nobleIcon);
        } else {
            ivNoble.setVisibility(View.GONE);
        }

        // Each of the first three tag groups shows its first child's name or hides when it has no
        // children. The "more" icon shows whenever at least one group exists. Example: two groups,
        // the second with no children, gives tag 1 shown, tags 2 and 3 hidden, and the more icon
        // shown.
        List<SoulTagBean> soulTags = userInfo.getUserTags();
        if (soulTags == null || soulTags.isEmpty()) {
            tvUTag1.setVisibility(View.GONE);
            tvUTag2.setVisibility(View.GONE);
            tvUTag3.setVisibility(View.GONE);
            ivUTagMore.setVisibility(View.GONE);
        } else {
            List<SoulTagBean.Tag> tag1 = soulTags.get(0).getChildren();
            if (tag1 == null || tag1.isEmpty()) {
                tvUTag1.setVisibility(View.GONE);
            } else {
                tvUTag1.setVisibility(View.VISIBLE);
                tvUTag1.setText(tag1.get(0).getName());
            }
            if (soulTags.size() > 1) {
                List<SoulTagBean.Tag> tag2 = soulTags.get(1).getChildren();
                if (tag2 == null || tag2.isEmpty()) {
                    tvUTag2.setVisibility(View.GONE);
                } else {
                    tvUTag2.setVisibility(View.VISIBLE);
                    tvUTag2.setText(tag2.get(0).getName());
                }
            } else {
                tvUTag2.setVisibility(View.GONE);
            }
            if (soulTags.size() > 2) {
                List<SoulTagBean.Tag> tag3 = soulTags.get(2).getChildren();
                if (tag3 == null || tag3.isEmpty()) {
                    tvUTag3.setVisibility(View.GONE);
                } else {
                    tvUTag3.setVisibility(View.VISIBLE);
                    tvUTag3.setText(tag3.get(0).getName());
                }
            } else {
                tvUTag3.setVisibility(View.GONE);
            }
            ivUTagMore.setVisibility(View.VISIBLE);
        }

        // Your own card has no more, message or follow buttons. For others, followStatus 1 shows
        // the followed button, and any other value shows the follow button.
        if (isSelf) {
            mIvMore.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
            mTvFollowed.setVisibility(View.GONE);
        } else {
            if (userInfo.getFollowStatus() == 1) {
                mIvMore.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.GONE);
                mTvFollowed.setVisibility(View.VISIBLE);
            } else {
                mIvMore.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollowed.setVisibility(View.GONE);
            }
        }

        // Age and constellation both come from the birthday value. The city is appended with the
        // same separator only when it is non-empty.
        int age = DateUtils.getAge(userInfo.getBirthday());
        String constellation = DateUtils.getConstellationOfMillis(userInfo.getBirthday());

        String city = userInfo.getCity();
        if (TextUtils.isEmpty(city)) {
            mTvAgeConstellationCity.setText(age + "岁·" + constellation);
        } else {
            mTvAgeConstellationCity.setText(age + "岁·" + constellation + "·" + city);
        }

        // A friend record supplies the integral shown in mCpView, but the view stays invisible in
        // both branches.
        FriendRelationshipInfo mutualFollow = FriendManager2.getInstance().findFriend(userInfo.getUid());
        if (mutualFollow != null) {
            mCpView.setVisibility(View.INVISIBLE);
            mCpView.showCpNum(mutualFollow.getIntegral(), false);
        } else {
            mCpView.setVisibility(View.INVISIBLE);
        }

        // The nid is formatted into the label_id string. Wealth and charm go through the compact
        // number formatter.
        mTvId.setText(String.format(getActivity().getResources().getString(R.string.label_id), userInfo.getNid() + ""));
        mTvWealth.setText(NumberUtils.formatCompactCount(userInfo.getWealth()));
        mTvCharm.setText(NumberUtils.formatCompactCount(userInfo.getCharm()));

        // The badge comes from the first config whose inclusive [min, max] range holds the level,
        // after which the loop stops. With ranges 1–10 and 11–20, level 15 picks the second. A
        // level outside every range draws no new badge.
        int originLevel = userInfo.getUserLevel();
        tvLevel.setText(String.valueOf(originLevel));

            for (LevelConfigBean config : levelConfigs) {
                if (config.getMaxLevel() >= originLevel && config.getMinLevel() <= originLevel) {
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                    BadgeHelper.Companion.showLevelBadge(getActivity(),ivLevelBadge,tvLevel,originLevel,config.getPicUrl());
                    break;
                }
            }
    }

    /**
     * Several presenter failure callbacks share one generic room_operate_error toast.
     */
    @Override
    public void onErrorToast() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    /**
     * Callbacks that require no work on this card.
     */
    @Override
    public void onEmptyEvent() {

    }

    @Override
    public void onErrorToast2() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onEmptyEvent2() {

    }

    @Override
    public void onErrorToast3() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onEmptyEvent3() {

    }

    @Override
    public void onEmptyEvent4() {

    }

    @Override
    public void onErrorToast4() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onEmptyEvent5() {

    }

    @Override
    public void onErrorToast5() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onEmptyEvent6() {

    }

    /**
     * Maps the invite failure code to a toast: 40041 shows already_invited, 40015 shows
     * user_not_in_room_s, and anything else shows the generic error.
     */
    @Override
    public void onRequestFailed(int code) {

        if (code==40041) {
            ToastHelper.showResShort(R.string.already_invited);
        } else if (code==40015) {
            ToastHelper.showResShort(R.string.user_not_in_room_s);
        } else {
            ToastHelper.showResShort(R.string.room_operate_error);
        }
    }

    @Override
    public void onUserActionDone(int uid) {

    }

    @Override
    public void onEmptyEvent7() {

    }

    @Override
    public void onNetError() {
        ToastHelper.showResShort(R.string.invite_success);
    }

    @Override
    public void onEmptyEvent8() {

    }

    @Override
    public void onSeatChanged(int first, int second) {

    }

    @Override
    public void onSeatStateChanged(int first, int second) {

    }

    @Override
    public void onUserActionFailed(int code) {

    }

    @Override
    public void onMicActionDone(int micId) {

    }

    @Override
    public void onMicActionFailed(int code) {

    }

    /**
     * Ignores results for any uid but the shown one. The rate is scaled to a whole percent by
     * truncation, so 0.876 becomes 87 for both the progress bar and the label.
     */
    @Override
    public void onSoulMatchUpdated(int uid, UserMatchRate matchRate) {
        if (userInfo.getUid() == uid) {
            matchGroup.setVisibility(View.VISIBLE);
            int percent = (int) (matchRate.getMatchRate() * 100.0F);
            soulMatchProgress.setProgress(percent);
            soulMatchPercent.setText(percent + "%");
        }
    }

    @Override
    public void onBanActionDone(int uid) {

    }

    @Override
    public void onBanActionFailed(int code) {

    }

    @Override
    public void onSeatActionDone(int index) {

    }

    @Override
    public void onUserInfoEvent(UserInfo info) {

    }

    /**
     * Result of checkBanned for room type 1. It hides the seat buttons and shows exactly one of
     * the two ban buttons: banned shows tv_message_on, whose click unbans, and not banned shows
     * tv_message_off, whose click bans.
     */
    @Override
    public void onBanStateLoaded(boolean banned) {
        mTvInvite.setVisibility(View.GONE);
        mTvPushDownMic.setVisibility(View.GONE);
        mTvMicOff.setVisibility(View.GONE);
        mTvMicOn.setVisibility(View.GONE);
        mTvMicLock.setVisibility(View.GONE);
        if (banned) {
            mTvMessageOn.setVisibility(View.VISIBLE);
            mTvMessageOff.setVisibility(View.GONE);
        } else {
            mTvMessageOn.setVisibility(View.GONE);
            mTvMessageOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses the loading dialog shown by the follow click. For the shown uid it sets
     * followStatus to 1 and redraws so the followed button appears, and it toasts follow_success
     * whatever the uid.
     */
    @Override
    public void onRoomMute(int uid) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        if (userInfo.getUid() == uid) {
            userInfo.setFollowStatus(1);
            refreshCard();
        }
        ToastHelper.showResShort(R.string.follow_success);
    }

    /**
     * onRoomMute, onRoomLeave, onRoomJoin and onRoomKick each dismiss the shared LoadingDialog
     * opened by the follow and unfollow clicks.
     */
    @Override
    public void onRoomLeave(int uid) {
        LoadingDialog.getInstance(getActivity()).dismiss();
    }

    /**
     * For the shown uid, sets followStatus to 0 and redraws, which brings back the follow button.
     */
    @Override
    public void onRoomJoin(int uid) {
        if (getActivity() != null) {
            LoadingDialog.getInstance(getActivity()).dismiss();
        }
        if (userInfo.getUid() == uid) {
            userInfo.setFollowStatus(0);
            refreshCard();
        }
    }

    @Override
    public void onRoomKick(int uid) {
        if (getActivity() != null) {
            LoadingDialog.getInstance(getActivity()).dismiss();
        }
    }

    /**
     * Detail result. It applies only when the uid matches the shown user, so a slow response for
     * an earlier card is dropped.
     */
    @Override
    public void onUserTitleUpdated(UserInfo user) {
        if (userInfo.getUid() == user.getUid()) {
            // The title image comes from the new user. If the new user has no title, it falls back
            // to the current userInfo's title before userInfo is replaced.
            if (user.getUserTitle() != null) {
                String userTitleImg = user.getUserTitle().bgImage;
                if (userTitleImg != null) {
                    ImageLoader.loadImage(getActivity(), userTitle, UrlResolver.toImageUrl(userTitleImg));
                    userTitle.setVisibility(View.VISIBLE);
                } else {
                    userTitle.setVisibility(View.GONE);
                }
            } else {
                if (userInfo.getUserTitle() != null) {
                    String userTitleImg = userInfo.getUserTitle().bgImage;
                    if (userTitleImg != null) {
                        ImageLoader.loadImage(getActivity(), userTitle, UrlResolver.toImageUrl(userTitleImg));
                        userTitle.setVisibility(View.VISIBLE);
                    } else {
                        userTitle.setVisibility(View.GONE);
                    }
                } else {
                    userTitle.setVisibility(View.GONE);
                }
            }
            // The fresh user replaces userInfo and the whole card is redrawn.
            userInfo = user;
            refreshCard();
        }
    }

    /**
     * Main entry point that fills and opens the card for one user. The event's index becomes
     * micState, which later selects the push-up label and the action taken on that button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIndexEvent e) {

        this.userInfo = e.user;
        this.micState = e.index;

        // The match block is hidden until this user's rate arrives. Detail and match requests
        // answer through onUserDetailLoaded and onMatchRateLoaded.
        matchGroup.setVisibility(View.GONE);
        userCardPresenter.loadUserDetail(userInfo.getUid());
        // Needs a logged-in user, since getUser().uid is read directly.
        this.isSelf = LoginManager.getInstance().getUser().uid == userInfo.getUid();

        // Match rate is only requested for other users, so your own card never shows the match
        // block.
        if (!isSelf) {
            userCardPresenter.loadUserMatchRate(userInfo.getUid());
        }

        // isSelfOnMic takes the value of isRoomOwner() and selects the first branch of the button
        // logic below.
        this.isSelfOnMic = RoomMicController.getInstance().isRoomOwner();
        // isMicMuted is only refreshed when the target is seated. Every later read is combined
        // with isOnMic, so a value left over from an earlier card is never used.
        boolean isOnMic = RoomMicController.getInstance().hasUserOnMic(userInfo.getUid());
        if (isOnMic) {
            // mic state 3 means the seat is muted
            this.isMicMuted = RoomMicController.getInstance().getMic(RoomMicController.getInstance().getMicIdByUid(userInfo.getUid())).getMicState() == 3;
        }

        if (this.isSelf) {
            mIvMore.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
            mTvFollowed.setVisibility(View.GONE);
        } else {
            if (userInfo.getFollowStatus() == 1) {
                mIvMore.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.GONE);
                mTvFollowed.setVisibility(View.VISIBLE);
            } else {
                mIvMore.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollowed.setVisibility(View.GONE);
            }
        }

        // Four cases set the seat buttons: the room owner viewing anyone, the viewer's own card, a
        // member viewing someone other than the room's uid, and everyone else, who gets no seat
        // buttons.
        if (isSelfOnMic) {
            if (isSelf) {
                mTvInvite.setVisibility(View.GONE);
                mTvPushMicUp.setVisibility(View.GONE);
                mTvPushDownMic.setVisibility(View.GONE);
                mTvMessageOff.setVisibility(View.GONE);
                mTvMessageOn.setVisibility(View.GONE);
                mTvMicOff.setVisibility(View.GONE);
                mTvMicOn.setVisibility(View.GONE);
                mTvMicLock.setVisibility(View.GONE);
                // On your own card, push-down appears only when you are seated in room types 5, 7,
                // 10 or 6.
                if (isOnMic && (RoomMicController.getInstance().getRoomType() == 5 || RoomMicController.getInstance().getRoomType() == 7 || RoomMicController.getInstance().getRoomType() == 10 || RoomMicController.getInstance().getRoomType() == 6)) {
                    mTvPushDownMic.setVisibility(View.VISIBLE);
                }
            } else {
                // Room type 1 shows no seat buttons at all. It only asks whether the user is
                // chat-banned, and onBanStateLoaded then shows one ban button.
                mTvPushMicUp.setVisibility(View.GONE);

                if (RoomMicController.getInstance().getRoomType() == 1) {
                    mTvInvite.setVisibility(View.GONE);
                    mTvPushMicUp.setVisibility(View.GONE);
                    mTvPushDownMic.setVisibility(View.GONE);
                    mTvMessageOff.setVisibility(View.GONE);
                    mTvMessageOn.setVisibility(View.GONE);
                    mTvMicOff.setVisibility(View.GONE);
                    mTvMicOn.setVisibility(View.GONE);
                    mTvMicLock.setVisibility(View.GONE);
                    relationPresenter.checkBanned(userInfo.getUid());
                } else if ((RoomMicController.getInstance().getRoomType() == 2)) {
                    mTvInvite.setVisibility(View.GONE);
                    mTvPushDownMic.setVisibility(View.GONE);
                    mTvMicLock.setVisibility(View.GONE);
                    mTvMessageOff.setVisibility(View.GONE);
                    mTvMessageOn.setVisibility(View.GONE);
                    if (isOnMic && !isMicMuted) {
                        mTvMicOff.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicOff.setVisibility(View.GONE);
                    }
                    if (isOnMic && isMicMuted) {
                        mTvMicOn.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicOn.setVisibility(View.GONE);
                    }
                } else {
                    // Other room types. Invite appears only for an unseated user whose event index
                    // was -1, except in type 6. Push-down and lock need a seat, and lock never
                    // appears in type 3.
                    mTvMessageOff.setVisibility(View.GONE);
                    mTvMessageOn.setVisibility(View.GONE);
                    if ((!isOnMic) && this.micState == -1) {
                        if (RoomMicController.getInstance().getRoomType() == 6) {
                            mTvInvite.setVisibility(View.GONE);
                        } else {
                            mTvInvite.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvInvite.setVisibility(View.GONE);
                    }
                    if (isOnMic) {
                        mTvPushDownMic.setVisibility(View.VISIBLE);
                    } else {
                        mTvPushDownMic.setVisibility(View.GONE);
                    }
                    if (isOnMic && !isMicMuted) {
                        mTvMicOff.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicOff.setVisibility(View.GONE);
                    }
                    if (isOnMic && isMicMuted) {
                        mTvMicOn.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicOn.setVisibility(View.GONE);
                    }
                    if (RoomMicController.getInstance().getRoomType() == 3) {
                        mTvMicLock.setVisibility(View.GONE);
                    } else if (isOnMic) {
                        mTvMicLock.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicLock.setVisibility(View.GONE);
                    }

                    // Seated in types 5, 7, 10 or 6 but with no mic id for the uid: lock and mic
                    // off are hidden because their clicks need that mic id.
                    if (isOnMic && (RoomMicController.getInstance().getRoomType() == 5 || RoomMicController.getInstance().getRoomType() == 7 || RoomMicController.getInstance().getRoomType() == 10 || RoomMicController.getInstance().getRoomType() == 6) && RoomMicController.getInstance().getMicIdByUid(userInfo.getUid()) == -1) {
                        mTvMicLock.setVisibility(View.GONE);
                        mTvMicOff.setVisibility(View.GONE);
                    }
                }
            }
        } else if (isSelf) {
            // The viewer's own card when not owner. Type 2 offers nothing. Otherwise seated users
            // see push-down, and unseated users see push-up unless the room is type 6.
            if (RoomMicController.getInstance().getRoomType() == 2) {
                mTvInvite.setVisibility(View.GONE);
                mTvPushMicUp.setVisibility(View.GONE);
                mTvPushDownMic.setVisibility(View.GONE);
                mTvMessageOff.setVisibility(View.GONE);
                mTvMessageOn.setVisibility(View.GONE);
                mTvMicOff.setVisibility(View.GONE);
                mTvMicOn.setVisibility(View.GONE);
                mTvMicLock.setVisibility(View.GONE);
            } else {
                mTvInvite.setVisibility(View.GONE);
                if (isOnMic) {
                    mTvPushDownMic.setVisibility(View.VISIBLE);
                    mTvPushMicUp.setVisibility(View.GONE);
                } else {
                    mTvPushDownMic.setVisibility(View.GONE);
                    if (RoomMicController.getInstance().getRoomType() == 6) {
                        mTvPushMicUp.setVisibility(View.GONE);
                    } else {
                        mTvPushMicUp.setVisibility(View.VISIBLE);
                    }

                    // micState 1, 2 and -1 each set a different label. Any other value keeps the
                    // previous text. The same micState values pick the action in accept.
                    if (this.micState == 1) {
                        mTvPushMicUp.setText("解散");
                    } else if (this.micState == 2) {
                        mTvPushMicUp.setText("下车");
                    } else if (this.micState == -1) {
                        mTvPushMicUp.setText("上麦");
                    }
                }
                mTvMicOff.setVisibility(View.GONE);
                mTvMicOn.setVisibility(View.GONE);
                mTvMicLock.setVisibility(View.GONE);
                mTvMessageOff.setVisibility(View.GONE);
                mTvMessageOn.setVisibility(View.GONE);
            }
        } else if (RoomMicController.getInstance().getRoom().getUid() != userInfo.getUid() && RoomMemberManager.isCurrentUserInMembers()) {
            // Same rules as the owner branch, except that invite ignores micState and requires
            // only that the target is unseated.
            mTvPushMicUp.setVisibility(View.GONE);
            if (RoomMicController.getInstance().getRoomType() == 1) {
                mTvInvite.setVisibility(View.GONE);
                mTvPushMicUp.setVisibility(View.GONE);
                mTvPushDownMic.setVisibility(View.GONE);
                mTvMessageOff.setVisibility(View.GONE);
                mTvMessageOn.setVisibility(View.GONE);
                mTvMicOff.setVisibility(View.GONE);
                mTvMicOn.setVisibility(View.GONE);
                mTvMicLock.setVisibility(View.GONE);
                relationPresenter.checkBanned(userInfo.getUid());
            } else if ((RoomMicController.getInstance().getRoomType() == 2)) {
                mTvInvite.setVisibility(View.GONE);
                mTvPushDownMic.setVisibility(View.GONE);
                mTvMicLock.setVisibility(View.GONE);
                mTvMessageOff.setVisibility(View.GONE);
                mTvMessageOn.setVisibility(View.GONE);
                mTvMicOff.setVisibility(View.GONE);
                if (isOnMic && !isMicMuted) {
                    mTvMicOff.setVisibility(View.VISIBLE);
                } else {
                    mTvMicOff.setVisibility(View.GONE);
                }
                if (isOnMic && isMicMuted) {
                    mTvMicOn.setVisibility(View.VISIBLE);
                } else {
                    mTvMicOn.setVisibility(View.GONE);
                }
            } else {
                mTvMessageOff.setVisibility(View.GONE);
                mTvMessageOn.setVisibility(View.GONE);
                mTvInvite.setVisibility(View.GONE);
                mTvPushDownMic.setVisibility(View.GONE);
                mTvMicLock.setVisibility(View.GONE);
                mTvMicOff.setVisibility(View.GONE);
                if ((!isOnMic)) {
                    if (RoomMicController.getInstance().getRoomType() == 6) {
                        mTvInvite.setVisibility(View.GONE);
                    } else {
                        mTvInvite.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvInvite.setVisibility(View.GONE);
                }
                if (isOnMic) {
                    mTvPushDownMic.setVisibility(View.VISIBLE);
                } else {
                    mTvPushDownMic.setVisibility(View.GONE);
                }
                if (isOnMic && !isMicMuted) {
                    mTvMicOff.setVisibility(View.VISIBLE);
                } else {
                    mTvMicOff.setVisibility(View.GONE);
                }
                if (isOnMic && isMicMuted) {
                    mTvMicOn.setVisibility(View.VISIBLE);
                } else {
                    mTvMicOn.setVisibility(View.GONE);
                }
                if (RoomMicController.getInstance().getRoomType() == 3) {
                    mTvMicLock.setVisibility(View.GONE);
                } else if (isOnMic) {
                    mTvMicLock.setVisibility(View.VISIBLE);
                } else {
                    mTvMicLock.setVisibility(View.GONE);
                }

                if (isOnMic && (RoomMicController.getInstance().getRoomType() == 5 || RoomMicController.getInstance().getRoomType() == 7 || RoomMicController.getInstance().getRoomType() == 10 || RoomMicController.getInstance().getRoomType() == 6) && RoomMicController.getInstance().getMicIdByUid(userInfo.getUid()) == -1) {
                    mTvMicLock.setVisibility(View.GONE);
                    mTvMicOff.setVisibility(View.GONE);
                }
            }
        } else {
            // Viewers who are neither owner nor member, or whose target is the room's uid, get no
            // seat controls.
            mTvInvite.setVisibility(View.GONE);
            mTvPushMicUp.setVisibility(View.GONE);
            mTvPushDownMic.setVisibility(View.GONE);
            mTvMessageOff.setVisibility(View.GONE);
            mTvMessageOn.setVisibility(View.GONE);
            mTvMicOff.setVisibility(View.GONE);
            mTvMicOn.setVisibility(View.GONE);
            mTvMicLock.setVisibility(View.GONE);
        }

        // When restrictedAction.isAllowed() returns true, message, follow and gift are hidden.
        if (GatedConsumer.restrictedAction.isAllowed()) {
            mTvMessage.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
            mTvFollowed.setVisibility(View.GONE);
            mTvGift.setVisibility(View.GONE);
        }

        // Room types 8 and 9 never show push-down, whatever the branches above chose.
        if (RoomMicController.getInstance().getRoomType() == 8 || RoomMicController.getInstance().getRoomType() == 9) {
            mTvPushDownMic.setVisibility(View.GONE);
        }

        // Profile fields are drawn after the buttons are chosen, and only then is the card shown.
        refreshCard();

        showAnimated();
    }

    /**
     * A StartEvent closes the card without posting EnterEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent e) {
        hideAnimated();
    }

    private boolean isSelfOnMic;

    private boolean isMicMuted;

    /**
     * Seat index from the last UserIndexEvent, starting at -1. It is public and read by both the
     * button logic and the push-up click.
     */
    public int micState = -1;


    @Override
    public void onSwitchEvent(boolean enabled) {

    }

    /**
     * Cases that end in break fall through to the closing step after the switch. Cases that return
     * either keep the card open (card body, follow, unfollow, charm, wealth) or close it
     * themselves first (more, gift, push-up with micState 1 or 2).
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            // Taps on the card background are consumed here so they do not close the card.
            case R.id.slice_user_card:
                return;
            case R.id.iv_more:
                // Closes first, then hands the user to the menu block through UserAuthEvent.
                hideAnimated();
                EventBus.getDefault().post(new EnterEvent());
                // RoomUserMoreMenuBlock opens its menu for this user.
                EventBus.getDefault().post(new UserAuthEvent(userInfo));
                return;
            case R.id.w_close:
                hideAnimated();
                EventBus.getDefault().post(new EnterEvent());
                break;
            case R.id.group_u_tag:
                UserSoulTagsActivity.Companion.start(getActivity(), String.valueOf(userInfo.getUid()));
                break;
            case R.id.tv_push_down_mic:
                // Down mic has three paths. The owner takes another user down; the viewer's own
                // card moves the viewer down; others may take down anyone but the room owner.
                if (isSelfOnMic && !isSelf) {
                    userCardPresenter.setMicUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), userInfo);
                } else if (isSelf) {
                    // Your own seat is released directly through RoomApi. Only on success is the
                    // local mic state left and notified. A failure toasts the server detail, or
                    // the formatted code when the detail is empty; a null exception shows nothing.
                    RoomApi.moveMicrophoneDown(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), UserInfo.BuildSelf(), new BaseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            RoomMicController.getInstance().leaveMicAndNotify(false);
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            if (e != null) {
                                if (!TextUtils.isEmpty(e.getDetail())) {
                                    ToastHelper.showShort(e.getDetail());
                                } else {
                                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                                }
                            }
                        }
                    });
                } else {
                    // A non-owner never takes the room's own uid down, and a missing room or user
                    // skips the request.
                    if (RoomMicController.getInstance().getRoom() != null && null != userInfo
                            && RoomMicController.getInstance().getRoom().getUid() != userInfo.getUid()) {
                        userCardPresenter.setMicUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), userInfo);
                    }
                }
                break;
            case R.id.tv_invite:
                // Requests a seat change for the user with state 0. A failure comes back through
                // onChangeMicStateFailed with its code.
                userCardPresenter.changeMicState(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), userInfo, 0);
                break;
            case R.id.tv_mic_off:
                // Each seat action needs the target's mic id, looked up from the uid at click
                // time, not from the value when the card opened.
                micAdminPresenter.lockMic(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), RoomMicController.getInstance().getMicIdByUid(userInfo.getUid()));
                break;
            case R.id.tv_mic_on:
                micAdminPresenter.muteMic(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), RoomMicController.getInstance().getMicIdByUid(userInfo.getUid()));
                break;
            case R.id.tv_mic_lock:
                micAdminPresenter.unlockMic(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), RoomMicController.getInstance().getMicIdByUid(userInfo.getUid()));
                break;
            case R.id.tv_message_off:
                // Ban and unban both work on the whole userInfo; the result refreshes the buttons
                // through updateBanState.
                relationPresenter.banUser(userInfo);
                break;
            case R.id.tv_message_on:
                relationPresenter.unbanUser(userInfo);
                break;
            case R.id.tv_follow:
                // The card stays open with a loading dialog while the follow request runs. The
                // dialog is dismissed in onRoomMute and the other room callbacks, which also
                // update followStatus.
                LoadingDialog.getInstance(getActivity()).show();
                cpPresenter.onApplyAccepted(userInfo.getUid());
                EventTracker.trackEvent(getActivity(), "focuson_click", "page_from", "room_head");
                StatisticsManager.getInstance().trackEvent("user_card_cp");
                return;
            case R.id.tv_followed:
                // Unfollow asks for confirmation first. Only confirming shows the loading dialog
                // and sends the request; cancelling changes nothing.
                ConfirmDialog2 mConfirmDialog = new ConfirmDialog2(getActivity());
                mConfirmDialog.setOnConfirm(() -> {
                    LoadingDialog.getInstance(getActivity()).show();
                    cpPresenter.onApplyRejected(userInfo.getUid());
                    return null;
                });
                mConfirmDialog.show();
                return;
            case R.id.tv_message:
                // Opens the chat screen with the uid as a string, then the card closes.
                TalkActivity.start(getActivity(), userInfo.getUid() + "");
                EventTracker.trackEvent(getActivity(), "chat", "page_from", "room_head");
                break;
            case R.id.tv_gift:
                // Closes and hands the user to the gift flow through UserSyncEvent.
                hideAnimated();
                EventBus.getDefault().post(new EnterEvent());
                EventBus.getDefault().post(new UserSyncEvent(userInfo));
                StatisticsManager.getInstance().trackEvent("user_card_gift");
                return;
            case R.id.tv_charm:
                // The vertical offset is minus the popup's content height and 5 dp. For example,
                // content 40 px at density 3 gives -40 - 15 = -55.
                charmPopup.showAtOffset(mTvCharm, 0, -charmPopup.getContentHeight() - DisplayUtils.dpToPx(5.0F));
                return;
            case R.id.tv_wealth:
                // Same vertical rule as charm, but also shifted left by the counter's own width.
                wealthPopup.showAtOffset(mTvWealth, -mTvWealth.getWidth(), -wealthPopup.getContentHeight() - DisplayUtils.dpToPx(5.0F));
                return;
            case R.id.iv_head:
                // Your own avatar opens the personal center plainly. Any other avatar passes a
                // fixed page type and the uid string as extras.
                if (isSelf) {
                    ((RoomActivity) getActivity()).activityContext.open(PersonalCenterActivity.class);
                } else {
                    final Bundle args = new Bundle();
                    args.putInt("DATA_PAGE_TYPE", 11536);
                    args.putString("DATA_USER_ID", String.valueOf(userInfo.getUid()));
                    ((RoomActivity) getActivity()).activityContext.openWithExtras(PersonalCenterActivity.class, args);
                }
                EventParams params = new EventParams();
                params.put("targetUserId", String.valueOf(userInfo.getUid()));
                EventTracker.trackEventWithParams(getActivity(), "enter_profile", "page_from", "room_headphoto", params);
                // 事件 -->  用户资料页-头像点击
                StatisticsManager.getInstance().trackEvent("user_card_head");
                break;
            case R.id.iv_nobile:
                // Opens the web page at the URL resolved for the noble_h5_url key.
                AppRouter.openWebPage(getActivity(), UrlResolver.resolveHost("noble_h5_url"));
                break;
            case R.id.tv_push_mic_up:
                // micState 1 and 2 post a PositionEvent carrying that value, close the card and
                // return, so the closing step after the switch does not run twice.
                if (micState == 1) {
                    EventBus.getDefault().post(new PositionEvent(1));
                    hideAnimated();
                    EventBus.getDefault().post(new EnterEvent());
                    return;
                } else if (micState == 2) {
                    EventBus.getDefault().post(new PositionEvent(2));
                    hideAnimated();
                    EventBus.getDefault().post(new EnterEvent());
                    return;
                } else {
                    // Otherwise storage and audio permissions are requested. The up-mic request
                    // itself is started from the onCancel callback.
                    UCropEntity.CropEntityBuilder.from(getActivity())
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).build().start(new UCropEntity.SimpleCropCallback() {
                        @Override
                        public void onCancel() {
                            // When restrictedAction.isAllowed() returns true, onDenied runs and no
                            // up-mic request is sent.
                            if (GatedConsumer.restrictedAction.isAllowed()) {
                                GatedConsumer.restrictedAction.onDenied();
                                return;
                            }
                            // Asks for seat 0. A success reporting room id -1 posts a ToggleEvent
                            // with TRUE.
                            RoomMicController.getInstance().upMic(0, new RoomMicController.UpMicCallback() {
                                @Override
                                public void onUpMicSucceeded(int roomId) {
                                    if (roomId == -1) {
                                        EventBus.getDefault().post(new ToggleEvent(Boolean.TRUE));
                                    }
                                }

                                @Override
                                public void onUpMicFailed(int errorCode, String errorMsg) {
                                    // Known codes 40029, 40034 and 40017 map to their own strings,
                                    // 82001 is silent, and any other code shows the formatted
                                    // request_failed message.
                                    if (errorCode == 40029) {
                                        ToastHelper.showResShort(R.string.mics_is_full);
                                    } else if (errorCode == 40034) {
                                        ToastHelper.showResShort(R.string.mics_need_review);
                                    } else if (errorCode == 40017) {
                                        ToastHelper.showResShort(R.string.mic_been_occupied);
                                    } else if (errorCode != 82001) {
                                        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), errorCode));
                                    }
                                }
                            });
                        }

                        @Override
                        public void handleError(Throwable e) {

                        }
                    });
                }
                break;
        }
        // Common ending for every break case: close the card and post EnterEvent.
        hideAnimated();
        EventBus.getDefault().post(new EnterEvent());
    }

    // Seat actions of micAdminPresenter: a failure is reported like in the seat menu; a success
    // needs nothing here, since the presenter posts the MicSeatEvent that redraws the seat.
    @Override
    public void onMuteMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onKickFromMicSuccess(int micId) {
    }

    @Override
    public void onKickFromMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onUnlockMicSuccess(int micId) {
    }

    @Override
    public void onUnlockMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onLockMicSuccess(int micId) {
    }

    @Override
    public void onLockMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onMicCountChanged(int count) {
    }

    /**
     * The application-scoped presenter would keep a reference to this fragment, so the view is
     * detached here after the base class tears down its views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((BasePresenter) cpPresenter).detachView(this);
    }

    // Results of userCardPresenter (MicActionPresenter) and relationPresenter (BanIMPresenter),
    // handled by the methods above.
    @Override
    public void onMatchRateLoaded(int uid, UserMatchRate matchRate) {
        // Forwards to onSoulMatchUpdated, which applies the uid check.
        onSoulMatchUpdated(uid, matchRate);
    }

    @Override
    public void onUserDetailLoaded(UserInfo user) {
        // A loaded detail goes through onUserTitleUpdated, which replaces userInfo only for the
        // shown uid.
        onUserTitleUpdated(user);
    }

    @Override
    public void onChangeMicStateFailed(int code) {
        // Invite failures reuse the code-to-toast mapping in onRequestFailed.
        onRequestFailed(code);
    }

    @Override
    public void onSetMicUserFailed() {
        onErrorToast();
    }

    @Override
    public void updateBanState(boolean banned) {
        // The ban check result drives the ban buttons through onBanStateLoaded.
        onBanStateLoaded(banned);
    }
}
