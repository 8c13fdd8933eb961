/*
 * Shows a user's profile page in one of two modes: the viewer's own profile (page type 11535, also
 * forced when the passed id equals the logged-in uid) or another user's profile (11536).
 * initViewAndData reads the intent extras, builds the profile, dynamic and guard-wall tab
 * fragments, and then either fills the header from LoginManager's cached user or asks
 * UserDetailPresenter for the other user's detail. That detail arrives in showUserDetail and is
 * drawn by refreshUserDetail. Several presenters report back through the view interfaces the
 * activity implements, so callbacks whose names do not match carry follow, blacklist, ban and
 * error results, and most of them dismiss the shared LoadingDialog. Gift sends go from the gift
 * panel callback to GiftSendPresenter, and EventBus events refresh the nickname, soul tags, gift
 * queue and avatar effect while the page is open.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.common.views.TextPopupWindow;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.talk.history.holder.PrivateChatMessageAddedEvent;
import com.jalvetor.mutter.event.IntRange2;
import com.jalvetor.mutter.event.SizePair;
import com.jalvetor.mutter.h.a.view.ApplyView;
import com.jalvetor.mutter.h.a.view.RoomView;
import com.jalvetor.mutter.gift.contract.PresentSendView;
import com.jalvetor.mutter.gift.contract.PresentSender;
import com.jalvetor.mutter.gift.presenter.GiftSendPresenter;
import com.jalvetor.mutter.login.contract.AgreementView;
import com.jalvetor.mutter.login.contract.LevelView;
import com.jalvetor.mutter.login.presenter.UserLevelPresenter;
import com.jalvetor.mutter.contract.api.ActionApi;
import com.jalvetor.mutter.contract.api.AlbumView;
import com.jalvetor.mutter.contract.api.ImageListView;
import com.jalvetor.mutter.contract.api.NicknameView;
import com.jalvetor.mutter.contract.api.ToastApi;
import com.jalvetor.mutter.contract.api.UserDetailView;
import com.jalvetor.mutter.contract.api.ViewCallback;
import com.jalvetor.mutter.feature.user.event.SoulTagsUpdatedEvent;
import com.jalvetor.mutter.contract.presenter.BackpackPresenter;
import com.jalvetor.mutter.contract.presenter.BlockedWordPresenter;
import com.jalvetor.mutter.contract.presenter.FollowPresenter;
import com.jalvetor.mutter.contract.presenter.UserDetailPresenter;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.message.system.HandleStatusMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.room.UserAgreeManager;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.ui.cp.presenter.BlockPresenter;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.adapter.PersonalAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.UserLabelAdapter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LabelDescription;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserLabelBean;
import com.jalvetor.mutter.ui.personalcenter.fragment.GuardWallFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserDynamicFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserProfileFragment;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.view.TextDrawableView;
import com.jalvetor.mutter.ui.soultag.activity.UserSoulTagsActivity;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataEventBean;
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.BadgeHelper;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.SvgaPreloader;
import com.jalvetor.mutter.utils.GoodsAnimationCache;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UriFileUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the shared click handler: as a Consumer<View> it is passed to ViewClickUtils for
 * many header views, and accept dispatches on the clicked view's id. The implemented presenter
 * view interfaces let each presenter created in initViewAndData report back to this activity.
 */
