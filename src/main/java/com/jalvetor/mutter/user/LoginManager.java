/*
 * Keeps the signed-in user's session in an eagerly built singleton: the token and own profile,
 * each cached in a field and persisted through SharedPrefsHelper, plus level, current room and
 * first-recharge state. onLoginSuccess stores the profile and starts the many managers and loads a
 * session needs; logout leaves the room, unbinds push and chat, opens the phone login screen and
 * clears several caches. refreshUserInfo fetches the own profile and routes it to onLoginSuccess
 * or setUser. isLoggedIn looks only at the token, while the separate loggedIn flag only gates the
 * refresh on a true BooleanHolder event.
 */
package com.jalvetor.mutter.user;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.ui.model.BooleanHolder;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.UpgradeConfig;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.AppToastManager;
import com.jalvetor.mutter.room.AuditModeManager;
import com.jalvetor.mutter.room.BlackListManager2;
import com.jalvetor.mutter.room.BroadcastNoticeManager;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.room.DynamicNewsManager;
import com.jalvetor.mutter.room.FriendManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.FriendRequestManager;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.HornRepository;
import com.jalvetor.mutter.room.IdListManager;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.room.OnlineFriendsCache;
import com.jalvetor.mutter.room.PackageGoodsManager;
import com.jalvetor.mutter.room.RoomBannerLoader;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.SloganManager;
import com.jalvetor.mutter.room.SquareBannerManager;
import com.jalvetor.mutter.room.ThemeManager;
import com.jalvetor.mutter.room.UserAgreeManager;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.login.remote.SessionAdapter;
import com.jalvetor.mutter.contract.event.refresh.UserDataRefreshEvent;
import com.jalvetor.mutter.ui.home.bean.FirstRechargeState;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ZipResourceDownloader;
import com.jalvetor.mutter.view.notify.HOverallNotifyManager;
import com.jalvetor.mutter.view.notify.LOverallNotifyManager;
import com.mob.pushsdk.MobPush;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录相关逻辑的管理
 */
public class LoginManager {

    /**
     * Built at class load, so the constructor's EventBus registration and token read run on first
     * use of the class and SharedPrefsHelper must already work then.
     */
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance(){
        return instance;
    }

    private User user;
    private UserLevelBean userLevel;
    private Room room;
    /**
     * True only between onLoginSuccess and logout; unlike isLoggedIn it ignores the token, and
     * only onEvent reads it.
     */
    private boolean loggedIn;
    /**
     * Number of retries refreshUserInfo has made for a login refresh; onEvent sets it back to 0
     * before starting one.
     */
    private int refreshRetryCount;
    /**
     * Read from the user_token preference by the constructor; saveToken writes both field and
     * preference, setToken only the field.
     */
    private String token;

    private LoginManager(){
        EventBusUtils.register(this);
        loadToken();
    }

    /**
     * Stays null until loadFirstRechargeState succeeds; a failed request leaves the previous
     * value.
     */
    private FirstRechargeState firstRechargeState;

    /**
     * 是否需要进行首充逻辑
     */
    public boolean needsFirstRecharge() {
        // A state not loaded yet counts as needing the first-recharge flow.
        if (firstRechargeState == null) {
            return true;
        }
        // A server flag first of true means no first-recharge logic is needed, so this returns
        // false.
        return !firstRechargeState.first;
    }

    public FirstRechargeState getFirstRechargeState() {
        return firstRechargeState;
    }

    public UserLevelBean getUserLevel(){
        // Creates an empty placeholder on first use so callers never get null; setUserLevel
        // replaces it, and a null set there is replaced again on the next call.
        if (userLevel == null){
            userLevel = new UserLevelBean();
        }
        return userLevel;
    }

    @Nullable
    public Room getRoom(){
        return room;
    }

    public String getToken(){
        // Null and empty tokens both come back as "", so callers need no null check.
        if (TextUtils.isEmpty(token)){
            return "";
        }
        return token;
    }

    public int getUid(){
        // 0 stands for no user in memory or in the SELF_USER_INFO preference.
        if (getUser() == null){
            return 0;
        }
        return getUser().uid;
    }

