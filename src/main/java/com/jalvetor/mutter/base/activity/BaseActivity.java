/*
 * Gives the app's activities a shared lifecycle. onCreate loads stored host URLs, sets and binds
 * the subclass layout, applies a status bar style and the theme's close animations, and then calls
 * initViewAndData before wiring the toolbar. While the user is in a voice room, a floating room
 * window is shown and kept in step with RoomMicController through roomListener, which drives its
 * wave animation and dismisses it when the room ends. Two queues held by BroadcastNoticeManager
 * are drained onto overlays added to the decor view: join messages scroll across the screen one
 * after another, and notices play as SVGA animations. Both queues resume in onResume and stop in
 * onPause, while a global layout listener infers keyboard visibility and posts EventBus events.
 */
package com.jalvetor.mutter.base.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.core.holder.ContextHolder;
import com.jalvetor.mutter.core.holder.ContextIntHolder;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.db.bean.HostUrlData;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.room.BroadcastNoticeManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.NoticeMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage;
import com.jalvetor.mutter.ui.room.block.RoomGameViewModel;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.FloatingView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply getLayoutId and initViewAndData. They may override setupToolBar,
 * isFloatingEnabled and registerEventBus.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 監聽點擊事件，收起鍵盤
     **/
    private boolean hideKeyboardOnTouch = true;

    /**
     * Holds one presenter per class, created lazily by getPresenter and reused after that.
     * onDestroy unregisters each cached presenter from EventBus but does not empty the map.
     */
    private Map<Class, BasePresenter> presenterCache = new HashMap<>();

    private Unbinder unbinder;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it with its own local
     * class name. The log line at the start of onCreate therefore still prints the previous
     * activity's value.
     */
    public static String logTag = "";
    /**
     * Built in onCreate and released in onDestroy. The tap handlers for join messages and notices
     * use it to open a personal center.
     */
    public ActivityNavigator activityContext;
    /**
     * State for checkKeyboardVisibility. lastKeyboardHeight keeps the hidden height measured while
     * the keyboard is down, so the "shown" event can report only the growth since then.
     */
    int lastKeyboardHeight;
    /**
     * Flips only when the hidden height crosses 30% of the root view height, so each show and each
     * hide posts a single event.
     */
    boolean keyboardShown = false;

    /**
     * Close animations read from the theme by loadWindowAnimStyle and passed to
     * overridePendingTransition in finish. Each is 0 when its attribute is not found.
     */
    protected int enterAnimRes, exitAnimRes;

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // Subclasses opt in by calling this. onDestroy calls unregister unconditionally, whether
        // or not this ran.
        EventBusUtils.register(this);
    }

    /**
     * 是否需要隐藏键盘
     */
    public void setHideKeyboardOnTouch(boolean hideKeyboardOnTouch) {
        // dispatchTouchEvent reads this on every ACTION_DOWN, so a change takes effect on the next
        // touch.
        this.hideKeyboardOnTouch = hideKeyboardOnTouch;
    }

    /**
     * 布局
     */
    public abstract int getLayoutId();

    /**
     * 设置ToolBar
     */
    protected void setupToolBar(BaseToolBar toolBar) {
    }

    /**
     * 初始化View和数据
     */
    protected abstract void initViewAndData(@Nullable Bundle savedInstanceState);

    /**
     * 应用状态栏风格
     */
    public void applyStatusBarStyle(int styleType) {
        // Codes outside 102 to 106 leave the status bar as it is. onCreate applies 105: immersive,
        // fully transparent, with the light-status-bar flag off.
        switch (styleType) {
            case 102:
                StatusBarUtils.setImmersive(this, false);
                break;
            case 103:
                StatusBarUtils.setImmersive(this, true);
                StatusBarUtils.setStatusBarColor(this, CommonUtils.getColor(R.color.white));
                StatusBarUtils.setLightStatusBar(this, true);
                break;
            case 104:
                StatusBarUtils.setImmersive(this, true);
                StatusBarUtils.setStatusBarAlpha(this, 0);
                StatusBarUtils.setLightStatusBar(this, true);
                break;
            case 105:
                StatusBarUtils.setImmersive(this, true);
                StatusBarUtils.setStatusBarAlpha(this, 0);
                StatusBarUtils.setLightStatusBar(this, false);
                break;
            case 106:
                StatusBarUtils.setImmersive(this, true);
                StatusBarUtils.setStatusBarColor(this, CommonUtils.getColor(R.color.black));
                StatusBarUtils.setLightStatusBar(this, true);
                break;
        }
    }

    /**
     * Override to return false to keep the floating room window out of an activity. When it is
     * false, floatingRoomView stays null and roomListener is never registered.
     */
    protected boolean isFloatingEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.log(BaseActivity.logTag, "onCreate start:" + System.currentTimeMillis() + this.getClass().toString());
        super.onCreate(savedInstanceState);
        // Kept for checkKeyboardVisibility, which measures the window's visible frame and root
        // height through this view.
        contentView = findViewById(android.R.id.content);
        logTag = getLocalClassName();
        // Fills the static application context only if nothing has set it yet.
        if (NanApplication.appContext == null) {
            NanApplication.appContext = getApplicationContext();
        }
        // Loads the stored hosts before the layout and initViewAndData run in this method.
        initHostUrls();
        activityContext = new ActivityNavigator(this);
        setContentView(getLayoutId());
        // ButterKnife needs the layout set on the line above. initViewAndData runs after binding
        // and after the status bar style, so subclasses see bound views.
        unbinder = ButterKnife.bind(this);
        applyStatusBarStyle(105);
        loadWindowAnimStyle();
        initViewAndData(savedInstanceState);
        // Milliseconds of scroll per pixel: BroadcastNoticeManager's level-1 duration divided by
        // the screen width. It replaces the default the field got at construction.
        animationSpeed = BroadcastNoticeManager.getInstance().getSpeedLevel1Millis() / DisplayUtils.getScreenWidth();
        // Only layouts that contain a view with id base_toolbar receive the setupToolBar call.
        if (findViewById(R.id.base_toolbar) != null) {
            setupToolBar(findViewById(R.id.base_toolbar));
        }

        if (isFloatingEnabled()) {
            // The listener is added before the isInRoom check, so a room joined later still shows
            // the window through onRoomChanged.
            RoomMicController.getInstance().addListener(roomListener);

            floatingRoomView = new FloatingRoomView();
            floatingRoomView.setAvatarClickListener((v) -> {
                openRoomFromFloating(v);
            });
            floatingRoomView.setCloseClickListener((v) -> {
                closeRoomFromFloating(v);
            });
            if (RoomMicController.getInstance().isInRoom()) {
                Room currentRoom = RoomMicController.getInstance().getRoom();
                // showCover uses the passed avatar only when RoomMicController has no room. Here a
                // room exists, so the room's cover is what loads.
                floatingRoomView.showCover(currentRoom.getOwner() != null ? currentRoom.getOwner().getAvatar() : "");
                floatingRoomView.show();
            }
        }

        // Fires on every layout pass of the window. checkKeyboardVisibility posts only on show or
        // hide transitions, so repeated passes stay quiet.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardVisibility());
        LogUtils.log(BaseActivity.logTag, "onCreate end:" + System.currentTimeMillis());
    }

    private void openRoomFromFloating(View view) {
        // Re-enters the room RoomMicController currently holds, with its type, and then records
        // the floating-window click.
        AppRouter.enterRoom(this, RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), "");
        StatisticsManager.getInstance().trackEvent("room_floating_click");
    }

    private void closeRoomFromFloating(View view) {
        // The id is read before leaveRoom and then passed to the game-exit request. pageFrom is
        // set first so the leave is tagged as a window close.
        int roomId = RoomMicController.getInstance().getRoomId();
        RoomMicController.getInstance().pageFrom = "window_close";
        RoomMicController.getInstance().leaveRoom();
        RoomGameViewModel roomGameViewModel = new RoomGameViewModel(this.getApplication());
        roomGameViewModel.bindActivity(this);
        roomGameViewModel.requestGameExit(roomId);
    }

    /**
     * Set in onCreate only when isFloatingEnabled returns true. That is also the only case in
     * which roomListener is registered and dereferences it.
     */
    private FloatingRoomView floatingRoomView;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites, after super has written it, the saved fragment state stored under this key
        // with null. Fragments are therefore not re-created from the bundle on restore, and
        // subclasses must rebuild their own.
        outState.putParcelable("android:support:fragments", null);
    }


    protected void loadWindowAnimStyle() {
        // Two-step theme lookup. It first reads the resource id of the theme's
        // windowAnimationStyle, then reads the activity close enter and exit animations inside
        // that style, recycling each TypedArray once its values are read.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int animationStyle = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(animationStyle, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimRes = typedArray.getResourceId(0, 0);
        exitAnimRes = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * 初始化域名
     */
    void initHostUrls() {
        // Skipped in SplashActivity, and also whenever UrlResolver already has hosts. The database
        // is therefore read only while the in-memory host map is null or empty.
        if (this instanceof SplashActivity || !(UrlResolver.hostUrls == null || UrlResolver.hostUrls.size() == 0))
            return;
        List<HostUrlData> hostUrlDataList = DatabaseManager.getInstance().getDaoSession().getHostUrlDataDao().loadAll();
        // A null list leaves UrlResolver untouched, while an empty list passes an empty map. When
        // url names repeat, the row loaded last wins.
        if (hostUrlDataList != null) {
            Map<String, String> hostUrls = new HashMap<>();
            for (HostUrlData hostUrlData : hostUrlDataList) {
                hostUrls.put(hostUrlData.getUrlName(), hostUrlData.getUrlValue());
            }
            UrlResolver.putHostUrls(hostUrls);
        }
        // Logged-in users get their info refreshed each time the host map had to be filled from
        // the database.
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().refreshUserInfo(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the navigator released before the listener, presenter and overlay
        // cleanup. super.onDestroy runs last.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (activityContext != null) {
            activityContext.release();
        }
        EventBusUtils.unregister(this);
        // Every activity except RoomActivity removes its roomListener here.
        if (!(this instanceof RoomActivity)) {
            RoomMicController.getInstance().removeListener(roomListener);
        }

        for (BasePresenter basePresenter : presenterCache.values()) {
            EventBusUtils.unregister(basePresenter);
        }
        // Clears pending handler posts and running animators, and stops the notice animation,
        // before super.onDestroy.
        releaseJoinMessage();
        releaseNotice();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isFloatingEnabled must be checked first, because floatingRoomView is null otherwise.
        // showCurrentUserCover passes the user's avatar to showCover, which still prefers the room
        // cover when a room is present.
        if (isFloatingEnabled() && RoomMicController.getInstance().isInRoom()) {
            floatingRoomView.restore();
            if (RoomMicController.getInstance().isSelfOnMic()) {
                floatingRoomView.showCurrentUserCover();
            }
        }
        // Restarts both queues that onPause stopped, so messages queued while paused appear now.
        showJoinMessage();
        showNoticeMessage();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here removes the join message view on screen and stops the playing notice. Both
        // were already taken off their queues, so neither is shown again.
        stopJoinAnimations();
        stopNoticeAnimation();
        MobclickAgent.onPause(this);
    }

    /**
     * 判断点击是否发生在输入框上，发生在输入框上不隐藏键盘
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Bounds checks are strict, so a touch exactly on an edge counts as outside; for an
        // EditText at left 100 and width 200, raw x 300 is outside. A null or non-EditText view
        // returns false, so the keyboard is hidden only when an EditText holds focus.
        if ((v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // 点击到edittext上面
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                    && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // On ACTION_DOWN the keyboard is hidden first, and the event still goes through the
            // normal dispatch so the touched view receives it.
            if (event.getAction() == MotionEvent.ACTION_DOWN && hideKeyboardOnTouch) {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(event);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
        } catch (Exception e) {
        }
        return onTouchEvent(event);
    }

    /**
     * Scroll animators of join messages that are still running. Each removes itself when it ends,
     * and stopJoinAnimations and releaseJoinMessage cancel whatever is left.
     */
    private ArrayList<ObjectAnimator> animators = new ArrayList<>();

    /**
     * Overlay container inflated once per activity. Every join message view is added to it and
     * removed again.
     */
    private RelativeLayout joinMessageContainer;
    private View joinMessageRoot;
    private Handler handler;
    /**
     * Gate that lets only one join message start at a time. It is cleared when a message is
     * scheduled and set again once that message has moved its own width, so the next one follows
     * close behind.
     */
    private boolean joinMessageReady = true;
    /**
     * Milliseconds per pixel. The default is 3000 ms per screen width, for example 3000 / 1080 ≈
     * 2.78 ms per pixel.
     */
    double animationSpeed = 3000d / (double) DisplayUtils.getScreenWidth();

    /**
     * 展示进房消息
     */
    public void showJoinMessage() {
        try {
            // Recursive: a skipped message calls straight back in, and each shown message
            // schedules the next call, so the queue drains one message at a time.
            if (ActivityUtils.isDestroyed(this) || this instanceof SplashActivity) {
                return;
            }
            if (BroadcastNoticeManager.getInstance().roomJoinMessages == null
                    || BroadcastNoticeManager.getInstance().roomJoinMessages.size() == 0) {
                return;
            }
            // Added to the decor view rather than the content layout, so it draws above the
            // activity's own views.
            if (joinMessageRoot == null) {
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                joinMessageRoot = LayoutInflater.from(this).inflate(R.layout.join_room_notice_layout, rootView, false);
                joinMessageContainer = joinMessageRoot.findViewById(R.id.join_room_view);
                rootView.addView(joinMessageRoot);
            }

            joinMessageContainer.setVisibility(View.VISIBLE);
            if (BroadcastNoticeManager.getInstance().roomJoinMessages == null) {
                return;
            }
            // While a message is still running, this call only makes the container visible. Queued
            // messages wait until the delayed callback calls back in.
            if (joinMessageReady && !BroadcastNoticeManager.getInstance().roomJoinMessages.isEmpty()) {
                RoomJoinMessage joinMessage = BroadcastNoticeManager.getInstance().roomJoinMessages.remove(0);
                // Outside RoomActivity, a type 66 message is shown only to the user it names. For
                // anyone else it is dropped and the next message is tried.
                if (joinMessage.type == 66 && !(this instanceof RoomActivity) && LoginManager.getInstance().getUid() != joinMessage.userId) {
                    showJoinMessage();
                    return;
                }
                //普通公告放入房间,则隐藏
                if (joinMessage.isRoom == 1 && !(this instanceof RoomActivity)) {
                    showJoinMessage();
                    return;
                }
                joinMessageReady = false;
                View view = getLayoutInflater().inflate(R.layout.room_message_item_layout, joinMessageContainer, false);
                // Starts invisible because its width is known only after layout. The animator
                // shows it when it starts at the right screen edge.
                view.setVisibility(View.INVISIBLE);
                TextView desc = view.findViewById(R.id.desc);
                ImageView leftImg = view.findViewById(R.id.left_img);
                ImageView centerImg = view.findViewById(R.id.center_img);
                ImageView rightImg = view.findViewById(R.id.right_img);
                desc.setText(joinMessage.text);

                // Bundled images are used only when all three ids are non-zero. Otherwise all
                // three images load from URLs, even if some ids were set.
                if (joinMessage.startImgInt != 0 && joinMessage.centerImgInt != 0 && joinMessage.endImgInt != 0) {
                    ImageLoader.loadResourceImage(this, leftImg, joinMessage.startImgInt);
                    ImageLoader.loadResourceImage(this, centerImg, joinMessage.centerImgInt);
                    ImageLoader.loadResourceImage(this, rightImg, joinMessage.endImgInt);
                } else {
                    ImageLoader.loadImageWithFallback(this, leftImg, UrlResolver.toImageUrl(joinMessage.startImg), 0);
                    ImageLoader.loadImageWithFallback(this, centerImg, UrlResolver.toImageUrl(joinMessage.centerImg), 0);
                    ImageLoader.loadImageWithFallback(this, rightImg, UrlResolver.toImageUrl(joinMessage.endImg), 0);
                }

                joinMessageContainer.addView(view);

                ViewClickUtils.setOnClick(view, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // If roomId is positive and the user is not on a mic, the tap enters that
                        // room unless it is already the current room. In every other case,
                        // including a room message while on a mic, only a noble sender with a
                        // positive userId opens the personal center.
                        if (joinMessage.roomId > 0 && !RoomMicController.getInstance().isSelfOnMic()) {
                            if (!RoomMicController.getInstance().isInRoom() || RoomMicController.getInstance().getRoomId() != joinMessage.roomId) {
                                AppRouter.enterRoom(BaseActivity.this, joinMessage.roomId, 0, "");
                            }
                        } else {
                            if (joinMessage.isNoble && joinMessage.userId > 0 && activityContext != null) {
                                AppRouter.openPersonalCenter(activityContext, joinMessage.userId, 0);
                            }
                        }
                    }
                });

                // Handler() binds to the calling thread's looper, here the main thread.
                // releaseJoinMessage sets it back to null.
                if (handler == null) {
                    handler = new Handler();
                }
                // The 500 ms wait gives the inflated view a layout pass, so getWidth below returns
                // its real width.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves x from the right screen edge to minus the view's width, so the
                        // message slides fully across and off the left side.
                        ObjectAnimator mag = ObjectAnimator.ofFloat(view, "x", DisplayUtils.getScreenWidth(), -view.getWidth());
                        animators.add(mag);
                        mag.setInterpolator(new LinearInterpolator());
                        mag.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (ActivityUtils.isDestroyed(BaseActivity.this)) {
                                    return;
                                }
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (ActivityUtils.isDestroyed(BaseActivity.this)) {
                                    // A cancelled animator also ends here, which is how the view
                                    // leaves the container and the animator leaves the list.
                                    return;
                                }
                                animators.remove(mag);
                                joinMessageContainer.removeView(view);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });
                        // Duration scales with the distance travelled, so every message moves at
                        // the same speed. At 2.78 ms per pixel, a 400 px view on a 1080 px screen
                        // takes 2.78 × 1480 ≈ 4114 ms.
                        long duration = Double.valueOf(animationSpeed * (view.getWidth() + DisplayUtils.getScreenWidth())).longValue();
                        mag.setDuration(duration);
                        mag.start();
                        // The next message is released once this one has moved its own width, less
                        // 500 ms to offset the next message's own 500 ms wait. For example, 400 ×
                        // 2.78 ≈ 1111, minus 500, gives 611 ms. Negative values clamp to 0.
                        long delay = Double.valueOf(animationSpeed * view.getWidth()).longValue() - 500;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                joinMessageReady = true;
                                showJoinMessage();
                            }
                        }, delay < 0 ? 0 : delay);

                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoticeMessage() {
        try {
            // Plays one notice at a time. noticeReady is cleared while an SVGA plays and set again
            // by the finish callback, which then calls back in for the next notice.
            if (!noticeReady || ActivityUtils.isDestroyed(this) || this instanceof SplashActivity) {
                return;
            }
            if (BroadcastNoticeManager.getInstance().noticeMessages == null
                    || BroadcastNoticeManager.getInstance().noticeMessages.size() == 0) {
                return;
            }

            // Inflated once per activity and added to the decor view above the content.
            if (noticeRoot == null) {
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                noticeRoot = LayoutInflater.from(this).inflate(R.layout.notice_layout, rootView, false);
                svgaNoticeView = noticeRoot.findViewById(R.id.svga_img);
                rootView.addView(noticeRoot);
            }

            // The callback is set on every call. stopNoticeAnimation clears it, so a stopped
            // animation does not chain to the next notice.
            svgaNoticeView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (ActivityUtils.isDestroyed(BaseActivity.this)) {
                        return;
                    }
                    noticeReady = true;
                    showNoticeMessage();
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }
            });

            final NoticeMessage notice = BroadcastNoticeManager.getInstance().noticeMessages.remove(0);
            // Room-only notices are dropped outside RoomActivity. noticeReady is still true at
            // this point, so the recursive call goes on to the next notice.
            if (notice.isRoom == 1 && !(this instanceof RoomActivity)) {
                showNoticeMessage();
                return;
            }
            noticeReady = false;
            SvgaUtils.loadNoticeSvga(svgaNoticeView, notice);

            // Set again for each notice, so a tap follows the notice now playing. The rule for
            // room, mic and noble senders matches the one for join messages.
            ViewClickUtils.setOnClick(svgaNoticeView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (notice.roomId > 0 && !RoomMicController.getInstance().isSelfOnMic()) {
                        if (!RoomMicController.getInstance().isInRoom() || RoomMicController.getInstance().getRoomId() != notice.roomId) {
                            AppRouter.enterRoom(BaseActivity.this, notice.roomId, 0, "");
                        }
                    } else {
                        if (notice.isNoble && notice.userId > 0 && activityContext != null) {
                            AppRouter.openPersonalCenter(activityContext, notice.userId, 0);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean noticeReady = true;
    private View noticeRoot;
    private SVGAImageView svgaNoticeView;

    /**
     * Clears every pending post, including the chained next-message runnables, and sets the
     * handler to null so a later showJoinMessage creates a new one. Unlike stopJoinAnimations, it
     * leaves the views and joinMessageReady as they are.
     */
    void releaseJoinMessage() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (animators != null) {
                for (int i = 0; i < animators.size(); i++) {
                    animators.get(i).cancel();
                }
                animators.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void releaseNotice() {
        // Stops playback but keeps the callback, unlike stopNoticeAnimation.
        if (svgaNoticeView != null) {
            svgaNoticeView.stopAnimation(true);
        }
    }

    void stopJoinAnimations() {
        try {
            // joinMessageReady is reset only when a handler exists, because without one no message
            // was ever scheduled.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                joinMessageReady = true;
            }
            if (animators != null) {
                // Iterates over a copy because cancel triggers onAnimationEnd, which removes the
                // animator from animators.
                ArrayList<ObjectAnimator> running = new ArrayList<>(animators);
                for (int i = 0; i < running.size(); i++) {
                    running.get(i).cancel();
                }
                animators.clear();
            }

            // Drops any message still on screen. It was already taken from the queue, so it is not
            // shown again.
            if (joinMessageContainer != null) {
                joinMessageContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void stopNoticeAnimation() {
        if (svgaNoticeView != null) {
            // Detaches the callback before stopping so that onFinished cannot chain the next
            // notice, then reopens the gate for onResume.
            svgaNoticeView.setCallback(null);
            svgaNoticeView.stopAnimation(true);
        }
        noticeReady = true;
    }

    @Override
    public void finish() {
        // Applies the theme's close animations, read in loadWindowAnimStyle, to this activity's
        // own finish.
        super.finish();
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }

    public <T extends BasePresenter> T getPresenter(Class presenterClass, BaseView view) {
        // Instances come from the class's no-arg constructor and are reused for later calls with
        // the same class. Each call attaches the given view, so the latest caller's view is
        // attached, and the cast to T is unchecked.
        T presenter = (T) presenterCache.get(presenterClass);
        if (presenter == null) {
            try {
                presenter = (T) presenterClass.newInstance();
                presenterCache.put(presenterClass, presenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presenter.attachView(view);
        return presenter;
    }

    /**
     * Only onMicVolume and the room-ending and room-changed callbacks act, and each of them drives
     * floatingRoomView.
     */
    private RoomMicController.RoomListener roomListener = new RoomMicController.RoomListener() {

        @Override
        public void onMicsRefreshed() {

        }

        @Override
        public void onMicUpdated(Mic mic, int seatIndex, int micState) {

        }

        @Override
        public void onMicStopped() {

        }

        @Override
        public void onSpeaking(int index, boolean isSpeaking) {

        }

        @Override
        public void onCountdown(long countdown) {

        }

        @Override
        public void onMicVolume(int index, boolean isTalking) {
            Mic mic = RoomMicController.getInstance().getMic(index);
            if (mic == null) {
                return;
            }
            // The wave on the user's own seat stops while a mic request is pending or while that
            // seat's mic state is 3, whether or not the user is talking.
            if (index == RoomMicController.getInstance().getSelfMicIndex() && (RoomMicController.getInstance().isSelfMicPending() || mic.getMicState() == 3)) {
                floatingRoomView.waveView.stop();
                return;
            }
            if (isTalking) {
                floatingRoomView.waveView.start();
            } else {
                floatingRoomView.waveView.stop();
            }
        }

        @Override
        public void onRoomKicked() {
            floatingRoomView.dismiss();
        }

        @Override
        public void onRoomError() {
            floatingRoomView.dismiss();
        }

        @Override
        public void onRoomExited(boolean userActive) {
            floatingRoomView.dismiss();
        }

        @Override
        public void onRoomChanged(Room room) {
            // Shows the window on every room change. showCover prefers the room's covers, so the
            // owner avatar is used only if the controller has no room.
            if (room.getOwner() != null) {
                floatingRoomView.showCover(room.getOwner().getAvatar());
            } else {
                floatingRoomView.showCover("");
            }
            floatingRoomView.show();
        }

        @Override
        public void onRoomInfoUpdated(UserInfo userInfo, Room room) {

        }
    };

    private void checkKeyboardVisibility() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Hidden height is the root height minus the visible frame height. With a 2000 px root,
        // the threshold is 600: a 60 px gap while hidden is stored, and a later 860 px gap posts a
        // shown event carrying 800.
        int keyboardHeight = contentView.getRootView().getHeight() - (r.bottom - r.top);
        // A height exactly at the 30% threshold changes nothing. Only a hide transition or an
        // unchanged state updates lastKeyboardHeight.
        if (!keyboardShown && keyboardHeight > contentView.getRootView().getHeight() * 0.3) {
            keyboardShown = true;
            EventBus.getDefault().post(new ContextIntHolder(this, keyboardHeight - lastKeyboardHeight));
        } else if (keyboardShown && keyboardHeight < contentView.getRootView().getHeight() * 0.3) {
            keyboardShown = false;
            lastKeyboardHeight = keyboardHeight;
            EventBus.getDefault().post(new ContextHolder(this));
        } else {
            lastKeyboardHeight = keyboardHeight;
        }
    }

    /**
     * Set at the start of onCreate and read only by checkKeyboardVisibility.
     */
    private ViewGroup contentView;

    /**
     * Floating window built from floating_room_layout. A tap on the window body re-enters the room
     * through avatarClickListener, while the btn_avatar button runs closeClickListener, which
     * leaves the room.
     */
    class FloatingRoomView extends FloatingView {
        View.OnClickListener avatarClickListener;
        View.OnClickListener closeClickListener;
        ImageView coverImage, avatarButton;
        WaveView waveView;

        public void setAvatarClickListener(View.OnClickListener onClick) {
            avatarClickListener = onClick;
        }

        public void setCloseClickListener(View.OnClickListener onClick) {
            closeClickListener = onClick;
        }

        /**
         * When RoomMicController has a room, its customized cover is used if enabled and
         * non-empty, otherwise its topic cover, with the room default image as fallback. Only
         * without a room does the url argument load, with the default head image as fallback.
         */
        public void showCover(String url) {
            Room room = RoomMicController.getInstance().getRoom();
            if (room != null) {
                if (room.isUseCustomizedCover() && !TextUtils.isEmpty(room.getCustomizedCover())) {
                    ImageLoader.loadImageWithFallback(BaseActivity.this, coverImage, UrlResolver.toImageUrl(room.getCustomizedCover()), R.mipmap.icon_default_room_topic);
                } else {
                    ImageLoader.loadImageWithFallback(BaseActivity.this, coverImage, UrlResolver.toImageUrl(room.getTopicCover()), R.mipmap.icon_default_room_topic);
                }
            } else {
                ImageLoader.loadImageWithFallback(BaseActivity.this, coverImage, UrlResolver.toImageUrl(url), R.mipmap.ic_head_default);
            }
        }

        public void showCurrentUserCover() {
            UserInfo userInfo = UserInfo.BuildSelf();
            showCover(userInfo.getAvatar());
        }

        public FloatingRoomView() {
            super(BaseActivity.this, R.layout.floating_room_layout, "audio_room_view", DisplayUtils.dpToPx(296.0F), DisplayUtils.dpToPx(348.0F));
            // rootView comes from FloatingView, inflated from the layout passed to super.
            coverImage = rootView.findViewById(R.id.room_cover);
            avatarButton = rootView.findViewById(R.id.btn_avatar);
            waveView = rootView.findViewById(R.id.wave_view);
            ViewClickUtils.setOnClick(avatarButton, (v) -> {
                onAvatarClick(v);
            });
        }

        @Override
        protected void onWindowClick() {
            // Both listeners must be set before the window can be clicked. onCreate sets them
            // right after construction.
            avatarClickListener.onClick(rootView);
        }

        private void onAvatarClick(View v) throws Exception {
            closeClickListener.onClick(v);
        }
    }

}