public class PersonalCenterActivity extends BaseActivity implements LevelView, Consumer<View>, ViewCallback, AlbumView, NicknameView, PresentSendView, RoomView, UserDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolBarTitle;
    @BindView(R.id.toolbar_menu)
    ImageView mToolbarMenu;
    @BindView(R.id.toolbar_bg)
    View mToolBarBg;
    @BindView(R.id.user_avatar)
    AvatarView userAvatar;
    @BindView(R.id.avatar_out_circle)
    View avatarOutCircle;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.ivFollowOrGift)
    ImageView ivFollowOrGift;
    @BindView(R.id.tvFollowOrGift)
    TextView tvFollowGift;
    @BindView(R.id.gifShowView)
    GiftShowPreView gifShowView;
    @BindView(R.id.sc_layout)
    ConstraintLayout mScLayout;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_sex)
    GenderView mUserSex;
    @BindView(R.id.user_active_time)
    TextDrawableView mUserActiveTime;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.ban_back)
    ImageView mBanBack;
    @BindView(R.id.user_intro)
    TextView mUserIntroduce;
    @BindView(R.id.user_ban_desc)
    FrameLayout mUserBanDesc;
    @BindView(R.id.user_ban_desc_tv)
    TextView mUserBanDescTv;
    @BindView(R.id.user_age_const_city)
    TextView mAgeConstCity;
    @BindView(R.id.user_id)
    TextView mUserID;
    @BindView(R.id.cp_friend_layout)
    ConstraintLayout mCLCpFriendLayout;
    @BindView(R.id.cp_friend_tv)
    TextView mCpFriendTv;
    @BindView(R.id.cp_friend_iv)
    ImageView mCpFriendIv;
    @BindView(R.id.cp_friend_btn)
    ImageView mCpFriendLayout;
    @BindView(R.id.gift_giving_layout)
    ImageView mGiftGivingLayout;
    @BindView(R.id.glamour_text_view)
    TextView mGlamourTv;
    @BindView(R.id.fortune_text_view)
    TextView mFortuneTv;
    @BindView(R.id.fans_text_view)
    TextView mFans;
    /**
     * Exposed through getDefaultGuardView so code outside the activity can drive it. The tab
     * listener hides it whenever a tab other than the guard wall is selected.
     */
    @BindView(R.id.nionName)
    TextView setDefaultGuard1;
    /**
     * Exposed through getRulesView. It is made visible only while the guard-wall tab (index 2) is
     * selected.
     */
    @BindView(R.id.iv_rules)
    ImageView rules;
    @BindView(R.id.follow_text_view)
    TextView mFollow;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    MTabLayout mTabLayout;
    @BindView(R.id.giftPanelView)
    GiftPanelLayout mGiftPanelView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.mUserRoomName)
    TextView mUserRoomName;
    @BindView(R.id.mUserRoomPic)
    RoundImageView mUserRoomPic;
    @BindView(R.id.mUserRoomLayout)
    ConstraintLayout mUserRoomLayout;
    @BindView(R.id.mUserRoomLock)
    Group mUserRoomLock;
    @BindView(R.id.mUserRoomOnlineCount)
    TextView mUserRoomOnlineCount;
    @BindView(R.id.iv_free_gift)
    ImageView ivFreeGift;
    @BindView(R.id.iv_label_level)
    ImageView ivLevelLabel;
    @BindView(R.id.background_image)
    ImageView headImageBg;
    @BindView(R.id.sv_preview)
    AnimView playerView;
    @BindView(R.id.nobleIcon)
    ImageView nobleIcon;
    /**
     * 灵魂匹配
     */
    @BindView(R.id.soul_tag_layout)
    FlexboxLayout soulTagLayout;
    @BindView(R.id.group_soulmatch)
    Group matchGroup;
    @BindView(R.id.soulmatch_percent)
    TextView soulMatchPercent;
    @BindView(R.id.soulmatch_progress)
    ProgressBar soulMatchProgress;
    /**
     * Created only in other-user mode; it fetches the soul match rate, and its LiveData drives
     * showSoulMatch.
     */
    private SoulTagsViewModel viewModel;

    /**
     * Created only in other-user mode. Its loadUserDetail result comes back through
     * showUserDetail.
     */
    private UserDetailPresenter profilePresenter;
    @BindView(R.id.rv_user_label)
    RecyclerView userLabelRecycler;

    /**
     * Holds the last label list fetched by loadUserLabels. The list is also handed directly to the
     * adapter.
     */
    private List<UserLabelBean> userLabels;
    private TextPopupWindow fortuneTip;
    private TextPopupWindow glamourTip;
    /**
     * Fixed order: index 0 profile, 1 dynamic, 2 guard wall. The tab listener casts index 2 and
     * refreshUserDetail casts index 0, so reordering breaks both.
     */
    private BaseFragment[] fragments;

    private PersonalAdapter pagerAdapter;

    /**
     * 11535 is the self-profile mode and 11536 the other-user mode, judged by the branches below.
     * The field starts in self mode and stays there when no extras are passed.
     */
    private int pageType = 11535;
    /**
     * Kept as a string but parsed with Integer.parseInt or Integer.valueOf for the guard wall,
     * friend integral and agreement lookup. Those calls throw unless it holds only digits.
     */
    private String userId;
    private AgreementView userInfoPresenter;
    private ActionApi userPresenter;
    private ImageListView blacklistPresenter;
    private PresentSender giftPresenter;

    private ApplyView followPresenter;
    private ToastApi reportPresenter;

    /**
     * Stays null when the user has one picture or none. The header preview then falls back to the
     * bundled background resource.
     */
    private String headImageUrl;
    /**
     * Set from the user's nid whenever the header is drawn. copyUserId copies nothing while it is
     * empty.
     */
    private String nidText;
    /**
     * Read from the TAB_TYPE extra, 0 by default. Self mode passes it straight to setCurrentItem,
     * while selectInitialTab reacts only to 1.
     */
    private int tabType;

    /**
     * Null until the first showUserDetail in other-user mode; self mode never assigns it. Any code
     * that dereferences it therefore runs only after the detail has loaded.
     */
    public UserDetailPerBean userDetail;
    /**
     * The goods id of the profile effect; 0 or less means no effect. The IntRange2 handler
     * compares incoming ids against it.
     */
    public int homeEffectId;
    /**
     * Cached after the first successful fetch so later label taps skip the network call.
     */
    private List<LabelDescription> labelDescriptions;

    /**
     * Filled once in initViewAndData from the LEVEL_BADGE_CONFIG preference. The header renderers
     * scan it for the range that contains the user's level.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Refreshes the four counters from the level stored in LoginManager. Only positive values
     * overwrite the text, so a zero leaves whatever the view already shows.
     */
    private void updateCountStats() {
        if (LoginManager.getInstance().getUserLevel().getFansNum() > 0) {
            mFans.setText(NumberUtils.formatCompactCount(LoginManager.getInstance().getUserLevel().getFansNum()));
        }
        if (LoginManager.getInstance().getUserLevel().getFollowNum() > 0) {
            mFollow.setText(NumberUtils.formatCompactCount(LoginManager.getInstance().getUserLevel().getFollowNum()));
        }

        if (LoginManager.getInstance().getUserLevel().getCharmScore() > 0) {
            mGlamourTv.setText(NumberUtils.formatCompactCount(LoginManager.getInstance().getUserLevel().getCharmScore()));
        }
        if (LoginManager.getInstance().getUserLevel().getWealthScore() > 0) {
            mFortuneTv.setText(NumberUtils.formatCompactCount(LoginManager.getInstance().getUserLevel().getWealthScore()));
        }
    }


    /**
     * Runs after bindClickListeners, which also binds mToolbarMenu. Self mode gets the edit icon,
     * which opens the editor for request code 1234; any other page type gets the more icon and the
     * moderation/blacklist dialog.
     */
    private void setupMenuButton() {
        if (pageType == 11535) {
            mToolbarMenu.setImageResource(R.mipmap.edit_white_icon);
            ViewClickUtils.setThrottledClick(mToolbarMenu, this::openEditProfile);
        } else {
            mToolbarMenu.setImageResource(R.mipmap.more_white_icon);
            ViewClickUtils.setThrottledClick(mToolbarMenu, this::onMoreClick);
        }
    }

    /**
     * 用户标签 说明
     */
    private void loadTitleDescription() {
        // A cached, non-empty list opens the page at once. The list itself is not read by
        // openTitleDescription, so the fetch only decides whether the page opens.
        if (labelDescriptions != null && !labelDescriptions.isEmpty()) {
            openTitleDescription();
            return;
        }
        // The request is bound to ON_DESTROY through AutoDispose, so a response after destruction
        // is dropped rather than delivered.
        HttpManager.getInstance().getExtendedApiService()
                .getLabelDescriptions(UrlResolver.resolveHost("all_title"))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<List<LabelDescription>>() {
                    @Override
                    public void onSuccess(List<LabelDescription> labelDescriptions) {
                        // The observer can still fire while the activity is finishing, before
                        // ON_DESTROY. Returning here avoids starting a new page from a closing
                        // one.
                        if (ActivityUtils.isActivityFinishing(PersonalCenterActivity.this)) {
                            return;
                        }
                        PersonalCenterActivity.this.labelDescriptions = labelDescriptions;
                        openTitleDescription();
                    }

                    // A failure is ignored: no toast appears, nothing is cached, and the next
                    // label tap requests again.
                    @Override
                    public void onFailure(ApiException e) {

                    }
                });
    }

    /**
     * Always opens the titleDescription host resolved by UrlResolver, whatever the cached list
     * holds.
     */
    private void openTitleDescription() {
        AppRouter.openWebPage(PersonalCenterActivity.this, UrlResolver.resolveHost("titleDescription"));
    }


    /**
     * Does nothing until the other user's detail has loaded, because every entry needs
     * userDetail's uid or its blacklist flag.
     */
    private void showMoreDialog() {
        if (userDetail == null) {
            return;
        }

        List<BottomListDialog.ListItem> items = new ArrayList<>();
        // The ban entry appears only when CommonUtils.canAssignRole accepts the viewed user's
        // roleType.
        boolean isAdmin = CommonUtils.canAssignRole(userDetail.roleType);
        items.add(new BottomListDialog.ListItem(CommonUtils.getResString(R.string.report), 111L));

        if (isAdmin) {
            items.add(new BottomListDialog.ListItem(CommonUtils.getResString(R.string.ban_s), 11L, R.color.num_bg_0169));
        }

        User currentUser = LoginManager.getInstance().getUser();
        // The avatar-reset entry depends on the viewer's roleType being 1, not on the viewed user.
        if (currentUser != null && currentUser.roleType == 1) {
            items.add(new BottomListDialog.ListItem("重置用户头像", 333L, R.color.num_bg_0169));
        }

        // Both blacklist entries share id 222; the switch reads userDetail.black again to pick
        // remove or add.
        if (userDetail.black) {
            items.add(new BottomListDialog.ListItem(getString(R.string.remove_black_list), 222L));
        } else {
            items.add(new BottomListDialog.ListItem(getString(R.string.add_black_list), 222L, R.color.num_bg_0169));
        }

        BottomListDialog dialog = new BottomListDialog(PersonalCenterActivity.this, CommonUtils.getResString(R.string.cancel_s),
                items, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item, int position) {
                // Item ids are longs narrowed to int for the switch, so 11, 111, 222 and 333 map
                // to ban, report, blacklist and avatar reset.
                switch ((int) item.id) {
                    case 11:
                        // Ban needs a duration first. The selected timestamp goes to banUser, and
                        // the result arrives through the view callbacks that dismiss the loading
                        // dialog.
                        CommonUtils.showSelectDialog(PersonalCenterActivity.this, new CommonUtils.SelectListener() {
                            @Override
                            public void select(long timeLimitStamp) {
                                LoadingDialog.getInstance(PersonalCenterActivity.this).show();
                                userPresenter.banUser(userDetail.uid, timeLimitStamp);
                            }
                        });
                        break;
                    case 111:

                        // 举报
                        Bundle bundle2 = new Bundle();
                        // ReportPerActivity receives the uid as a string and a DATA_TYPE of 1.
                        bundle2.putString("DATA_ID", String.valueOf(userDetail.uid));
                        bundle2.putInt("DATA_TYPE", 1);
                        activityContext.startActivity(ReportPerActivity.class, bundle2);
                        break;

                    // Removal runs at once with a one-item list. Adding needs confirmation, and
                    // the add call is placed in the dialog's setCancelListener callback. Success
                    // comes back through showAlbumList or showNickname, which flip
                    // userDetail.black so the next dialog shows the opposite entry.
                    case 222:
                        // 禁止
                        if (userDetail.black) {
                            LoadingDialog.getInstance(PersonalCenterActivity.this).show();
                            List<String> userIds = new ArrayList<>();
                            userIds.add(userId);
                            blacklistPresenter.removeFromBlacklist(userIds);
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(PersonalCenterActivity.this);
                            dialog.setContentText(getString(R.string.confirm_add_black));
                            dialog.setCancelListener(dialog1 -> {
                                LoadingDialog.getInstance(PersonalCenterActivity.this).show();
                                reportPresenter.addToBlacklist(userId);
                            });
                            dialog.show();
                        }
                        break;
                    case 333:
                        // Passes the current avatar along with the uid; completion is reported
                        // through the presenter's view callbacks.
                        LoadingDialog.getInstance(PersonalCenterActivity.this).show();
                        userPresenter.resetUserPicture(userDetail.uid, userDetail.avatar);
                        break;
                    case 444:
                        activityContext.startForResult(EditUserInfoPerActivity.class, 1234);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void bindRoomInfo(Room currentRoom, Room roomInfo) {

        if (ActivityUtils.isActivityFinishing(this)) {
            return;
        }

        if (roomInfo == null) {
            mUserRoomLayout.setVisibility(View.GONE);
        } else {
            mUserRoomLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadConvertedImage(PersonalCenterActivity.this, mUserRoomPic, UrlResolver.toImageUrl(roomInfo.getRoomImg()));
            mUserRoomName.setText(roomInfo.getRoomTitle());
            // A room with getRoomExterPK() equal to 1 shows the PK text instead of the online
            // count, for example "PK" rather than "12人在线".
            if (roomInfo.getRoomExterPK() == 1) {
                mUserRoomOnlineCount.setText(R.string.pk_in_progress);
            } else {
                mUserRoomOnlineCount.setText(roomInfo.getOnlineCount() + "人在线");
            }
            // The lock group is shown when pwStatus is 1 and hidden for any other value.
            if (roomInfo.getPwStatus() == 1) {
                mUserRoomLock.setVisibility(View.VISIBLE);
            } else {
                mUserRoomLock.setVisibility(View.GONE);
            }

            // Captures roomInfo, so the card keeps opening the room from the latest bind.
            ViewClickUtils.setThrottledClick(mUserRoomLayout, view -> openRoom(roomInfo, view));
        }
    }

    /**
     * Sliding window of the last ten tap times in uptime milliseconds. Every entry starts at 0, so
     * no copy happens until ten real taps have been recorded.
     */
    private final long[] clickTimes = new long[10];

    private void copyUserId() {
        // 复制id
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间不超过两秒，即连续点击十次
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Triggers when the oldest of the last ten taps is at most 2000 ms before the newest. For
        // example, taps at uptimes 50000 through 51800, 200 ms apart, give 51800 − 50000 = 1800,
        // so the id is copied; one more tap at 52100 gives 52100 − 50200 = 1900 and copies again.
        if (clickTimes[clickTimes.length - 1] - clickTimes[0] <= 2000 && !TextUtils.isEmpty(nidText)) {
            CommonUtils.copyToClipboard(nidText);
            ToastHelper.showShort(CommonUtils.getResString(R.string.copy_success_s));
        }
    }

    /**
     * Runs for both modes with the page's userId. Each success builds a fresh UserLabelAdapter,
     * and an empty or null list hides the recycler.
     */
    private void loadUserLabels(String id) {
        HttpManager.getInstance().getExtendedApiService()
                .getLabelsByUid(UrlResolver.resolveHost("user_title"), id)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<List<UserLabelBean>>() {
                    @Override
                    public void onSuccess(List<UserLabelBean> userLabels) {
                        if (ActivityUtils.isActivityFinishing(PersonalCenterActivity.this)) {
                            return;
                        }
                        // Stored before the finishing check would matter again. Later reloads
                        // replace both this field and the adapter.
                        PersonalCenterActivity.this.userLabels = userLabels;

                        if (userLabels != null && !userLabels.isEmpty()) {
                            userLabelRecycler.setVisibility(View.VISIBLE);
                            UserLabelAdapter adapter = new UserLabelAdapter(userLabels);
                            // A tap on any label opens the title description page, through the
                            // cached list or a new fetch.
                            adapter.setClickCallback(PersonalCenterActivity.this::retryLoadDescription);
                            userLabelRecycler.setAdapter(adapter);
                        } else {
                            userLabelRecycler.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(ApiException e) {

                    }
                });
    }

    /**
     * Adapter-facing wrapper with the no-argument shape setClickCallback expects.
     */
    private void retryLoadDescription() {
        loadTitleDescription();
    }

    /**
     * 创建灵魂标签
     */
    private View createTagView(SoulTagBean.Tag tag) {
        // Inflated without a parent, so the flexbox layout assigns layout params when the view is
        // added.
        View view = getLayoutInflater().inflate(R.layout.item_personal_center, null, false);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(tag.getName());
        return view;
    }


    public TextView getDefaultGuardView() {
        return setDefaultGuard1;
    }

    public ImageView getRulesView() {
        return rules;
    }

    /**
     * Without extras the defaults stay: self mode, null userId (filled later from the logged-in
     * user) and tabType 0. Missing keys give 11535 and 0.
     */
    private void readArguments() {
        if (activityContext.getExtras() != null) {
            pageType = activityContext.getExtras().getInt("DATA_PAGE_TYPE", 11535);
            userId = activityContext.getExtras().getString("DATA_USER_ID");
            tabType = activityContext.getExtras().getInt("TAB_TYPE", 0);

            // A profile opened with the viewer's own uid is forced into self mode, whatever page
            // type the caller passed. isDigitsOnly guards parseInt against non-numeric ids. A null
            // userId skips the comparison.
            if (LoginManager.getInstance().getUser() != null && userId != null && TextUtils.isDigitsOnly(userId) &&
                    LoginManager.getInstance().getUser().uid == Integer.parseInt(userId)) {
                // 是自己
                pageType = 11535;
            }
        }
    }

    /**
     * Bound only after a successful follow in onRoomMute, when userDetail is already set. It
     * builds the recipient from userDetail and records a user_detail_gift statistic.
     */
    private void openGiftPanel(View view) throws Exception {
        mGiftPanelView.showPanelFor(UserInfo.Build(userDetail));
        StatisticsManager.getInstance().trackEvent("user_detail_gift");
    }

    /**
     * A null rate leaves the match group in its layout state; in self mode initViewAndData hides
     * it.
     */
    private void showSoulMatch(UserMatchRate rate) {
        if (rate != null) {

            try {
                matchGroup.setVisibility(View.VISIBLE);
                // The percentage is the integer part of rate × 100 taken from its string form; for
                // example 0.75 becomes 75.0, which splits into "75" and "0". Progress is set to 75
                // and the label reads "75%".
                Float matchRate = rate.getMatchRate() * 100;
                String[] rates = String.valueOf(matchRate).split("\\.");
                soulMatchProgress.setProgress(Integer.parseInt(rates[0]));
                soulMatchPercent.setText(rates[0] + "%");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Self-mode gift target built from the logged-in user's uid, avatar, name and nid. With no
     * logged-in user the tap does nothing.
     */
    private void openSelfGiftPanel(View view) throws Exception {
        UserInfo userInfo = new UserInfo();
        User user = LoginManager.getInstance().getUser();
        if (user != null) {
            userInfo.setUid(LoginManager.getInstance().getUid());
            userInfo.setAvatar(user.getAvatar());
            userInfo.setUserName(user.userName);
            userInfo.setNid(user.nid);
            mGiftPanelView.showPanelFor(userInfo);
            StatisticsManager.getInstance().trackEvent("user_detail_gift");
        }
    }

    /**
     * Opens a private chat with the viewed user and logs a chat event with page_from set to
     * profile.
     */
    private void openChat(View view) throws Exception {
        TalkActivity.start(PersonalCenterActivity.this, String.valueOf(userDetail.uid));
        EventTracker.trackEvent(PersonalCenterActivity.this, "chat", "page_from", "profile");
    }

    private void openOtherGiftPanel(View view) throws Exception {
        mGiftPanelView.showPanelFor(UserInfo.Build(userDetail));
        StatisticsManager.getInstance().trackEvent("user_detail_gift");
    }

    /**
     * followPresenter exists only in other-user mode, so in self mode the tap is ignored. Success
     * arrives in onRoomMute.
     */
    private void followUser(View view) throws Exception {
        if (followPresenter != null) {
            LoadingDialog.getInstance(this).show();
            followPresenter.onApplyAccepted(userDetail.uid);
            EventTracker.trackEvent(PersonalCenterActivity.this, "focuson_click", "page_from", "profile");
        }
    }

    /**
     * Converts the app bar's collapse into a 0..1 fraction, where 1 is fully expanded, and hands
     * it to setToolbarAlpha.
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        if (ActivityUtils.isActivityFinishing(PersonalCenterActivity.this)) {
            return;
        }
        // For a scroll range of 600 and verticalOffset −150 the result is (600 − 150) / 600 =
        // 0.75, so the toolbar background and title end at alpha 0.25. Fully collapsed gives 0,
        // and so alpha 1.
        float offset = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
        setToolbarAlpha(offset);
    }

    private void openEditProfile(View view) throws Exception {
        activityContext.startForResult(EditUserInfoPerActivity.class, 1234);
    }

    private void onMoreClick(View view) throws Exception {
        showMoreDialog();
    }

    /**
     * AppRouter.pageFrom is static and set before enterRoom, so the entry is attributed to the
     * profile page.
     */
    private void openRoom(Room roomInfo, View view) throws Exception {
        AppRouter.pageFrom = "profile";
        AppRouter.enterRoom(PersonalCenterActivity.this, roomInfo.getRoomNo(), roomInfo.getRoomType(), "");
    }

    @SuppressLint("SetTextI18n")
    private void refreshSelfProfile() {
        mUserBanDesc.setVisibility(View.GONE);
        mCLCpFriendLayout.setVisibility(View.GONE);
        mScLayout.setVisibility(View.VISIBLE);
        ivFollowOrGift.setImageResource(R.mipmap.send_gift_icon);
        tvFollowGift.setText(R.string.send_gift);
        ViewClickUtils.setThrottledClick(mGiftGivingLayout, this::openSelfGiftPanel);
        User user = LoginManager.getInstance().getUser();
        // The gift button has already been bound above. A missing user ends the page with an error
        // toast.
        if (user == null) {
            ToastHelper.showResShort(R.string.data_err);
            finish();
            return;
        }
        homeEffectId = user.homeEffectId;
        playAvatarEffect();
        mUserName.setText(user.userName);
        mToolBarTitle.setText(user.userName);

        // A header image is used only when there are at least two pictures; the last one wins.
        // With three pictures, index 2 is loaded, and the bundled background is the fallback.
        if (user.getPics() != null && user.getPics().size() > 1) {
            List<User.PicListData> pics = user.getPics();
            headImageUrl = pics.get(pics.size() - 1).url;
            ImageLoader.loadImageWithFallback(PersonalCenterActivity.this, headImageBg, UrlResolver.toImageUrl(headImageUrl), R.mipmap.profile_top_background);
        } else {
            headImageUrl = null;
            headImageBg.setImageResource(R.mipmap.profile_top_background);
        }

        userAvatar.setAvatar(UrlResolver.toImageUrl(user.avatar), user.hatId);
        // hatId 0 means no hat is drawn, so the outer circle is shown in its place; any other hat
        // hides it.
        if (user.hatId == 0) {
            avatarOutCircle.setVisibility(View.VISIBLE);
        } else {
            avatarOutCircle.setVisibility(View.GONE);
        }

        mUserSex.setSex(user.sex);
        if (TextUtils.isEmpty(user.desc)) {
            mUserIntroduce.setVisibility(View.GONE);
        } else {
            mUserIntroduce.setVisibility(View.VISIBLE);
            mUserIntroduce.setText(user.desc);
        }

        // Produces "age·constellation" and appends "·city" only when a city is set.
        int age = DateUtils.getAge(user.getBirthday());
        String ageStr = String.format(CommonUtils.getResString(R.string.age), age);
        String astro = DateUtils.getConstellationOfMillis(user.getBirthday());
        if (TextUtils.isEmpty(user.city)) {
            mAgeConstCity.setText(ageStr + "·" + astro);
        } else {
            mAgeConstCity.setText(ageStr + "·" + astro + "·" + user.city);
        }
        this.mUserID.setText(String.format(getString(R.string.id_d_s), user.nid));
        nidText = String.valueOf(user.nid);
        // && binds tighter than ||, so the text is cleared when configs is non-null with invisible
        // set, or whenever onlineInvisible is positive. Otherwise the viewer's own page always
        // shows "刚刚".
        if (user.configs != null && user.configs.invisible || user.onlineInvisible > 0) {
            mUserActiveTime.setText("");
        } else {
            mUserActiveTime.setText("刚刚");
        }

        int level = user.userLevel;
        tvLevel.setText(String.valueOf(level));

        // Uses the first config whose inclusive min..max range holds the level. With ranges 1–10
        // and 11–20, level 15 picks the second. With no match, only the number is shown and no
        // badge is drawn.
        for (LevelConfigBean levelConfig : levelConfigs) {
            if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                BadgeHelper.instance.showLevelBadgeWithAnim(this, ivLevelLabel, tvLevel, user.userLevel, levelConfig.getPicUrl(), true);
                break;
            }
        }

        // 展示贵族
        if (user.nobleInfo != null && !TextUtils.isEmpty(user.nobleInfo.nobleIcon)) {
            nobleIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithDefault(this, nobleIcon, user.nobleInfo.nobleIcon);
        } else {
            nobleIcon.setVisibility(View.GONE);
        }

        /**
         * 灵魂标签
         */
        if (user.userTags == null || user.userTags.isEmpty()) {
            // Old tag views are removed before rebuilding, so repeated refreshes do not stack
            // tags.
            soulTagLayout.setVisibility(View.GONE);
        } else {

            soulTagLayout.removeAllViews();
            soulTagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < user.userTags.size(); i++) {
                if (user.userTags.get(i) == null || user.userTags.get(i).getChildren() == null || user.userTags.get(i).getChildren().isEmpty()) {
                    continue;
                }
                for (int j = 0; j < user.userTags.get(i).getChildren().size(); j++) {
                    // Stops at ten tags across all groups. Returning ends the whole method, and
                    // that is the last step of the method.
                    if (soulTagLayout.getChildCount() >= 10) {
                        return;
                    }
                    soulTagLayout.addView(createTagView(user.userTags.get(i).getChildren().get(j)));
                }
            }
        }
    }

    /**
     * Handles a successful contract gift sent through the separate presenter in the gift callback.
     * It writes a sent contract-gift message into the private chat and then updates balance,
     * friend integral and panel state.
     */
    private void sendGiftMessage(int price, int count, int num, int goodsId) {
        Message.SentStatus sentStatus = Message.SentStatus.SENT;
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfContractGiftMessage(
                goodsId, count, sentStatus);
        // The chat record is written before the finishing check, so it is stored even when the
        // page is closing. The UI updates after the check are skipped in that case.
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(userId, sentStatus,
                bean.toContractGiftMessage(), null);
        // 送礼
        if (ActivityUtils.isActivityFinishing(this)) {
            return;
        }

        GoodsNumManager.getInstance().setType100Num(num);
        // The integral added is price × count; a price of 52 sent twice adds 104. userId must be
        // numeric for parseInt.
        FriendManager2.getInstance().addIntegral(Integer.parseInt(userId), price * count);
        mGiftPanelView.updateBalance(null);
        mGiftPanelView.animateHide();

        // Posted so chat screens can pick up the new gift message.
        SendGiftReferDataEventBean eventBean = new SendGiftReferDataEventBean(bean);
        EventBus.getDefault().post(eventBean);
    }

    private void setToolbarAlpha(float alfa) {
        // Guards against calls after the views are gone.
        if (mToolBarBg == null)
            return;

        // Inverts the expansion fraction: fully expanded (1) gives a transparent bar, fully
        // collapsed (0) gives an opaque one.
        mToolBarBg.setAlpha(1 - alfa);
        mToolBarTitle.setAlpha(1 - alfa);
    }

    private void bindClickListeners() {
        // Routes all these taps to accept. mToolbarMenu is bound again by setupMenuButton right
        // after.
        ViewClickUtils.setThrottledClick(mToolbarMenu, this);
        ViewClickUtils.setThrottledClick(headImageBg, this);
        ViewClickUtils.setThrottledClick(mBackBtn, this);
        ViewClickUtils.setThrottledClick(mFortuneTv, this);
        ViewClickUtils.setThrottledClick(mGlamourTv, this);
        ViewClickUtils.setThrottledClick(nobleIcon, this);
        ViewClickUtils.setThrottledClick(userAvatar, this);
        ViewClickUtils.setThrottledClick(soulTagLayout, this);
        // The id view is bound with an explicit interval of 0, unlike the others, because
        // copyUserId counts taps that come in quick succession.
        ViewClickUtils.setThrottledClickWithInterval(mUserID, this, 0);
        ViewClickUtils.setThrottledClick(mFollow, this);
        ViewClickUtils.setThrottledClick(mFans, this);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffset(appBarLayout, verticalOffset));
    }

    /**
     * Lets an external listener be notified each time refreshUserDetail stores a new detail.
     * Passing null stops the notifications.
     */
    public void setRefreshCallback(Function0<Unit> refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    Function0<Unit> refreshCallback = null;

    @Override
    public void showAlbumList(List<String> list) {
        LoadingDialog.getInstance(this).dismiss();
        userDetail.black = false;
        ToastHelper.showResShort(R.string.remove_black_success_s);
    }

    @Override
    public void showCount(int count) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getResString(R.string.request_failed_s), count));
    }

    @Override
    public void onLevelLoaded(UserLevelBean userLevel) {
        LoadingDialog.getInstance(this).dismiss();
        LoginManager.getInstance().setUserLevel(userLevel);
        updateCountStats();
    }

    public void refreshAvatar(User user) {
        // Has no effect outside self mode, so another user's avatar cannot be overwritten with the
        // viewer's.
        if (pageType == 11535) {
            userAvatar.setAvatar(UrlResolver.toImageUrl(user.avatar), user.hatId);
            if (user.hatId == 0) {
                avatarOutCircle.setVisibility(View.VISIBLE);
            } else {
                avatarOutCircle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNickname(String nickname) {
        LoadingDialog.getInstance(this).dismiss();
        userDetail.black = true;
        ToastHelper.showResShort(R.string.add_black_success_tip_s);
    }

    @Override
    public void onPresentSent(PresentInfo info, int count, boolean anonymous, GoodsNumInfoPerBean bean) {
        gifShowView.enqueueGift(UserInfo.BuildSelf(), UserInfo.Build(userDetail), info, count, 0L, anonymous, true);

        GoodsNumManager.getInstance().setType100Num(bean.getNum());
        mGiftPanelView.updateBalance(null);
        mGiftPanelView.animateHide();

        if (userDetail != null) {
            int friendStatus = userDetail.friendStatus;
            // Only friendStatus 2 or 4 mirrors the gift into private chat, posts
            // PrivateChatMessageAddedEvent and adds friend integral.
            if (friendStatus == 2 || (friendStatus == 4)) {
                Message.SentStatus sentStatus = Message.SentStatus.SENT;
                CustomTalkHistoryBean chatBean = CustomTalkHistoryBean.createSelfGiftMessage(
                        info.getGoodsId(), count, sentStatus);
                ChatManager.getInstance().insertOutgoingPrivateMessageNow(userId, sentStatus,
                        chatBean.toGiftMessage(), null);
                EventBus.getDefault().post(new PrivateChatMessageAddedEvent(userId));
                // The integral added is price × count; for a price of 10 sent 3 times it adds 30.
                FriendManager2.getInstance().addIntegral(Integer.parseInt(userId), info.getPrice() * count);
            }
        }
    }

    @Override
    public void showEmpty() {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.room_operate_success);
    }

    @Override
    public void onLevelError(int errno) {
        LoadingDialog.getInstance(this).dismiss();
        updateCountStats();
    }

    @Override
    public void showAge(int count) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getResString(R.string.request_failed_s), count));
    }

    @Override
    public void onPackageSent(PackageInfoPurBean info, int count, boolean anonymous, GoodsNumInfoPerBean bean) {
        PresentInfo presentInfo = PresentManager.getInstance().getPresent(info.getGoodsId());
        if (presentInfo != null) {
            gifShowView.enqueueGift(UserInfo.BuildSelf(), UserInfo.Build(userDetail), presentInfo, count, 0L, false, true);
        }

        GoodsManager.getInstance().updatePackageNum(bean.getId(), bean.getNum());
        mGiftPanelView.refreshPackageTab();
        mGiftPanelView.animateHide();
        if (userDetail != null) {
            int friendStatus = userDetail.friendStatus;
            if (friendStatus == 2 || (friendStatus == 4)) {
                Message.SentStatus sentStatus = Message.SentStatus.SENT;
                CustomTalkHistoryBean chatBean = CustomTalkHistoryBean.createSelfGiftMessage(
                        info.getGoodsId(), count, sentStatus);
                ChatManager.getInstance().insertOutgoingPrivateMessageNow(userId, sentStatus,
                        chatBean.toGiftMessage(), null);
                EventBus.getDefault().post(new PrivateChatMessageAddedEvent(userId));
                // Uses the package's goods worth, not a price: a worth of 20 sent twice adds 40.
                FriendManager2.getInstance().addIntegral(Integer.valueOf(userId), info.getGoodsWorth() * count);
            }
        }
    }

    @Override
    public void showUserLevel(int count) {

    }

    /**
     * Only tabType 1 moves to the dynamic tab. In self mode initViewAndData already applies
     * tabType directly.
     */
    public void selectInitialTab() {
        if (tabType == 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void showUserAge(int age) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getResString(R.string.request_failed_s), age));
    }

    @Override
    public void showAlbumTotal(int count) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getResString(R.string.request_failed_s), count));
    }

    @Override
    public void onRoomLeave(int errno) {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void showUserDetail(UserDetailPerBean bean) {
        LoadingDialog.getInstance(this).dismiss();
        if (bean != null) {

            if (ActivityUtils.isActivityFinishing(PersonalCenterActivity.this)) {
                return;
            }

            refreshUserDetail(bean);

        }
    }

    @Override
    public void onSendError(int code, int errno, String msg) {
        switch (code) {
            case 60003:
                if (errno == 1) {
                    CommonUtils.showRechargePrompt(PersonalCenterActivity.this);
                } else {
                    ToastHelper.showResShort(R.string.package_limit);
                }
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showShort(msg);
                } else {
                    ToastHelper.showShort(String.format(CommonUtils.getResString(R.string.request_failed_s), code));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1234) {
            refreshSelfProfile();
            // The fragment is found through the adapter's item 0, checked for type first because
            // the cast depends on the fixed tab order.
            if (pagerAdapter != null && pagerAdapter.getCount() > 0 && pagerAdapter.getItem(0) instanceof UserProfileFragment) {
                UserProfileFragment fragment = (UserProfileFragment) pagerAdapter.getItem(0);
                if (fragment != null) {
                    fragment.refreshSelfProfile();
                }
            }
            // Passes the edit success on to the activity that opened this page.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift panel first; a second press leaves the page.
        if (mGiftPanelView.getVisibility() == View.VISIBLE) {
            mGiftPanelView.animateHide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (followPresenter != null) {
            ((BasePresenter) followPresenter).detachView(this);
        }
        if (userInfoPresenter != null) {
            ((BasePresenter) userInfoPresenter).detachView(this);
        }
        if (userPresenter != null) {
            ((BasePresenter) userPresenter).detachView(this);
        }
        if (blacklistPresenter != null) {
            ((BasePresenter) blacklistPresenter).detachView(this);
        }
        if (reportPresenter != null) {
            ((BasePresenter) reportPresenter).detachView(this);
        }
        if (giftPresenter != null) {
            ((BasePresenter) giftPresenter).detachView(this);
        }

        if (profilePresenter != null) {
            profilePresenter.detachView(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleStatusMessage event) {
        if (pageType == 11535) {
            User user = LoginManager.getInstance().getUser();
            if (user != null) {
                // 昵称更新
                mUserName.setText(user.userName);
                mToolBarTitle.setText(user.userName);
                // 简介更新
                if (!TextUtils.isEmpty(user.desc)) {
                    mUserIntroduce.setText(user.desc);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared audio player whenever the page loses focus.
        DynamicAudioPlayer.getInstance().release();
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        ((FrameLayout.LayoutParams) mRlTitle.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight();
        registerEventBus();
        readArguments();
        bindClickListeners();
        setupMenuButton();

        List<LevelConfigBean> list = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (list != null) {
            levelConfigs.addAll(list);
        }

        // Self mode with no cached user logs out and closes, because every later step needs the
        // uid.
        if (pageType == 11535) {
            // 自己
            if (LoginManager.getInstance().getUser() == null) {
                ToastHelper.showResShort(R.string.data_err);
                LoginManager.getInstance().logout(false);
                finish();
                return;
            }
            // Self mode always uses the logged-in uid, overriding any DATA_USER_ID passed in.
            userId = String.valueOf(LoginManager.getInstance().getUser().uid);
        }

        // Stays up until a presenter callback such as onLevelLoaded or showUserDetail dismisses
        // it.
        LoadingDialog.getInstance(this).show();
        fragments = new BaseFragment[3];
        fragments[0] = UserProfileFragment.newInstance(pageType == 11535, userId);
        fragments[1] = UserDynamicFragment.Companion.newInstance(pageType == 11535, userId);
        // The guard wall takes a numeric id, so a non-numeric userId throws here.
        fragments[2] = GuardWallFragment.Companion.newInstance(pageType == 11535, Integer.valueOf(userId));
        pagerAdapter = new PersonalAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        pagerAdapter.setTitles(new String[]{
                CommonUtils.getResString(R.string.profile_tab),
                CommonUtils.getResString(R.string.dynamic_tab),
                CommonUtils.getResString(R.string.friend_tab)
        });
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.length - 1);

        // Self mode needs only the level request and the cached-user header, and it hides the soul
        // match section.
        if (pageType == 11535) {
            userInfoPresenter = new UserLevelPresenter(this);
            userInfoPresenter.loadUserLevel();
            refreshSelfProfile();
            mViewPager.setCurrentItem(tabType);
            matchGroup.setVisibility(View.GONE);
        } else if (pageType == 11536) {
            userPresenter = new BackpackPresenter(this);
            blacklistPresenter = new BlockedWordPresenter(this);
            followPresenter = (ApplyView) NanApplication.getInstance().createPresenter(BlockPresenter.class, this);
            reportPresenter = new FollowPresenter(this);
            giftPresenter = new GiftSendPresenter(this);
            profilePresenter = new UserDetailPresenter(this);
            profilePresenter.loadUserDetail(userId);

            viewModel = new ViewModelProvider(this).get(SoulTagsViewModel.class);
            viewModel.requestMatchRate(userId);
            viewModel.getMatchRate().observe(this, matchRate -> {
                showSoulMatch(matchRate);
            });

        }

        // Assigned for every page type, so the panel callback below always has a presenter,
        // including in self mode.
        giftPresenter = new GiftSendPresenter(this);
        mGiftPanelView.setCallback(new GiftPanelLayout.OnGiftSendListener() {
            @Override
            public void sendGift(GiftPanelPreBean bean, int count, boolean anonymous, List<? extends UserInfo> selectedUsers, boolean isCheckAll) {
                EventTracker.trackEvent(PersonalCenterActivity.this, "gift_giving", "page_from", "profile");

                // Send types 1 and 5 are paid presents. The sender is passed as JSON built from
                // the logged-in user.
                if (bean != null && (bean.getGoodsSendTypeId() == 1 || bean.getGoodsSendTypeId() == 5)) {
                    giftPresenter.sendPresent(userId, (PresentInfo) bean.getGiftInfo(), count, anonymous ? 1 : 0, RoomApi.toUserJsonString(UserInfo.BuildSelf()));

                } else if (bean != null && bean.getGoodsSendTypeId() == -1) {
                    PackageInfoPurBean info = (PackageInfoPurBean) bean.getGiftInfo();
                    if (info.getType() == 2) {
                        if (info.getNum() >= count) {
                            giftPresenter.sendPackage(userId, (PackageInfoPurBean) bean.getGiftInfo(), count, anonymous ? 1 : 0,
                                    RoomApi.toUserJsonString(UserInfo.BuildSelf()));
                        } else {
                            ToastHelper.showResShort(R.string.package_limit);
                        }
                    }
                } else if (bean.getGoodsSendTypeId() == 2) {
                    AgreementInfo agreement = (AgreementInfo) bean.getGiftInfo();
                    // This presenter's view ignores package results. It handles contract-specific
                    // error codes with their own toasts before falling back to the server message
                    // or the formatted code.
                    GiftSendPresenter g1 = new GiftSendPresenter(new PresentSendView() {
                        @Override
                        public void onPackageSent(PackageInfoPurBean info, int count, boolean anonymous, GoodsNumInfoPerBean newCount) {

                        }

                        @Override
                        public void onPresentSent(PresentInfo info, int count, boolean anonymous, GoodsNumInfoPerBean bean) {
                            sendGiftMessage(info.getPrice(), count, bean.getNum(), agreement.getGoodsId());
                        }

                        @Override
                        public void onSendError(int code, int errno, String msg) {


                            switch (code) {
                                case 20020:
                                    ToastHelper.showResShort(R.string.already_add_black_to_you_s);
                                    break;
                                case 60003:
                                    if (errno == 1) {
                                        CommonUtils.showRechargePrompt(PersonalCenterActivity.this);
                                    } else {
                                        ToastHelper.showResShort(R.string.package_limit);
                                    }
                                    break;
                                case 130003:
                                case 130011:
                                    ToastHelper.showShort("契约到达上限，可在个人主页长按删除某个契约哦");
                                    break;
                                case 130004:
                                case 130012:
                                    ToastHelper.showResShort(R.string.contract_limit_opposite_s);
                                    break;
                                case 130018:
                                    ToastHelper.showShort("已经有CP关系,请解除后再次绑定");
                                    break;
                                case 130019:
                                    ToastHelper.showShort("契约已过期");
                                    break;
                                default:
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastHelper.showShort(msg);
                                    } else {
                                        ToastHelper.showShort(String.format(CommonUtils.getResString(R.string.request_failed_s), code));
                                    }
                                    break;
                            }
                        }
                    });
                    // Only goodsSendId is set on this PresentInfo; the agreement supplies it.
                    PresentInfo info = new PresentInfo();
                    info.setGoodsSendId(agreement.getGoodsSendId());
                    // The viewed user's current agreement decides the path: with none, or with the
                    // same goods, the item is sent at once; a different goods id asks for
                    // confirmation first.
                    UserAgreeBean userAgree = UserAgreeManager.getInstance().getUserAgree(Integer.valueOf(userId));
                    if (userAgree == null) {
                        // 没有契约，直接送
                        g1.sendPresentFree(userId, info, count, anonymous ? 1 : 0,
                                RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                    } else {
                        if (userAgree.getContractInfo().getGoodsId() == bean.getGoodsId()) {
                            g1.sendPresentFree(userId, info, count, anonymous ? 1 : 0,
                                    RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                        } else {
                            // The send is placed in the dialog's setCancelListener callback, the
                            // same hook the blacklist confirmation uses to carry out its action.
                            ConfirmDialog dialog = new ConfirmDialog(PersonalCenterActivity.this).setContentText(R.string.change_contract_confirm_s);
                            dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                                @Override
                                public void onCancel(ConfirmDialog mDialog) {
                                    g1.sendPresentFree(userId, info, count, anonymous ? 1 : 0,
                                            RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                                }
                            });
                            dialog.show();
                        }
                    }
                }

            }


            @Override
            public void sendLuckBox(GiftPanelPreBean bean, int count, int groupId, List<Integer> users) {

            }
        });


        // Two popups share the show/hide animations; accept anchors each to its counter.
        fortuneTip = new TextPopupWindow(this);
        fortuneTip.setTextResource(R.string.wealth_tip);
        fortuneTip.setAnimations(AnimationUtils.loadAnimation(this, R.anim.num_anim_show_000d), AnimationUtils.loadAnimation(this, R.anim.num_anim_hide_0010));
        glamourTip = new TextPopupWindow(this);
        glamourTip.setTextResource(R.string.charm_tip);
        glamourTip.setAnimations(AnimationUtils.loadAnimation(this, R.anim.num_anim_show_000d), AnimationUtils.loadAnimation(this, R.anim.num_anim_hide_0010));
        mTabLayout.setLineWidth(3);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 2 is the guard wall. Selecting it shows the rules icon and lets the wall show
                // its default-guard toggle each time. The other tabs hide both guard-related views.
                if (tab.getPosition() == 2) {
                    // 守护
                    rules.setVisibility(View.VISIBLE);
                    ((GuardWallFragment) fragments[2]).refreshTopVisibility();
                } else {
                    rules.setVisibility(View.GONE);
                    setDefaultGuard1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Labels wrap in rows set through raw integer options. Nested scrolling is turned off so
        // the list moves with the collapsing page instead of scrolling by itself.
        FlexboxLayoutManager userLabelLayoutManager = new FlexboxLayoutManager(this);
        userLabelLayoutManager.setJustifyContent(0);
        userLabelLayoutManager.setFlexDirection(0);
        userLabelLayoutManager.setFlexWrap(1);
        userLabelLayoutManager.setAlignItems(4);
        userLabelRecycler.setLayoutManager(userLabelLayoutManager);
        userLabelRecycler.setNestedScrollingEnabled(false);
        // Runs for both modes with the final userId, which in self mode is the logged-in uid set
        // above.
        loadUserLabels(userId);
    }

    @Override
    public void onRoomJoin(int fromUid) {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onRoomKick(int errno) {
        LoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Follow success: the follow request's presenter reports it through this room-view callback.
     */
    @Override
    public void onRoomMute(int code) {
        LoadingDialog.getInstance(this).dismiss();
        // Marks the viewed user as followed. A toFollowStatus of 0 shows the plain success toast;
        // any other value shows the mutual-follow toast.
        userDetail.followStatus = 1;
        if (userDetail.toFollowStatus == 0) {
            ToastHelper.showResShort(R.string.follow_success);
        } else {
            ToastHelper.showResShort(R.string.follow_each_other);
        }
        // The follow handler is cleared and the button rebound to open the gift panel through the
        // restricted-action gate.
        mGiftGivingLayout.setOnClickListener(null);
        ivFollowOrGift.setImageResource(R.mipmap.send_gift_icon);
        tvFollowGift.setText(R.string.send_gift);
        ViewClickUtils.setThrottledClickWithConverter(mGiftGivingLayout, this::openGiftPanel, GatedConsumer.restrictedAction);
    }

    // 播放主页特效（资源已缓存且本地文件存在时）
    void playAvatarEffect() {
        // Any exception during lookup or playback is only logged, so a missing effect never stops
        // the page.
        try {
            // The effect plays only when this page is allowed to play it, keyed by the page's
            // hashCode. Both the cached animation entry and the file on disk must be present,
            // otherwise the method waits for the IntRange2 download event.
            if (homeEffectId > 0 && GoodsAnimationCache.getInstance().isAnimationReady(homeEffectId, hashCode())) {
                GoodsItemBean goodsItem = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(homeEffectId));
                if (goodsItem != null) {
                    String fileName = UriFileUtils.getFileName(goodsItem.animation);
                    boolean cached = SvgaPreloader.getInstance().queryHistory(fileName) != null;
                    File file = new File(StorageDirs.getGoodsDir(), fileName);
                    if (file.exists() && cached) {
                        playerView.setScaleType(ScaleType.CENTER_CROP);
                        // Plays from the local file with centre crop and a loop count of 10000.
                        playerView.setLoop(10000);
                        playerView.startPlay(file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public void refreshUserDetail(UserDetailPerBean detail) {
        if (detail == null) {
            return;
        }
        homeEffectId = detail.homeEffectId;
        playAvatarEffect();
        this.userDetail = detail;
        if (refreshCallback != null) {
            refreshCallback.invoke();
        }
        // Passes currentRoomInfo as the drawn room; the userRoomInfo argument is not read by
        // bindRoomInfo.
        bindRoomInfo(detail.userRoomInfo, detail.currentRoomInfo);
        // The banner shows when status is 2 or logoffStatus is 1. Its text is replaced only for
        // logoff, so a status-2 user keeps the layout's text.
        if (userDetail.status != 2 && userDetail.logoffStatus != 1) {
            mUserBanDesc.setVisibility(View.GONE);
        } else {
            mUserBanDesc.setVisibility(View.VISIBLE);
            ViewClickUtils.setThrottledClickWithInterval(mUserBanDesc, this, 0);
            ViewClickUtils.setThrottledClick(mBanBack, this);
            if (userDetail.logoffStatus == 1) {
                mUserBanDescTv.setText(R.string.user_cancellation_desc_s);
            }
        }
        mScLayout.setVisibility(View.VISIBLE);
        // The chat button is rebound on every refresh, gated by GatedConsumer.restrictedAction.
        ViewClickUtils.setThrottledClickWithConverter(mCpFriendLayout, this::openChat, GatedConsumer.restrictedAction);
        // followStatus 1 turns the button into send-gift; any other value keeps it as follow until
        // onRoomMute reports success.
        if (userDetail.followStatus == 1) {
            ivFollowOrGift.setImageResource(R.mipmap.send_gift_icon);
            tvFollowGift.setText(R.string.send_gift);
            ViewClickUtils.setThrottledClickWithConverter(mGiftGivingLayout, this::openOtherGiftPanel, GatedConsumer.restrictedAction);
        } else {
            ivFollowOrGift.setImageResource(R.mipmap.follow_user_icon);
            tvFollowGift.setText(R.string.follow_s);
            ViewClickUtils.setThrottledClick(mGiftGivingLayout, this::followUser);
        }
        mUserID.setText(String.format(getString(R.string.id_d_s), userDetail.nid));
        nidText = String.valueOf(userDetail.nid);
        // The counters are written unconditionally here, so a zero replaces any earlier text.
        mFollow.setText(NumberUtils.formatCompactCount(detail.followNum));
        mFans.setText(NumberUtils.formatCompactCount(detail.fansNum));
        // Type 1 feeds fortune and type 2 feeds charm. A zero score leaves that counter as it was,
        // and another entry of the same type may overwrite it.
        List<UserDetailPerBean.LevelInfo> levels = userDetail.levels;
        if (levels != null) {
            for (UserDetailPerBean.LevelInfo info : levels) {
                // 1 财富 2 魅力
                if (info.type == 1 && info.score > 0) {
                    mFortuneTv.setText(NumberUtils.formatCompactCount(info.score));
                } else if (info.type == 2 && info.score > 0) {
                    mGlamourTv.setText(NumberUtils.formatCompactCount(info.score));
                }
            }
        }
        // "刚刚" is shown only when onlineInvisible is 0, invisible is false and the relative
        // last-login text contains "刚刚". In every other case the text is cleared.
        if (detail.onlineInvisible == 0 && DateUtils.formatRelativeOnline(detail.lastLoginTime).contains("刚刚")
                && !detail.invisible) {
            mUserActiveTime.setText("刚刚");
        } else {
            mUserActiveTime.setText("");
        }
        if (detail.pics != null && detail.pics.size() > 1) {
            List<User.PicListData> pics = detail.pics;
            headImageUrl = pics.get(pics.size() - 1).url;
            ImageLoader.loadImageWithFallback(PersonalCenterActivity.this, headImageBg, UrlResolver.toImageUrl(headImageUrl), R.mipmap.profile_top_background);
        } else {
            headImageUrl = null;
            headImageBg.setImageResource(R.mipmap.profile_top_background);
        }
        userAvatar.setAvatar(UrlResolver.toImageUrl(userDetail.avatar), userDetail.hatId);
        if (userDetail.hatId == 0) {
            avatarOutCircle.setVisibility(View.VISIBLE);
        } else {
            avatarOutCircle.setVisibility(View.GONE);
        }
        mUserName.setText(detail.userName);
        mToolBarTitle.setText(detail.userName);
        mUserSex.setSex(detail.sex);
        // 已注销
        if (userDetail.logoffStatus == 1) {
            userAvatar.setStaticAvatar(null, 0, 0);
            avatarOutCircle.setVisibility(View.GONE);
            mUserName.setText(R.string.account_cancelled);
        }
        if (TextUtils.isEmpty(detail.desc)) {
            mUserIntroduce.setVisibility(View.GONE);
        } else {
            mUserIntroduce.setText(detail.desc);
            mUserIntroduce.setVisibility(View.VISIBLE);
        }
        int age = DateUtils.getAge(detail.birthday);
        String ageStr = String.format(CommonUtils.getResString(R.string.age), age);
        String astro = DateUtils.getConstellationOfMillis(detail.birthday);
        if (TextUtils.isEmpty(detail.city)) {
            mAgeConstCity.setText(ageStr + "·" + astro);
        } else {
            mAgeConstCity.setText(ageStr + "·" + astro + "·" + detail.city);
        }
        int level = detail.userLevel;
        tvLevel.setText(String.valueOf(level));
        // Same first-matching-range lookup as the self header, but drawn with showLevelBadge
        // instead of the animated badge.
        for (LevelConfigBean levelConfig : levelConfigs) {
            if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                BadgeHelper.instance.showLevelBadge(this, ivLevelLabel, tvLevel, level, levelConfig.getPicUrl());
                break;
            }
        }
        // 展示贵族
        if (detail.nobleInfo != null && !TextUtils.isEmpty(detail.nobleInfo.nobleIcon)) {
            nobleIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithDefault(this, nobleIcon, detail.nobleInfo.nobleIcon);
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
        // Hands the full detail to the profile tab, keeping the header and the tab in step.
        if (fragments[0] instanceof UserProfileFragment) {
            ((UserProfileFragment) fragments[0]).bindUserDetail(detail);
        }
        // 灵魂标签，最多展示10个
        if (detail.userTags != null && !detail.userTags.isEmpty()) {
            soulTagLayout.setVisibility(View.VISIBLE);
            // The labelled break leaves both loops once ten tag views exist, so the checks after
            // this block still run. Unlike the self path, existing tag views are not removed
            // first.
            tagLoop:
            for (int i = 0; i < detail.userTags.size(); i++) {
                if (detail.userTags.get(i) == null || detail.userTags.get(i).getChildren() == null || detail.userTags.get(i).getChildren().isEmpty()) {
                    continue;
                }
                for (int j = 0; j < detail.userTags.get(i).getChildren().size(); j++) {
                    if (soulTagLayout.getChildCount() >= 10) {
                        break tagLoop;
                    }
                    soulTagLayout.addView(createTagView(detail.userTags.get(i).getChildren().get(j)));
                }
            }
        } else {
            soulTagLayout.setVisibility(View.GONE);
        }
        // Any positive freeGiftNum shows the free-gift marker.
        if (detail.freeGiftNum > 0) {
            ivFreeGift.setVisibility(View.VISIBLE);
        } else {
            ivFreeGift.setVisibility(View.GONE);
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.view_0316:
            case R.id.tv_user_id:
                copyUserId();
                break;
            case com.jalvetor.mutter.R.id.iv_back:
            case R.id.iv_ban_back:
                onBackPressed();
                break;
            case R.id.iv_head_image_bg:
                // 背景大图
                if (pageType == 11535) {
                    if (TextUtils.isEmpty(headImageUrl)) {
                        BigImagePreviewActivity.startWithImageResource(this, headImageBg, R.mipmap.profile_top_background);
                    } else {
                        BigImagePreviewActivity.startWithImageUrl(this, headImageBg, headImageUrl);
                    }
                } else if (pageType == 11536) {
                    if (userDetail == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(headImageUrl)) {
                        BigImagePreviewActivity.startWithImageResource(this, headImageBg, R.mipmap.profile_top_background);
                    } else {
                        BigImagePreviewActivity.startWithImageUrl(this, headImageBg, headImageUrl);
                    }
                }
                break;
            case R.id.noble_icon:
                AppRouter.openWebPage(this, UrlResolver.resolveHost("noble_h5_url"));
                break;
            case R.id.soul_tag_flexbox_layout:
                UserSoulTagsActivity.Companion.start(this, userId);
                break;
            case R.id.tv_fans:
                // Both counters open FocusActivity: 3 for fans, 2 for follows. The viewer's own
                // list needs no extras, while another user's passes uid and name, and the tap is
                // ignored until the detail has loaded.
                if (11535 == pageType) {
                    FocusActivity.Companion.start(this, 3);
                } else if (userDetail != null) {
                    FocusActivity.Companion.startWithOther(this, 3, userDetail.uid, userDetail.userName);
                }
                break;
            case R.id.tv_follow_num:
                if (11535 == pageType) {
                    FocusActivity.Companion.start(this, 2);
                } else if (userDetail != null) {
                    FocusActivity.Companion.startWithOther(this, 2, userDetail.uid, userDetail.userName);
                }
                break;
            case R.id.tv_fortune_number:
                // The fortune tip sits 18 dp right of the counter's left edge; the glamour tip
                // adds the counter's width, so it sits 18 dp past its right edge. Both are lifted
                // 18 dp.
                fortuneTip.showAtOffset(mFortuneTv, DisplayUtils.dpToPx(18.0F), -DisplayUtils.dpToPx(18.0F));
                break;
            case R.id.tv_glamour_number:
                glamourTip.showAtOffset(mGlamourTv, mGlamourTv.getWidth() + DisplayUtils.dpToPx(18.0F), -DisplayUtils.dpToPx(18.0F));
                break;
            case R.id.user_avatar:
                // 头像大图
                if (pageType == 11535) {
                    // Self mode reads the avatar from LoginManager at tap time; an empty avatar
                    // previews the default head image.
                    String avatar = LoginManager.getInstance().getUser().avatar;
                    if (TextUtils.isEmpty(avatar)) {
                        BigImagePreviewActivity.startWithImageResource(this, userAvatar, R.mipmap.deafult_head_icon);
                    } else {
                        BigImagePreviewActivity.startWithImageUrl(this, userAvatar, avatar);
                    }
                } else if (pageType == 11536) {
                    if (userDetail == null) {
                        return;
                    }
                    String avatar = userDetail.avatar;
                    if (TextUtils.isEmpty(avatar)) {
                        BigImagePreviewActivity.startWithImageResource(this, userAvatar, R.mipmap.deafult_head_icon);
                    } else {
                        BigImagePreviewActivity.startWithImageUrl(this, userAvatar, avatar);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoulTagsUpdatedEvent event) {
        User user = LoginManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        if (("" + user.uid).equals(userId)) {
            soulTagLayout.removeAllViews();
            if (user.userTags != null && !user.userTags.isEmpty()) {
                soulTagLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < user.userTags.size(); i++) {
                    if (user.userTags.get(i) == null || user.userTags.get(i).getChildren() == null || user.userTags.get(i).getChildren().isEmpty()) {
                        continue;
                    }
                    for (int j = 0; j < user.userTags.get(i).getChildren().size(); j++) {
                        // Shares the ten-tag cap with the header renderers; returning ends the
                        // handler once ten are shown.
                        if (soulTagLayout.getChildCount() >= 10) {
                            return;
                        }
                        soulTagLayout.addView(createTagView(user.userTags.get(i).getChildren().get(j)));
                    }
                }
            } else {
                soulTagLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SizePair event) {
        gifShowView.resumeQueues(event.getWidth(), event.hashCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntRange2 event) {
        // Retries the avatar effect once its resource finishes downloading (GoodsAnimationCache
        // posts the goods id first), but only for the effect this page shows.
        if (event != null && event.getStart() == homeEffectId) {
            playAvatarEffect();
        }
    }

    @Override
    public void showUserAgreeInfo(UserAgreeBean bean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    public void onStatusChanged(int code) {

    }

    protected boolean useDefaultStatusBar() {
        return false;
    }

    public void onRequestError(int code) {

    }
}
