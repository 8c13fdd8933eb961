/*
 * Each test drives real activities, routes, intents and broadcasts, and checks which activity is
 * started next or which fragment is shown. The started intents are read from the shadow
 * application, and waitFor keeps running the main looper until the expected one appears. Tests
 * that need a session sign a fresh user in through JobTest. ARouter is stopped before the class
 * runs and after every test, so each test's Application starts it again.
 */
package com.jalvetor.mutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;
import com.jalvetor.mutter.push.LinkActivity;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity;
import com.jalvetor.mutter.ui.home.fragment.FriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFindFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFragment;
import com.jalvetor.mutter.ui.home.fragment.MineFragment;
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.RoomTabConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Navigation: ARouter routes, the home tabs, the push link, the push receiver, the lobby and gift notice entries, the room tabs of a first launch. */
public class NavigationTest extends JobTest {
    /**
     * Each test gets the Application Robolectric built for it, which is also what the shadow
     * intent queries read.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * ARouter keeps the Application it was first started with in statics, and each test has its
     * own: stop it, so that the next test's Application starts it again.
     */
    @BeforeClass
    public static void stopArouter() {
        ARouter.openDebug();
        try {
            // destroy throws InitException when ARouter was never started, which is expected and
            // ignored.
            ARouter.getInstance().destroy();
        } catch (InitException notStarted) {
            // nothing to stop
        }
    }

    @After
    public void stopArouterAfter() {
        // This repeats the class-level stop after every test, since each test has its own
        // Application.
        stopArouter();
    }

    @Test
    public void routeReachesItsActivity() {
        ARouter.getInstance().build("/mine/ui/decoratemyself").navigation();
        idle();
        // a request of the app's start may open the login page too (no user is signed in here)
        List<String> started = new ArrayList<>();
        // Drains every intent started so far, because the route's activity may not be the first
        // one in the queue.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ShopHomePurActivity.class.getName()));
    }

    @Test
    public void eachHomeTabShowsItsOwnFragment() {
        // The home tabs are tried with no one signed in: an empty token and no user.
        LoginManager.getInstance().saveToken("");
        LoginManager.getInstance().setUser(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tabs[i] must show shown[i], and that fragment must be the only visible one after the
        // click.
        int[] tabs = {R.id.find_friends, R.id.square, R.id.message, R.id.me, R.id.voice};
        Class<?>[] shown = {HomeFindFriendFragment.class, SquareFragment.class, FriendFragment.class,
                MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            List<Class<?>> visible = new ArrayList<>();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    visible.add(f.getClass());
                }
            }
            assertEquals(List.of(shown[i]), visible);
        }
    }

    @Test
    public void pushLinkOpensTheSquareTab() throws Exception {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mlink://com.mob.mobpush.link?msg="
                + Uri.encode("{\"router\":\"square\"}")));
        // The pushed link has to match the manifest's filter for LinkActivity, or it would never
        // reach the app.
        assertEquals(LinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(LinkActivity.class, link).setup();
        // Tab position 2 is the square tab, as this test's name states.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("TAB_POSITION", -1));
    }

    @Test
    public void clickedPushReachesTheReceiver() throws Exception {
        signIn();
        // The package is set so that only this app's receiver gets the broadcast. The system
        // message with commandId 60001 must lead to tab 2.
        Intent push = new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app.getPackageName())
                .putExtra("objectName", "YT:SYSTEM").putExtra("pushData", "{\"commandId\":60001}");
        app.sendBroadcast(push);
        Intent opened = waitFor(() -> shadowOf(app).getNextStartedActivity(), "the opened page");
        assertEquals(2, opened.getIntExtra("TAB_POSITION", -1));
    }

    @Test
    public void lobbyEntryOpensTheChatLobby() throws Exception {
        // onLoginSuccess starts the IM connection that the lobby entry needs. waitFor ends only on
        // a non-null value, hence true or null.
        LoginManager.getInstance().onLoginSuccess(signIn());
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "im connected");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.message).performClick();
        idle();
        home.findViewById(R.id.LLLObby).performClick();
        // Started activities other than the lobby are skipped until the lobby appears or waitFor
        // times out.
        waitFor(() -> {
            Intent opened = shadowOf(app).getNextStartedActivity();
            return opened != null && ChatLobbyActivity.class.getName().equals(opened.getComponent().getClassName()) ? opened : null;
        }, "the lobby");
    }

    @Test
    public void giftNoticeEntryOpensGiftNoticesWhileNotificationsAreAllowed() throws Exception {
        LoginManager.getInstance().onLoginSuccess(signIn());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.message).performClick();
        idle();
        // the entry stands on the page, not in the notification banner hidden while notifications are allowed
        assertTrue(home.findViewById(R.id.vwNotice).isShown());
        home.findViewById(R.id.vwNotice).performClick();
        waitFor(() -> {
            Intent opened = shadowOf(app).getNextStartedActivity();
            return opened != null && GiftNoticeActivity.class.getName().equals(opened.getComponent().getClassName()) ? opened : null;
        }, "the gift notices");
    }

    @Test
    public void roomTabsOfAFirstLaunchHoldTheConfigsCoupleCategory() throws Exception {
        // the splash loads the config; no room list has stored its categories yet
        ConfigCache.Companion.getLazyInstance().setConfig(null);
        LoginManager.getInstance().loadConfig();
        waitFor(() -> ConfigCache.Companion.getLazyInstance().getConfig(), "the config");
        List<String> categories = new ArrayList<>();
        for (RoomTabInfo tab : RoomTabConfig.getConfigTabs()) {
            categories.add(tab.getCategory());
        }
        // the home's couple page shows category 1
        assertTrue(categories.toString(), categories.contains("1"));
    }
}