    public User getUser(){
        // While the field is null, each call parses the SELF_USER_INFO JSON that setUser writes,
        // restoring the profile when only the preference holds it.
        if (user == null){
            user = JsonUtils.fromJson(SharedPrefsHelper.getInstance().getString("SELF_USER_INFO"), User.class);
        }
        return user;
    }

    public User.Noble getNobleInfo() {
        // Returns null when no user is known, instead of throwing.
        if (getUser() == null) return null;
        return getUser().nobleInfo;
    }

    /**
     * 加载配置信息
     */
    public void loadConfig() {
        // Failures are ignored with no retry, so config_data from an earlier success stays as it
        // was.
        RequestApi.initResource(new BaseObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean configBean) {
                // A non-null config is persisted, posted on EventBus, put into ConfigCache and
                // used to reset the audit count, in that order.
                if (configBean != null) {
                    SharedPrefsHelper.getInstance().putObject("config_data", configBean);
                    EventBus.getDefault().post(configBean);
                    ConfigCache.Companion.getLazyInstance().setConfig(configBean);
                    AuditModeManager.Companion.getInstance().resetAuditCount(configBean);
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    /**
     * 事件为true时，未登录则重新刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanHolder event) {
        // False events do nothing; on true ones a login refresh starts only when not loggedIn,
        // with the retry count reset, while failed downloads are retried whatever the login state.
        if (event.value) {
            if (!loggedIn) {
                refreshRetryCount = 0;
                refreshUserInfo(true);
            }
            // 重试未下载成功的
            ZipResourceDownloader.getInstance().retryFailed();
        }
    }

    public boolean isLoggedIn(){
        // An empty token, as left by saveToken(""), makes this false even if loggedIn is still
        // true.
        return !TextUtils.isEmpty(token);
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(User user){
        // user must be non-null, because its uid and sex are read directly further down.
        loggedIn = true;
        //1.用户信息
        setUser(user);

        //2.用户协议
        AgreementManager.getInstance().refresh();
        UserAgreeManager.getInstance().init();

        //3.用户信息
        BlackListManager2.getInstance().loadBlackList();
        FriendManager2.getInstance().refreshFriendList();
        FriendManager2.getInstance().loadGroupList(null);
        FriendRequestManager.getInstance().loadData();
        MusicManager.getInstance().init();

        FriendManager.getInstance().loadFriends();

        //4.注册房间成员信息监听，以及房间成员列表
        RoomMemberManager.getInstance().registerEventBus();
        RoomUserManager.getInstance().register();

        //5.礼物信息
        GoodsManager.getInstance().loadGoods();
        GoodsNumManager.getInstance().register();

        //6.商品背包
        PackageGoodsManager.getInstance().loadPackages();

        //7.全屏通知
        HOverallNotifyManager.getInstance().register();
        LOverallNotifyManager.getInstance().register();

        //8.公共通知列表
        BroadcastNoticeManager.getInstance().clearNoticeLists();

        //9. 获取动态消息数量
        DynamicNewsManager.getInstance().loadNewsNum();

        //10. 维护信息推送的绑定
        MobPush.setAlias(String.valueOf(user.uid));
        // Sex 1 tags the push binding man and 2 tags it woman; any other value leaves the current
        // tags untouched.
        int sex = user.sex;
        if (sex == 1) {
            MobPush.replaceTags(new String[]{"man"});
        } else if (sex == 2) {
            MobPush.replaceTags(new String[]{"woman"});
        }

        IdListManager.getInstance().loadIds();
        ChatManager.getInstance().retryConnect();
        RoomMicController.getInstance().init(NanApplication.context);
        // The analytics profile is keyed by the uid as a string.
        MobclickAgent.onProfileSignIn("" + user.uid);
        // Asynchronous; until its reply arrives needsFirstRecharge answers from the previous
        // state, or true when there is none.
        loadFirstRechargeState();
        UserApi.updateLoginTime();
        loadHealthStatus();
        loadLevelConfigs();
        loadCallFansConfig();
        HornRepository.INSTANCE.fetchHornGoods();
        RoomBannerLoader.INSTANCE.loadBanner();
        //广场的banner
        SquareBannerManager.Companion.getLazyInstance().fetchSquareBanner();
        //去除保存的手机号
        SharedPrefsHelper.getInstance().remove("LOGIN_PHONE_NUMBER");
        //11，进行主题的加载
        ThemeManager.INSTANCE.loadThemes();
        //12,加载标签
        SloganManager.INSTANCE.loadSlogans();

        //13,记录房间礼物的领取时间
        User meUser = LoginManager.getInstance().getUser();
        // The block runs while IS_PUT_ROOM_GIFT_DATAS is unset, or on any login of a user marked
        // regression; meUser is the user just stored by setUser above.
        boolean isDataExi = SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_PUT_ROOM_GIFT_DATAS", false);
        if (!isDataExi || meUser != null && meUser.regression) {
            // Example: a newUser logging in first gets ROOM_GIFT_TIMER set to now; at the next
            // login the flag is set and regression is false, so the timer stays. A regression user
            // gets a new timestamp on each login.
            if (meUser != null && meUser.regression) {
                // 老用户登录
                //取当前时间
                long currentTime = System.currentTimeMillis();
                SharedPrefsHelper.getInstance().putLong("ROOM_GIFT_TIMER", currentTime);
                SharedPrefsHelper.getInstance().putBoolean("ROOM_GIFT_FIRST_GET", true);
            } else if (meUser != null && meUser.newUser) {
                // 新用户登录
                //取当前时间
                long currentTime = System.currentTimeMillis();
                SharedPrefsHelper.getInstance().putLong("ROOM_GIFT_TIMER", currentTime);
                SharedPrefsHelper.getInstance().putBoolean("ROOM_GIFT_FIRST_GET", true);
            }
            // Set even when neither branch stored a time, so such a user skips this block on later
            // logins unless marked regression.
            SharedPrefsHelper.getInstance().putBoolean("IS_PUT_ROOM_GIFT_DATAS", true);
        }
    }

    /**
     * 退出登录逻辑
     */
    public void logout(boolean remote){
        //1.清除用户信息
        loggedIn = false;

        //2.退出房间
        if (RoomMicController.getInstance().isInRoom()){
            RoomMicController.getInstance().leaveRoom();
        }

        //3.清除推送信息
        MobPush.deleteAlias();
        //清除标签
        MobPush.cleanTags();

        //3.im退出
        ChatManager.getInstance().logout();

        // With remote true the server logout is requested and the token here is left as it is;
        // only the local path empties the token field and the user_token preference.
        if (remote) {
            UserApi.logout();
        } else {
            saveToken("");
        }

        //4.清除用户相关的信息
        SharedPrefsHelper.getInstance().clearTips();

        // Of the session fields only room is reset here; the cached user and level keep their
        // values.
        room = null;

        Intent intent = new Intent(NanApplication.context, PhoneLoginActivity_Second.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NanApplication.context.startActivity(intent);

        AppActivityTracker.getInstance().clear();

        MobclickAgent.onProfileSignOff();
        BlackListManager2.getInstance().clearBlocked();
        FriendRequestManager.getInstance().clearAll();
        FriendManager2.getInstance().clearFriends();
        AppToastManager.getInstance().showMessage(0);

        // Puts ChatManager's connectTime back to 0 for the next session.
        ChatManager.getInstance().connectTime = 0;

        OnlineFriendsCache.INSTANCE.clear();
    }

    /**
     * 加载token
     */
    public void loadToken(){
        // Overwrites the field with the user_token preference, discarding any value set only
        // through setToken.
        token = SharedPrefsHelper.getInstance().getString("user_token");
    }

    /**
     * With onLogin true the fetched profile goes through the whole onLoginSuccess setup, with
     * false only through setUser; both then post UserDataRefreshEvent.
     */
    public void refreshUserInfo(final boolean onLogin) {
        // SessionAdapter.fetchSelfInfo loads the user's own profile (user_self).
        new SessionAdapter().fetchSelfInfo(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.info("SplashActivity__", "更新用户信息成功，发送《UserDataRefreshEvent》");
                // The untyped response is serialized back to JSON and parsed as User to get a
                // typed object.
                User user = JsonUtils.fromJson(JsonUtils.toJson(data), User.class);
                if (onLogin) {
                    LoginManager.getInstance().onLoginSuccess(user);
                } else {
                    LoginManager.getInstance().setUser(user);
                }
                EventBus.getDefault().post(new UserDataRefreshEvent());
            }

            @Override
            public void onFailure(ApiException e) {
                LogUtils.log("SplashActivity__", "刷新自己的用户信息失败::code:" + e.getCode());
                // Only login refreshes retry, once per reset of refreshRetryCount: a count of 0
                // fails, becomes 1 and retries; a second failure sees 1 < 1 false and stops. Other
                // failures are only logged.
                if (refreshRetryCount < 1) {
                    if (onLogin) {
                        refreshRetryCount ++ ;
                        refreshUserInfo(true);
                    }
                }
            }
        });
    }


    /**
     * 是否进行首充操作
     */
    public void loadFirstRechargeState() {
        RoomRequests.getFirstRechargeState(new BaseObserver<FirstRechargeState>() {
            @Override
            public void onSuccess(FirstRechargeState state) {
                // If the reply is null, needsFirstRecharge again answers true.
                firstRechargeState = state;
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    /**
     * 设置userinfo
     *
     * @param user
     */
    public void setUser(User user) {
        // Writes the JSON copy that getUser reads back whenever the field is null; here the field
        // and the preference change together.
        this.user = user;
        SharedPrefsHelper.getInstance().putString("SELF_USER_INFO", JsonUtils.toJson(user));
    }

    public void setToken(String token) {
        // Memory only; a later loadToken or a new process reads user_token again.
        this.token = token;
    }

    public void setUserLevel(UserLevelBean levelBean){
        this.userLevel = levelBean;
    }

    public void setRoom(Room room){
        this.room = room;
    }

    public void saveToken(String userToken) {
        // Changes the field and user_token together; logout passes "" here to end the local
        // session.
        token = userToken;
        SharedPrefsHelper.getInstance().putString("user_token", userToken);
    }

    private void loadHealthStatus() {
        RequestApi.isOnYouthModel(new BaseObserver<HealthStatusBean>() {
            @Override
            public void onSuccess(HealthStatusBean bean) {
                if (bean != null) {
                    // Stores the youth-mode flag under HEALTH_OPEN_STATUS; a failure leaves the
                    // stored flag unchanged.
                    SharedPrefsHelper.getInstance().putBoolean("HEALTH_OPEN_STATUS", bean.isYouthModelOpen());
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    private void loadLevelConfigs() {
        // 用户等级徽章配置
        RequestApi.getUserLevelBadgeConfig(new BaseObserver<List<LevelConfigBean>>() {
            @Override
            public void onSuccess(List<LevelConfigBean> bean) {
                if (bean != null) {
                    SharedPrefsHelper.getInstance().putObject("LEVEL_BADGE_CONFIG", bean);
                    EventBus.getDefault().post(new UserDataRefreshEvent());
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });

        // 升级配置
        RequestApi.getUpgradeLevelInfo(new BaseObserver<UpgradeConfig>() {
            // Runs independently of the badge request; either may finish first, and each failure
            // is silent.
            @Override
            public void onSuccess(UpgradeConfig bean) {
                if (bean != null) {
                    SharedPrefsHelper.getInstance().putObject("LEVEL_UPGRADE_CONFIG", bean);
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });

        // 级别详细信息
        LevelDataLoader.instance.fetchLevelConfig();
    }

    private void loadCallFansConfig() {
        // Stores a non-null call-fans config under CALL_FANS_CONFIG; a failed request leaves any
        // earlier stored value.
        RequestApi.getCallFansCountInfo(new BaseObserver<CallFansBean>() {
            @Override
            public void onSuccess(CallFansBean bean) {
                if (bean != null) {
                    SharedPrefsHelper.getInstance().putObject("CALL_FANS_CONFIG", bean);
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }
}
