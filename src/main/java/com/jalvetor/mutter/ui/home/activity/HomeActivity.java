package com.jalvetor.mutter.ui.home.activity;

import ai.zile.app.base.marker.BaseMarker;
import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.viewmodel.BaseViewModel;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.manage.api.message.system.RecommendFriendsInfo;
import com.jalvetor.mutter.manage.api.message.system.RoomInviteInfo;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.room.AppToastManager;
import com.jalvetor.mutter.room.BroadcastNoticeManager;
import com.jalvetor.mutter.room.DynamicNewsManager;
import com.jalvetor.mutter.room.OnlineFriendsCache;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StationMessagePuller;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.ImConnectedEvent;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.dynamic.publish.data.PublishStatus;
import com.jalvetor.mutter.home.room.state.BoolFlag;
import com.jalvetor.mutter.home.room.state.MeTabDotEvent;
import com.jalvetor.mutter.home.room.state.RoomListScrolledEvent;
import com.jalvetor.mutter.home.room.state.FollowRoomTipEvent;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.home.room.state.MineTabShownEvent;
import com.jalvetor.mutter.model.NotificationSettingsClosedEvent;
import com.jalvetor.mutter.model.HomeBackPressedEvent;
import com.jalvetor.mutter.event.ExitEvent;
import com.jalvetor.mutter.mvp.contract.CustomTalkUpdater;
import com.jalvetor.mutter.mvp.contract.CustomTalkView;
import com.jalvetor.mutter.talk.history.holder.EmptyHolder;
import com.jalvetor.mutter.talk.history.holder.PrivateChatMessageAddedEvent;
import com.jalvetor.mutter.chat.presenter.TalkMessagePresenter;
import com.jalvetor.mutter.login.contract.AgreementView;
import com.jalvetor.mutter.login.contract.LevelView;
import com.jalvetor.mutter.login.presenter.UserLevelPresenter;
import com.jalvetor.mutter.push.PushNotifier;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean;
import com.jalvetor.mutter.ui.home.dialog.ChannelGiftDialog;
import com.jalvetor.mutter.ui.home.dialog.ClickableDialogBase;
import com.jalvetor.mutter.ui.home.dialog.FriendsPlayingDialog;
import com.jalvetor.mutter.ui.home.dialog.GuideRoomDialog;
import com.jalvetor.mutter.ui.home.dialog.PushPermissionDialog;
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog;
import com.jalvetor.mutter.ui.home.fragment.FriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFindFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFragment;
import com.jalvetor.mutter.ui.home.fragment.MineFragment;
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel;
import com.jalvetor.mutter.ui.play.bean.AuthStatusChange;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderManager;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderTipView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.IntervalTimer;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.jxccp.im.callback.JXLogoutCallback;
import com.jxccp.im.chat.manager.JXImManager;
import com.jxccp.ui.JXUiHelper;

import io.rong.imlib.RongIMClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen with five tabs (0 voice, 1 find friends, 2 square, 3 messages, 4 me), each backed by
 * one fragment that is shown or hidden, never replaced. Also drives the daily sign-in, gift and
 * guide-room flows and the online-friends strip.
 */
public class HomeActivity extends InjectedBaseActivity implements io.reactivex.functions.Consumer<View>, LevelView, CustomTalkView {
    private int currentTab = 0;
    /**
     * Starts at -11, the value reportTabDuration uses for "no tab", so the first switch reports
     * nothing for a previous tab.
     */
    private int previousTab = -11;
    /**
     * Set on resume and on every reported tab change; 0 means no start time yet, which makes the
     * reported duration 0.
     */
    private long tabEnterTimeMillis = 0;
    @BindView(R.id.user_layout1)
    RelativeLayout userLayout1;

    @BindView(R.id.user_layout2)
    RelativeLayout userLayout2;

    @BindView(R.id.friend_avatar_1)
    RoundImageView friendAvatar1;

    @BindView(R.id.friend_avatar_2)
    RoundImageView friendAvatar2;

    @BindView(R.id.online_friendCount)
    TextView onlineFriendCount;

    @BindView(R.id.friends_playing_layout)
    RelativeLayout friendsPlayingLayout;

    @BindView(R.id.home_voice_id_1)
    RelativeLayout mVoice;

    @BindView(R.id.home_msg_layout_id_2)
    RelativeLayout mMessage;

    @BindView(R.id.home_me_layout_id_3)
    RelativeLayout mMe;

    @BindView(R.id.home_find_friends_layout_id)
    RelativeLayout mFindFriends;

    @BindView(R.id.home_square_layout_id)
    RelativeLayout mSquare;

    @BindView(R.id.un_read_me_num)
    TextView mUnReadMeNum;

    @BindView(R.id.un_square_red_num)
    TextView mUnSquareRedNum;

    @BindView(R.id.un_read_message_num)
    TextView mUnReadMessageNum;

    @BindView(R.id.un_read_message_red_num)
    TextView mUnReadMessageRedNum;

    @BindView(R.id.home_voice_id)
    ImageView mVoiceDefault;
    @BindView(R.id.home_voice_refresh_id)
    ImageView mVoiceRefresh;
    private boolean isVoiceRefreshing;

    @BindView(R.id.bottom_bar_layout)
    LinearLayout mBottomBar;

    private FragmentManager fragmentManager;
    private BaseFragment homeFragment;
    private BaseFragment friendFragment;
    private BaseFragment mineFragment;

