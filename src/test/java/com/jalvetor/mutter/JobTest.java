package com.jalvetor.mutter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.remote.ThirdPartyLoginAdapter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PayOrderGateway;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import cn.smssdk.SMSSDK;
import cn.smssdk.SmsServer;
import server.MutterServer;

/**
 * Base of the job tests: the server stand-in, the host map as the splash loads it, and users
 * signed in by phone and SMS code through the app's own login calls.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {
    protected static MutterServer server;
    private static int nextPhone = 0;

    @BeforeClass
    public static void startServer() throws IOException {
        server = MutterServer.start(0);
        System.setProperty("mutter.config.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("mutter.config.url");
        server.stop();
    }

    /** The server whose start last emptied the IM stand-in's mailboxes, device stores and chat room members. */
    private static MutterServer imServerOf;

    @Before
    public void loadHostMap() throws Exception {
        // Each class's server numbers its users from the start again, so the IM stand-in's state,
        // kept in RongIMClient's statics, is emptied with it: a user of an earlier class would
        // otherwise hand their messages, or the chat rooms it joined, to the same id here.
        if (imServerOf != server) {
            for (String state : new String[] {"OFFLINE", "STORES", "ROOM_MEMBERS"}) {
                Field field = io.rong.imlib.RongIMClient.class.getDeclaredField(state);
                field.setAccessible(true);
                ((java.util.Map<?, ?>) field.get(null)).clear();
            }
            imServerOf = server;
        }
        MyUrlBean urls = call(o -> UserApi.getMyUrl(null, o));
        UrlResolver.putHostUrls(urls.routers);
    }

    @After
    public void endTheApp() throws Exception {
        leaveNothingBehind();
    }

    /**
     * Ends what the test left of the app, as a device ends the app's process, so that none of it
     * runs in a later test (a window of an earlier test laid out in the next one's set-up, before
     * its Application exists, fails it): the activities still alive are paused, stopped and
     * destroyed, so their timers, listeners and subscriptions end; the windows still shown
     * (dialogs, popups) are removed; the answers of calls still in flight land in this test; the
     * IM connection ends, leaving its chat rooms; RoomMicController (the room and its screens'
     * listeners) and the database DatabaseManager keeps open are dropped, with the static resource
     * versions that describe its rows (kept by SharedPrefsHelper, which outlives the test), as the
     * app clears them when it rebuilds its database.
     */
    public static void leaveNothingBehind() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Stage[] alive = {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED};
        for (Stage stage : alive) {
            for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) shadowOf(windows)).getViews()) {
            windows.removeViewImmediate(window);
        }
        // until nothing has reached the main looper for 100 ms (3 s at most)
        long end = System.currentTimeMillis() + 3000;
        long quiet = System.currentTimeMillis() + 100;
        while (System.currentTimeMillis() < Math.min(quiet, end)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = System.currentTimeMillis() + 100;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ChatManager.getInstance().logout();
        Field room = RoomMicController.class.getDeclaredField("instance");
        room.setAccessible(true);
        room.set(null, null);
        Field database = DatabaseManager.class.getDeclaredField("instance");
        database.setAccessible(true);
        if (database.get(null) != null) {
            ((DatabaseManager) database.get(null)).getDaoSession().getDatabase().close();
            database.set(null, null);
        }
        SharedPrefsHelper.getInstance().clearStaticResourceVersions();
    }

    /** A new user, signed in with phone and code; the app's session is now this user's. */
    protected static User signIn() throws InterruptedException {
        LoginManager.getInstance().saveToken(token(newPhone()));
        User user = skipRegistering();
        LoginManager.getInstance().setUser(user);
        return user;
    }

    /**
     * The user of a new session that has not registered its profile: offered registering first
     * (20002), it skips, as RegisterActivity's skip does, and gets its profile.
     */
    protected static User skipRegistering() throws InterruptedException {
        if (failure(UserApi::getSelfInfo).getCode() != 20002) {
            throw new AssertionError("registering not offered");
        }
        return new Gson().fromJson(new Gson().toJson(call(UserApi::getSelfInfo)), User.class);
    }

    /** Signs the user in again, so the app's session is theirs. */
    protected static void switchTo(User user) throws InterruptedException {
        LoginManager.getInstance().saveToken(token(user.phone));
        LoginManager.getInstance().setUser(user);
    }

    /** A phone number not used before. */
    protected static String newPhone() {
        return String.format("139%08d", ++nextPhone);
    }

    /** A new session token for phone, from the SMS code the app asks to be sent to it. */
    protected static String token(String phone) throws InterruptedException {
        SMSSDK.getVerificationCode(null, "86", phone);
        String code = SmsServer.codeFor(phone);
        TokenBean token = call(o -> new ThirdPartyLoginAdapter().loginByPhoneCode(phone, code, o));
        return token.tk;
    }

    /** Coins for the signed-in user: a recharge item of the wallet ("1": 60, "3": 1030 coins), paid. */
    protected static void topUp(String item) throws InterruptedException {
        PayOrderPerBean order = call(o -> new PayOrderGateway().requestPayOrderWithCoupon(2, 1, item, 0, o));
        server.state().wallet().payForTest(order.out_trade_no);
        call(o -> RequestApi.finishRecharge(order.out_trade_no, o));
    }

    /** Makes the call with an observer and runs the main looper until it answers; a failure throws. */
    protected static <T> T call(Consumer<BaseObserver<T>> request) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new BaseObserver<T>() {
            @Override
            public void onSuccess(T data) {
                answer.set(new Object[]{data});
            }

            @Override
            public void onFailure(ApiException e) {
                answer.set(e);
            }
        });
        Object result = waitFor(answer::get, "an answer");
        if (result instanceof ApiException) {
            throw new AssertionError("failed: " + ((ApiException) result).getCode() + " "
                    + ((ApiException) result).getMessage(), (ApiException) result);
        }
        @SuppressWarnings("unchecked") T data = (T) ((Object[]) result)[0];
        return data;
    }

    /** Like call, for a request that is to fail: its error. */
    protected static <T> ApiException failure(Consumer<BaseObserver<T>> request) throws InterruptedException {
        try {
            call(request);
        } catch (AssertionError e) {
            if (e.getCause() instanceof ApiException) {
                return (ApiException) e.getCause();
            }
            throw e;
        }
        throw new AssertionError("the request did not fail");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper, with the network on its own threads, until value gives non-null. */
    protected static <T> T waitFor(Supplier<T> value, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        T result;
        while ((result = value.get()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(10);
        }
        return result;
    }

    protected static JsonObject json(Object bean) {
        return new Gson().toJsonTree(bean).getAsJsonObject();
    }
}