    private BaseFragment findFriendFragment;
    private BaseFragment squareFragment;

    /**
     * True for the 2 seconds after the first back press; a second back press in that window exits
     * the app.
     */
    private boolean exitPending;

    private AgreementView homePresenter;
    private CustomTalkUpdater friendPresenter;
    private String targetUrl;

    private FriendsPlayingDialog friendsPlayingDialog;

    /**
     * Becomes true only in onEvent(ImConnectedEvent); pending rooms from intents are not entered
     * before that.
     */
    private boolean isDataReady;

    /**
     * Makes sure loadGuideRoomInfo runs at most once per activity instance; later ImConnectedEvent
     * events only open the pending room.
     */
    private boolean guideRoomRequested;

    HomeActivityViewModel viewModel;

    private io.reactivex.disposables.Disposable intervalDisposable;

    private MainViewModel mainViewModel;
    private io.reactivex.disposables.Disposable destroyDisposable;

    private ClickableDialogBase dialogHolder;

    private void registerRoomListener() {
        UserApi.getSelfVoiceRoom(new BaseObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                LoginManager.getInstance().setRoom(room);
            }

            @Override
            public void onFailure(ApiException error) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    private void resetVoiceIcon() {
        mVoiceRefresh.setVisibility(View.GONE);
        mVoiceDefault.setVisibility(View.VISIBLE);
        mVoiceDefault.setScaleX(1f);
        mVoiceDefault.setScaleY(1f);
    }

    // 检查健康模式并展示每日签到
    private void checkDailySignIn() {
        if (!HealthyHelper.instance().checkHealthModelOnFirstOpen(this)) {
            // Each true value from sessionExpired runs the timed health check. onHealthyModelCheck
            // then posts false, so one expiry does not fire twice.
            mainViewModel.sessionExpired.observe(this, result -> {
                onHealthyModelCheck(result);
            });
            mainViewModel.startSessionTimer();
        }
        showDailySignature();
    }

    /**
     * 显示每日推荐房间
     */
    private void showEverydayIntroduce() {
        // The daily guide runs only while fewer than 2 guides have been shown in this activity and
        // the stored daily count is above 0. That count is set to 6 by showDailySignature and
        // lowered by one per dialog shown.
        if (guideShowCount < 2 && SharedPrefsHelper.getInstance().getInt("EVERDAY_INTRODUCE") > 0) {
            // Every 20 s tick re-reads the count. Tick 0 loads guide type 1 and tick 3, about a
            // minute later, loads type 2 and stops the timer. Any tick stops the timer once the
            // count has reached 0.
            IntervalTimer.startInterval(this, 20, new IntervalTimer.TickListener() {
                @Override
                public void onTick(long tick) {
                    if (SharedPrefsHelper.getInstance().getInt("EVERDAY_INTRODUCE") > 0) {
                        if (tick == 0) {
                            loadGuideRoom(1);
                        } else if (tick == 3) {
                            loadGuideRoom(2);
                            IntervalTimer.dispose(HomeActivity.this);
                        }
                    } else {
                        IntervalTimer.dispose(HomeActivity.this);
                    }
                }
            });
        }
    }

    /**
     * First launch, or a regression user, fetches the channel gift first. loadChannelGift calls
     * checkDailySignIn on both success and failure, so the sign-in step always follows.
     */
    private void checkChannelGiftFlow() {
        User user = LoginManager.getInstance().getUser();
        boolean isRegression = user != null ? user.regression : false;
        if (SharedPrefsHelper.getInstance().getBoolean("CHANNEL_OR_NEW_GIFT") && !isRegression) {
            checkDailySignIn();
        } else {
            loadChannelGift();
        }
    }

    long lastGiftTimeMillis = 0;

    /**
     * The gift timer starts only if no daily gift was recorded today. Every 10 s it checks whether
     * more than 5 minutes (300000 ms) of continuous chat have passed. The reference time is reset
     * on any tick where chat is not active, so only an unbroken chat stretch counts.
     */
    private void startDailyGiftTimer() {
        viewModel = new HomeActivityViewModel(this.getApplication());
        viewModel.bindActivity(this);
        if (!DateUtils.isToday(SharedPrefsHelper.getInstance().getLong("EVERDAY_FIRST_DAYLIY_GIFT"))) {
            lastGiftTimeMillis = System.currentTimeMillis();
            IntervalTimer.startInterval("GiftTimer", 10, new IntervalTimer.TickListener() {
                @Override
                public void onTick(long tick) {
                    long now;
                    // The request may go out on every tick after the 5-minute mark until it
                    // succeeds. fetchDailyGift then stores today's time and stops "GiftTimer".
                    if ((now = System.currentTimeMillis()) - lastGiftTimeMillis > 5 * 60 * 1000 && isChatActive) {
                        viewModel.fetchDailyGift(RoomMicController.getInstance().getRoomId()).observe(HomeActivity.this, (observer) -> {

                        });
                    }
                    if (!isChatActive) {
                        lastGiftTimeMillis = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * At most once per day: it records the time, resets the guide count to 6 and opens the sign-in
     * dialog.
     */
    private void showDailySignature() {
        if (!DateUtils.isToday(SharedPrefsHelper.getInstance().getLong("EVERDAY_FIRST_SIGNATURE"))) {
            // 记录第每日展示时间
            SharedPrefsHelper.getInstance().putLong("EVERDAY_FIRST_SIGNATURE", System.currentTimeMillis());
            // 设置展示剩余次数
            SharedPrefsHelper.getInstance().putInt("EVERDAY_INTRODUCE", 6);

            // The same companion instance is shown and then hidden at once, which leaves the
            // dialog loaded but not visible.
            WebTurnTableDialog.Companion.show(HomeActivity.this, UrlResolver.resolveHost("dailySignIn")).show();
            WebTurnTableDialog.Companion.show(HomeActivity.this, UrlResolver.resolveHost("dailySignIn")).hide();
        }
    }

    /**
     * Clears pendingRoomId after entering, so the same room is not entered again from a later
     * call.
     */
    private void openPendingRoom(boolean open) {
        if (open) {
            AppRouter.enterRoom(this, pendingRoomId, 0, "");
            pendingRoomId = 0;
        }
    }

    // 定时检查健康模式
    private void onHealthyModelCheck(Boolean state) {
        if (state) {
            HealthyHelper.instance().checkHealthyModelOnTimer(this);
            mainViewModel.sessionExpired.postValue(false);
        }
    }

    /**
     * Runs from the interval started in initViewAndData. Failure hides the strip but leaves the
     * cache unchanged; success replaces the cache before redrawing.
     */
    private void refreshOnlineFriends(Long tick) throws Exception {
        RoomRequests.getInRoomFriends(new BaseObserver<List<OnlineFriendsBean>>() {
            @Override
            public void onFailure(ApiException e) {
                if (ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                    return;
                }
                friendsPlayingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<OnlineFriendsBean> list) {
                if (ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                    return;
                }

                OnlineFriendsCache.INSTANCE.replaceOnlineFriends(list);
                showOnlineFriends(list);
            }
        });
    }

    public static String pendingTargetUrl = "";

    /**
     * 注销 IM 推送并退出 IM 登录
     */
    private void logoutIm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JXImManager.Config.getInstance().unRegisterPushService();
                JXImManager.Login.getInstance().logout(new JXLogoutCallback() {
                    @Override
                    public void onError(int code, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JXUiHelper.getInstance().destroy();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public static boolean needsRefresh;

    /**
     * 加载渠道礼物
     */
    private void loadChannelGift() {
        UserApi.getChannelGoods(new BaseObserver<ChannelGiftInfo>() {
            @Override
            public void onFailure(ApiException e) {
                if (ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                    return;
                }
                checkDailySignIn();
            }

            @Override
            public void onSuccess(ChannelGiftInfo channelGiftInfo) {
                if (ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                    return;
                }
                SharedPrefsHelper.getInstance().putBoolean("CHANNEL_OR_NEW_GIFT", true);
                if (!isFinishing() && !isDestroyed()) {
                    // The gift dialog needs goods info. The flag above is stored even when the
                    // dialog is skipped, so the gift is not fetched again on later launches.
                    if (channelGiftInfo != null && channelGiftInfo.getUserRegisterGoodsInfoBeans() != null) {
                        ChannelGiftDialog dialog = new ChannelGiftDialog(HomeActivity.this);
                        dialog.showGiftInfo(channelGiftInfo);
                    }
                }
                checkDailySignIn();
            }
        });
    }


    GuideRoomDialog guideRoomDialog = null;

    /**
     * Guide room with roomNo > 0 takes priority over any room from the intent. Otherwise, or on
     * failure, the pending room is opened if one is set.
     */
    private void loadGuideRoomInfo() {
        UserApi.getRegisterRecommendRooms(0, new BaseObserver<GuideRoomInfo>() {
            @Override
            public void onFailure(ApiException e) {
                if (ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                    return;
                }
                openPendingRoom(pendingRoomId > 0);
            }

            @Override
            public void onSuccess(GuideRoomInfo info) {
                if (ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                    return;
                }
                if (info != null && info.getRoomInfo() != null && info.getRoomInfo().getRoomNo() > 0) {
                    AppRouter.pageFrom = "guide";
                    AppRouter.enterRoom(HomeActivity.this, info.getRoomInfo().getRoomNo(), info.getRoomInfo().getRoomType(), "");
                } else {
                    openPendingRoom(pendingRoomId > 0);
                }
            }
        });
    }

    public static boolean isForeground;
    int guideShowCount = 0;
    int guideRoomNo = 0;

    /**
     * Passes the last guide room number, so the server can pick another room; GuideRoomCallback
     * updates that number.
     */
    final void loadGuideRoom(final int type) {
        UserApi.getNewUserRecommendRooms(guideRoomNo, type, new GuideRoomCallback(this, type));
    }

    /**
     * Positions 1 to 4 map to their tabs. Any other value, 0 included, goes to the voice tab path,
     * which refreshes that tab if it is already selected.
     */
    private void selectTab(int pos) {
        RelativeLayout layout;
        switch (pos) {
            case 1:
                layout = mFindFriends;
                break;
            case 2:
                layout = mSquare;
                break;
            case 3:
                layout = mMessage;
                break;
            case 4:
                layout = mMe;
                break;
            default:
                onVoiceTabTapped();
                return;
        }
        switchTab(layout);
    }

    /**
     * Tapping the already selected tab refreshes its list instead of switching.
     */
    private void onMessageTabTapped() {
        if (mMessage.isSelected()) {
            ((FriendFragment) friendFragment).refreshFriends();
        } else {
            switchTab(mMessage);
        }
    }

    private void onVoiceTabTapped() {
        if (mVoice.isSelected()) {
            ((HomeFragment) homeFragment).refreshFragments();
        } else {
            switchTab(mVoice);
        }
    }

    /**
     * Order matters: previousTab must be saved before currentTab changes, and currentTab must be
     * set before reportTabDuration. That call then reports time spent on the tab being left.
     */
    private void switchTab(View v) {

        previousTab = currentTab;

        mMessage.setSelected(false);
        mVoice.setSelected(false);
        mMe.setSelected(false);
        mFindFriends.setSelected(false);
        mSquare.setSelected(false);

        v.setSelected(true);

        resetVoiceIcon();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (v.getId()) {
            case R.id.voice:
                currentTab = 0;
                // The voice tab keeps its refresh icon while a refresh is still running;
                // resetVoiceIcon above cleared it for every tab.
                if (isVoiceRefreshing) {
                    mVoiceRefresh.setVisibility(View.VISIBLE);
                    mVoiceDefault.setVisibility(View.GONE);
                }
                transaction.show(homeFragment).hide(findFriendFragment).hide(squareFragment).hide(friendFragment).hide(mineFragment);
                break;
            case R.id.find_friends:
                currentTab = 1;
                transaction.hide(homeFragment).show(findFriendFragment).hide(squareFragment).hide(friendFragment).hide(mineFragment);
                StatisticsManager.getInstance().trackEvent("home_tab_cp");
                break;
            case R.id.square:
                currentTab = 2;
                transaction.hide(homeFragment).hide(findFriendFragment).show(squareFragment).hide(friendFragment).hide(mineFragment);
                StatisticsManager.getInstance().trackEvent("home_tab_cp");
                break;
            case R.id.message:
                currentTab = 3;
                transaction.hide(homeFragment).hide(findFriendFragment).hide(squareFragment).show(friendFragment).hide(mineFragment);
                StatisticsManager.getInstance().trackEvent("home_tab_message");
                break;
            case R.id.me:
                currentTab = 4;
                transaction.hide(homeFragment).hide(findFriendFragment).hide(squareFragment).hide(friendFragment).show(mineFragment);
                StatisticsManager.getInstance().trackEvent("home_tab_me");
                EventBus.getDefault().post(new MineTabShownEvent());
                break;
        }
        reportTabDuration(false);

        // Allows committing after the state is saved; onCreate drops saved fragments anyway, so
        // the fragments are rebuilt.
        transaction.commitAllowingStateLoss();

        // The friends-playing strip belongs only to the voice and message tabs, the same rule
        // showOnlineFriends uses with currentTab 0 and 3.
        if (v.getId() == R.id.voice || v.getId() == R.id.message) {

            if (OnlineFriendsCache.INSTANCE.getOnlineFriends().size() > 0) {
                friendsPlayingLayout.setVisibility(View.VISIBLE);
            } else {
                friendsPlayingLayout.setVisibility(View.GONE);
            }

        } else {
            friendsPlayingLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showOnlineFriends(List<OnlineFriendsBean> onlineFriends) {
        if (onlineFriends == null || onlineFriends.size() == 0) {
            friendsPlayingLayout.setVisibility(View.GONE);
            return;
        }
        if (currentTab == 0 || currentTab == 3) {
            friendsPlayingLayout.setVisibility(View.VISIBLE);
        } else {
            friendsPlayingLayout.setVisibility(View.GONE);
        }
        userLayout1.setVisibility(View.VISIBLE);
        if (onlineFriends.get(0) != null && onlineFriends.get(0).getAvatar() != null) {
            ImageLoader.loadImageWithFallback(this, friendAvatar1, UrlResolver.toImageUrl(onlineFriends.get(0).getAvatar()), R.mipmap.defult_room_hall_bg);
        }

        if (onlineFriends.size() >= 2) {
            userLayout2.setVisibility(View.VISIBLE);
            if (onlineFriends.get(1) != null && onlineFriends.get(1).getAvatar() != null) {

                ImageLoader.loadImageWithFallback(this, friendAvatar2, UrlResolver.toImageUrl(onlineFriends.get(1).getAvatar()), R.mipmap.defult_room_hall_bg);
            }
        } else {
            userLayout2.setVisibility(View.GONE);
        }
        onlineFriendCount.setText(onlineFriends.size() + "个好友在房间");
    }

    /**
     * Two-step swap, each step 100 ms: the default icon shrinks to 0 and is hidden with its scale
     * reset, then the refresh icon grows from 0 to 1. The null check skips the swap if the views
     * are already unbound.
     */
    private void animateVoiceRefresh() {
        mVoiceDefault.animate().scaleX(0f).scaleY(0f).setDuration(100).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mVoiceRefresh == null) return;
                mVoiceDefault.setVisibility(View.GONE);
                mVoiceDefault.setScaleX(1f);
                mVoiceDefault.setScaleY(1f);
                mVoiceRefresh.setVisibility(View.VISIBLE);
                mVoiceRefresh.setScaleX(0f);
                mVoiceRefresh.setScaleY(0f);
                mVoiceRefresh.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Returns early when views are not bound. The room id from the route bundle wins; the plain
     * intent extra is used only if the bundle gave no id above 0. The room opens here only once
     * data is ready.
     */
    private void handleIntentExtras() {
        if (mUnReadMeNum == null){
            return;
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            AppRouter.openLink(HomeActivity.this, targetUrl);
        }
        checkUpgrade();
        if (activityContext.getBundle() != null)
            pendingRoomId = activityContext.getBundle().getInt("DATA_ROOM_ID", -1);
        if (getIntent() != null && pendingRoomId <= 0)
            pendingRoomId = getIntent().getIntExtra("DATA_ROOM_ID", -1);
        if (getIntent() != null && getIntent().hasExtra("DATA_DYNAMIC_ID")) {
            int dynamicId = getIntent().getIntExtra("DATA_DYNAMIC_ID", -1);
            if (dynamicId > 0) {
                DynamicDetailActivity.startById(HomeActivity.this, dynamicId);
            }
        }
        if (getIntent() != null && getIntent().hasExtra("DATA_IM_USER_ID")) {
            String userId = getIntent().getStringExtra("DATA_IM_USER_ID");
            if (!TextUtils.isEmpty(userId)) {
                TalkActivity.start(HomeActivity.this, userId);
            }
        }
        openPendingRoom(isDataReady && pendingRoomId > 0);
    }

    /**
     * Builds at or below 15100 only store the version and post BoolFlag(false). Above it, the
     * dialog shows if verStatus is 2 or the version differs from the stored
     * "UPGRADE_SHOW_VERSION". The early return writes a different key, "APP_UPGRADE_SHOW_VERSION".
     */
    private void checkUpgrade() {
        VersionInfoItem item = GoodsDownloadManager.getInstance().getVersionInfo();
        if (item == null) {
            return;
        }
        if (item.verCode <= 15100) {
            SharedPrefsHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", item.verCode);
            EventBus.getDefault().post(new BoolFlag(false));
            return;
        }
        if (!(item.verStatus == 2 || item.verCode != SharedPrefsHelper.getInstance().getInt("UPGRADE_SHOW_VERSION")))
            return;
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        UpgradeDialog dialog = new UpgradeDialog(this);
        dialog.setVersionInfo(item);
        dialog.show();
    }

    @Override
    public void onLevelLoaded(UserLevelBean bean) {
        LoginManager.getInstance().setUserLevel(bean);
    }

    @Override
    public void onLevelError(int errorCode) {

    }

    @Override
    public void showCustomTalk(int code, CustomTalkHistoryBean bean, boolean isMuchQueue, Object id, String imUserName) {
        // A receiver id that is empty or "0" is skipped and nothing is posted.
        if (!TextUtils.isEmpty(bean.receiveUserId) && !"0".equals(bean.receiveUserId)) {
            EventBus.getDefault().post(new PrivateChatMessageAddedEvent(bean.receiveUserId));
        }
    }

    @Override
    public void showTalkItem(CustomTalkHistoryBean bean, boolean isMuchQueue) {
        if (!TextUtils.isEmpty(bean.receiveUserId) && !"0".equals(bean.receiveUserId)) {
            ToastHelper.showShort("打招呼成功，静等回复吧~");
            EventBus.getDefault().post(new PrivateChatMessageAddedEvent(bean.receiveUserId));
        }
    }

    /**
     * The prompt appears at most once per stored "15100" marker, and only while notifications are
     * off.
     */
    public void showPushDialog(String imUserName) {
        if (!CommonUtils.isNotificationEnabled(this)) {
            if (String.valueOf(15100).equals(SharedPrefsHelper.getInstance().getString("OPEN_PUSH"))) {
                return;
            }
            SharedPrefsHelper.getInstance().putString("OPEN_PUSH", String.valueOf(15100));
            new PushPermissionDialog(this, imUserName).show();
        }
    }

    public static Order pendingOrder = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            EventBus.getDefault().post(new NotificationSettingsClosedEvent());
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing the saved fragment state stops the system from restoring old fragments.
            // Restored ones would sit beside the five that initViewAndData adds to the same
            // container.
            savedInstanceState.remove("android:support:fragments");// 不恢复已保存的 Fragment
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        if (dialogHolder != null) {
            dialogHolder.dismiss();
        }
        if (guideRoomDialog != null && guideRoomDialog.isShowing()) {
            guideRoomDialog.dismiss();
        }
        if (friendsPlayingDialog != null && friendsPlayingDialog.isShowing()) {
            friendsPlayingDialog.dismiss();
        }
        IntervalTimer.dispose("GiftTimer");
        // The fragments are destroyed by hand after super. squareFragment is not in this list.
        super.onDestroy();
        try {
            GlideImageLoader.get(this).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (friendFragment != null) {
            friendFragment.onDestroy();
            friendFragment = null;
        }
        if (mineFragment != null) {
            mineFragment.onDestroy();
            mineFragment = null;
        }
        if (homeFragment != null) {
            homeFragment.onDestroy();
            homeFragment = null;
        }
        if (findFriendFragment != null) {
            findFriendFragment.onDestroy();
            findFriendFragment = null;
        }
        BroadcastNoticeManager.getInstance().clearNoticeLists();
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        if (destroyDisposable != null) {
            destroyDisposable.dispose();
        }
        logoutIm();
        WebTurnTableDialog.Companion.clearInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishStatus event) {
        if (DynamicNewsManager.getInstance().hasAnyNews()) {
            mUnSquareRedNum.setVisibility(View.VISIBLE);
        } else {
            mUnSquareRedNum.setVisibility(View.GONE);
        }
    }

    public boolean isPaused;

    private int pendingRoomId;

    public static boolean isChatActive;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {

                if (RoomMicController.getInstance().isInRoom()) {
                    RoomMicController.getInstance().leaveRoom();
                }
                AppActivityTracker.getInstance().exitApp();
            } else {
                // With the bottom bar hidden, back posts HomeBackPressedEvent and is consumed, and the exit
                // countdown is not started.
                if (mBottomBar.getVisibility() == View.GONE) {
                    EventBus.getDefault().post(new HomeBackPressedEvent());
                    return true;
                }
                ToastHelper.showResShort(R.string.click_exit_app);
                exitPending = true;
                // Resets exitPending after 2000 ms, so only two presses within that window exit
                // the app.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2 * 1000);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("route_data");
            if (bundle != null)
                pendingRoomId = bundle.getInt("DATA_ROOM_ID", -1);
            else
                pendingRoomId = intent.getIntExtra("DATA_ROOM_ID", -1);
            // Entering the room waits for isDataReady. If it is not yet true,
            // onEvent(ImConnectedEvent) opens pendingRoomId later.
            openPendingRoom(pendingRoomId > 0 && isDataReady);
            if (bundle != null && bundle.containsKey("TAB_POSITION"))
                selectTab(bundle.getInt("TAB_POSITION", currentTab));

            // A tab from the bundle and one from the intent can both apply; the intent extra runs
            // last and wins.
            if (intent.hasExtra("TAB_POSITION"))
                selectTab(intent.getIntExtra("TAB_POSITION", currentTab));
            if (intent.hasExtra("DATA_TARGET_URL")) {
                targetUrl = intent.getStringExtra("DATA_TARGET_URL");
                if (!TextUtils.isEmpty(targetUrl)) {
                    AppRouter.openLink(HomeActivity.this, targetUrl);
                }
            }
            if (intent.hasExtra("DATA_DYNAMIC_ID")) {
                int dynamicId = intent.getIntExtra("DATA_DYNAMIC_ID", -1);
                if (dynamicId > 0) {
                    DynamicDetailActivity.startById(HomeActivity.this, dynamicId);
                }
            }
            if (intent.hasExtra("DATA_IM_USER_ID")) {
                String userId = intent.getStringExtra("DATA_IM_USER_ID");
                if (!TextUtils.isEmpty(userId)) {
                    TalkActivity.start(HomeActivity.this, userId);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        isForeground = false;
        // Reports the current tab's time when leaving the activity and resets the start time.
        reportTabDuration(true);

        IntervalTimer.dispose(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        showEverydayIntroduce();
        tabEnterTimeMillis = System.currentTimeMillis();

        // The order tip is shown 100 ms after resume and then cleared, so each order is shown
        // once. It is kept if the activity was invalid at that moment.
        if (pendingOrder != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.isActivityInvalid(HomeActivity.this)) {
                        OrderTipView view = new OrderTipView(HomeActivity.this);
                        view.setOrder(HomeActivity.pendingOrder);
                        OrderManager.instance.show(HomeActivity.this, view);

                        pendingOrder = null;
                    }
                }
            }, 100);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        WebTurnTableDialog.Companion.clearInstance();
        checkChannelGiftFlow();
        showEverydayIntroduce();
        startDailyGiftTimer();
        mainViewModel.checkAuthStatus();

        mainViewModel.topMessage.observe(this, result -> {
            PushNotifier.getInstance().notifyTopPush(result);
        });
        mainViewModel.getTopMsg();
        mainViewModel.giftRules.observe(this, result -> pendingTargetUrl = result);
        mainViewModel.getGiftRules();
        registerEventBus();
        homePresenter = new UserLevelPresenter(this);
        friendPresenter = new TalkMessagePresenter(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        findFriendFragment = new HomeFindFriendFragment();
        squareFragment = new SquareFragment();
        friendFragment = FriendFragment.newInstance(100);
        mineFragment = new MineFragment();
        // All five fragments are added to one container and switchTab shows exactly one of them;
        // the first replaces any fragments restored from saved state.
        transaction.replace(R.id.home_second_layout_id, friendFragment);
        transaction.add(R.id.home_second_layout_id, homeFragment);
        transaction.add(R.id.home_second_layout_id, mineFragment);
        transaction.add(R.id.home_second_layout_id, findFriendFragment);
        transaction.add(R.id.home_second_layout_id, squareFragment);
        transaction.commitAllowingStateLoss();

        // An interval of 0 lets tab taps through without delay; the refresh icon uses the default
        // throttle.
        ViewClickUtils.setThrottledClickWithInterval(mVoice, this, 0);
        ViewClickUtils.setThrottledClickWithInterval(mMessage, this, 0);
        ViewClickUtils.setThrottledClickWithInterval(mMe, this, 0);
        ViewClickUtils.setThrottledClick(mVoiceRefresh, this);
        ViewClickUtils.setThrottledClickWithInterval(mFindFriends, this, 0);
        ViewClickUtils.setThrottledClickWithInterval(mSquare, this, 0);
        ViewClickUtils.setThrottledClickWithInterval(friendsPlayingLayout, this, 0);
        targetUrl = null;

        // 选择初始 tab：有路由参数时优先使用其中的 tab，否则使用配置的默认 tab
        int tab;
        if (activityContext.getBundle() != null) {
            targetUrl = activityContext.getBundle().getString("DATA_TARGET_URL");
            boolean isPush = getIntent().getBooleanExtra("IS_PUSH", false);
            int tabPosition = activityContext.getBundle().getInt("TAB_POSITION", 0);
            // A route with tab 0 and no push flag uses the configured default tab; a push or an
            // explicit non-zero tab is used as given.
            tab = !isPush && tabPosition == 0 ? getDefaultTab(tabPosition) : tabPosition;
        } else {
            tab = getDefaultTab(0);
        }
        selectTab(tab);
        if (tab == 1) {
            if (findFriendFragment != null && findFriendFragment instanceof HomeFindFriendFragment) {
                ((HomeFindFriendFragment) findFriendFragment).updateHiddenState(false);
            }
        } else if (tab == 4) {
            if (mineFragment != null && mineFragment instanceof MineFragment) {
                // The next show of the Mine tab reloads the user info, as on its first show.
                ((MineFragment) mineFragment).setFirstLoad(true);
            }
        }

        // An intent TAB_POSITION overrides the initial tab chosen above.
        if (getIntent() != null && getIntent().hasExtra("TAB_POSITION"))
            selectTab(getIntent().getIntExtra("TAB_POSITION", currentTab));

        if (getIntent() != null && getIntent().hasExtra("DATA_TARGET_URL"))
            targetUrl = getIntent().getStringExtra("DATA_TARGET_URL");
        registerRoomListener();
        homePresenter.loadUserLevel();
        VibratorHelper.getInstance().init(this);
        onEvent(new UnreadCountChangedEvent());
        StatisticsManager.getInstance().trackEvent("home");
        handleIntentExtras();
        if (!CommonUtils.isNotificationEnabled(this)) {
            EventTracker.trackEvent(this, "opened_push", "is_open", "0");
        } else {
            EventTracker.trackEvent(this, "opened_push", "is_open", "1");
        }

        // Covers data that was already ready before this activity subscribed.
        if (needsRefresh) {
            onEvent(new ImConnectedEvent());
        }
        // Runs after tab selection: on the "android-ks" channel the voice tab is hidden and the
        // square tab is forced.
        applyChannelVariant();
        // First poll after 100 ms, then every 5 minutes (300 × 1000 ms); disposed in onDestroy.
        intervalDisposable = io.reactivex.Observable.interval(100, 300 * 1000, TimeUnit.MILLISECONDS).subscribe(l -> refreshOnlineFriends(l));

        clearEditorPositions();
    }

    void clearEditorPositions() {
        // 重置房间小悬浮窗的位置
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("audio_room_view_lastx");
        editor.remove("audio_room_view_lasty");
        editor.apply();
    }

    /**
     * 根据配置的默认 tab 计算要选中的 tab
     *
     * @param tabPosition 没有可用配置时返回的 tab 索引
     * @return 要选中的 tab 索引
     */
    private int getDefaultTab(int tabPosition) {
        // Config values 0 and 1 both map to the voice tab 0. Unknown values, or no stored config,
        // return tabPosition.
        int defaultTab = tabPosition;
        ConfigBean configBean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean.class);
        if (configBean != null) {
            switch (configBean.getDefaultTab()) {
                case 0:// 0-语音交友
                case 1:// 1-发现伴侣
                    defaultTab = 0;
                    break;
                case 2:// 2-广场
                    defaultTab = 2;
                    break;
                case 3:// 3-消息
                    defaultTab = 3;
                    break;
                case 4:// 4-我的
                    defaultTab = 4;
                    break;
                default:
                    break;
            }
        }
        return defaultTab;
    }

    void applyChannelVariant() {
        if ("android-ks".equals(ChannelUtils.getChannel())) {
            mVoice.setVisibility(View.GONE);
            selectTab(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImConnectedEvent marker) {
        // Station messages are pulled only on the first ready event.
        if (!isDataReady) {
            StationMessagePuller.getInstance().pullStationMessages();
        }
        isDataReady = true;
        if (!guideRoomRequested) {
            guideRoomRequested = true;
            loadGuideRoomInfo();
        } else {
            openPendingRoom(pendingRoomId > 0);
        }
        onEvent(new UnreadCountChangedEvent());
        needsRefresh = false;
    }


    /**
     * isInActivity=true reports the current tab, used on pause. false reports previousTab, but
     * only after a real change. Durations of 0 and the -11 marker report nothing. For example,
     * entering at 1000 ms and leaving at 4000 ms reports duration "3000".
     */
    void reportTabDuration(boolean isInActivity) {
        // 上报离开的 tab 的停留时长
        long duration;
        int emp;
        if (isInActivity) {
            duration = tabEnterTimeMillis > 0 ? (System.currentTimeMillis() - tabEnterTimeMillis) : 0;
            emp = currentTab;
            tabEnterTimeMillis = System.currentTimeMillis();
        } else if (previousTab != currentTab) {
            duration = tabEnterTimeMillis > 0 ? (System.currentTimeMillis() - tabEnterTimeMillis) : 0;
            emp = previousTab;
            tabEnterTimeMillis = System.currentTimeMillis();
        } else {
            duration = 0;
            emp = -11;
        }

        if (duration > 0) {
            EventParams params = new EventParams();
            params.put("duration", String.valueOf(duration));
            switch (emp) {
                case 0:
                    EventTracker.trackEventWithParams(this, "time_tab_bar", "page_from", "home_tab", params);
                    break;
                case 1:
                    EventTracker.trackEventWithParams(this, "time_tab_bar", "page_from", "find_man", params);
                    break;
                case 2:
                    EventTracker.trackEventWithParams(this, "time_tab_bar", "page_from", "square_tab", params);
                    break;
                case 3:
                    EventTracker.trackEventWithParams(this, "time_tab_bar", "page_from", "news_tab", params);
                    break;
                case 4:
                    EventTracker.trackEventWithParams(this, "time_tab_bar", "page_from", "my_tab", params);
                    break;
            }
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.voice:
                EventTracker.trackEvent(this, "click_tab_bar", "page_from", "home_tab");
                onVoiceTabTapped();
                break;
            case R.id.message:
                EventTracker.trackEvent(this, "click_tab_bar", "page_from", "news_tab");
                onMessageTabTapped();
                break;
            case R.id.me:
                EventTracker.trackEvent(this, "click_tab_bar", "page_from", "my_tab");
                switchTab(view);
                break;
            case R.id.find_friends:
                EventTracker.trackEvent(this, "click_tab_bar", "page_from", "find_man");
                switchTab(view);
                break;
            case R.id.square:
                EventTracker.trackEvent(this, "click_tab_bar", "page_from", "square_tab");
                // Tapping an already selected square tab refreshes the current page and still runs
                // switchTab.
                if (mSquare.isSelected()) {
                    ((SquareFragment) squareFragment).refreshCurrentPage();
                }
                switchTab(view);
                break;
            case R.id.voice_refresh:
                EventTracker.trackEvent(this, "click_tab_bar", "page_from", "home_tab");
                ((HomeFragment) homeFragment).refreshFragments();
                break;
            case R.id.friends_playing_layout:
                if (friendsPlayingDialog == null) {
                    friendsPlayingDialog = new FriendsPlayingDialog(this);
                }
                friendsPlayingDialog.updateFriends(OnlineFriendsCache.INSTANCE.getOnlineFriends());
                friendsPlayingDialog.show();
                break;
            default:
                switchTab(view);
                break;
        }
    }

    public void selectVoiceTab() {
        switchTab(mVoice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCountChangedEvent event) {
        ChatManager.getInstance().getTotalUnreadCount(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (mUnReadMessageNum == null) return;
                // Counts above 99 show as "99+". The total sent to AppToastManager adds the
                // dynamic-news unread count, cast to int.
                if (integer > 0) {
                    mUnReadMessageRedNum.setVisibility(View.INVISIBLE);
                    mUnReadMessageNum.setVisibility(View.VISIBLE);
                    if (integer > 99) {
                        mUnReadMessageNum.setText("99+");
                    } else {
                        mUnReadMessageNum.setText(String.valueOf(integer));
                    }
                    if (DynamicNewsManager.getInstance().getUnreadCount() > 0) {
                        AppToastManager.getInstance().showMessage((int) (integer + DynamicNewsManager.getInstance().getUnreadCount()));
                    } else {
                        AppToastManager.getInstance().showMessage(integer);
                    }
                } else {
                    mUnReadMessageNum.setVisibility(View.INVISIBLE);
                    AppToastManager.getInstance().showMessage((int) DynamicNewsManager.getInstance().getUnreadCount());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                if (mUnReadMessageNum == null) return;
                mUnReadMessageNum.setVisibility(View.INVISIBLE);
                AppToastManager.getInstance().showMessage(0);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomListScrolledEvent event) {
        // When a refresh is already running and true arrives again, the icons swap with no
        // animation. The assignment in the else-if stores the new value, so only a false-to-true
        // change animates.
        if (isVoiceRefreshing && event.value) {
            mVoiceDefault.setVisibility(View.GONE);
            mVoiceDefault.setScaleX(1f);
            mVoiceDefault.setScaleY(1f);
            mVoiceRefresh.setVisibility(View.VISIBLE);
        } else if (isVoiceRefreshing = event.value) {
            animateVoiceRefresh();
        } else {
            resetVoiceIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeTabDotEvent event) {
        mUnReadMeNum.setVisibility(event.value ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(RoomInviteInfo inviteInfo) {
        showOnlineFriends(OnlineFriendsCache.INSTANCE.getOnlineFriends());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendFriendsInfo responseMessage) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent exitEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowRoomTipEvent state) {
        if (state != null && state.enabled) {
            mUnReadMeNum.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder event) {
        if (mBottomBar != null && dialogHolder != null) {
            dialogHolder.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthStatusChange event) {
        mainViewModel.checkAuthStatus();
    }

    public class HomeActivityViewModel extends BaseViewModel<DailyGiftApi> {
        DailyGiftApi api = new DailyGiftApi();

        public HomeActivityViewModel(@NonNull Application application) {
            super(application);
        }

        public MutableLiveData<Object> fetchDailyGift(int roomNo) {
            MutableLiveData<Object> rs = new MutableLiveData<>();
            rxBinder.subscribe(api.requestDailyGift(roomNo), res -> {
                SharedPrefsHelper.getInstance().putLong("EVERDAY_FIRST_DAYLIY_GIFT", System.currentTimeMillis());
                IntervalTimer.dispose("GiftTimer");
            }, error -> {
                // Error code 0 counts as done for today, the same as success, and stops the timer.
                if (error instanceof ResultException && ((ResultException) error).getCode() == 0) {
                    SharedPrefsHelper.getInstance().putLong("EVERDAY_FIRST_DAYLIY_GIFT", System.currentTimeMillis());
                    IntervalTimer.dispose("GiftTimer");
                }
            });
            // Nothing is ever posted to the returned LiveData; the callbacks only store the time
            // and stop the timer.
            return rs;
        }
    }

    public static class DailyGiftApi implements BaseMarker {
        public io.reactivex.Flowable<BaseResult<Object>> requestDailyGift(int roomNo) {
            return RoomRequests.updateRoomStay(roomNo);
        }
    }

}
