/*
 * Exercises the app's room features against a live server under Robolectric: home list and search,
 * entering and leaving rooms, seats, room chat and bans, owner and admin tools, music, and the
 * room screen's panels and dialogs. Tests sign in several users and keep each as a Session, so a
 * later step can act as that user again by putting its token back into LoginManager. The other
 * side of a scenario is played through direct RoomApi calls, while the app's singletons
 * (RoomMicController, RoomUserManager, ChatManager) hold the room as the signed-in app sees it.
 * Most room tests finish with RoomMicController.leaveRoom, so that no room stays entered into the
 * next test.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.contract.PlayListView;
import com.jalvetor.mutter.event.FollowEvent;
import com.jalvetor.mutter.event.SkipEvent;
import com.jalvetor.mutter.contract.RoomCreateListener;
import com.jalvetor.mutter.home.find.contract.FindView;
import com.jalvetor.mutter.home.find.presenter.FindPresenter;
import com.jalvetor.mutter.home.room.contract.RoomListView;
import com.jalvetor.mutter.home.room.presenter.RoomListPresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicActionMessage;
import com.jalvetor.mutter.manage.api.message.room.UserOperateMessage;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.presenter.MusicPlayerPresenter;
import com.jalvetor.mutter.room.presenter.RoomCreatePresenter;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.NobleSubscribeViewModel;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.personalcenter.activity.BillPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.SettingActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.SettingWelcomeDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomFollowDialog;
import com.jalvetor.mutter.event.room.RoomFollowEvent;
import com.jalvetor.mutter.ui.room.activity.WebDailyTaskActivity;
import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog;
import com.jalvetor.mutter.room.RoomMessageManager;
import android.view.ViewGroup;
import com.jalvetor.mutter.ui.room.activity.SearchMusicActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.model.UserDetailModel;
import com.jalvetor.mutter.ui.room.viewmodel.RoomAdminViewModel;
import com.jalvetor.mutter.user.LoginManager;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.ref.Reference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 5, 7-10, 12, 13: room lists and search, entering a room, seats, room chat, owner tools, music. */
public class RoomJobsTest extends JobTest {

    /** A signed-in user and its token, to act as it again later. */
    private static final class Session {
        /**
         * Kept so use() can put this user back as LoginManager's current user after later sign-ins
         * have replaced it.
         */
        final User user;
        /**
         * Read from LoginManager when the Session is built, so a Session must be made right after
         * its own signIn and before any other signIn replaces the token.
         */
        final String token;

        Session(User user) {
            this.user = user;
            this.token = LoginManager.getInstance().getToken();
        }

        /**
         * Restores both the token and the user. Several tests swap only the token instead, so
         * their server calls go out as another user while the app's own user object stays as it
         * was.
         */
        void use() {
            LoginManager.getInstance().saveToken(token);
            LoginManager.getInstance().setUser(user);
        }

        /** The user as another user's app knows it. */
        UserInfo info() {
            // Carries only the uid, which is the form the tests pass as the target of kicks, bans,
            // leaves and user cards.
            UserInfo info = new UserInfo();
            info.setUid(user.uid);
            return info;
        }
    }

    /** Creates a room through the home screen's presenter, as the create dialog does: six mics, tag 11. */
    static Room createRoom(String title) throws InterruptedException {
        // Type 3 is the value the tests pass as the room type in most RoomApi calls on rooms made
        // by this overload.
        return createRoom(title, 3, "11");
    }

    /** Creates a room of the type (4 ten mics, 5 nine mics) with the tag, as the create dialog does. */
    static Room createRoom(String title, int type, String tag) throws InterruptedException {
        // The listener stores either the Room or the failure code in the same reference, so one
        // wait covers both outcomes and the assertion below reports which one arrived.
        AtomicReference<Object> created = new AtomicReference<>();
        RoomCreateListener view = new RoomCreateListener() {
            public void onCreateSuccess(Room room, String name) { created.set(room); }
            public void onCreateFailed(int code, String detail) { created.set(code); }
        };
        // The presenter reports back through the listener above, not through a return value, which
        // is why the result is awaited on the next line.
        new RoomCreatePresenter(view).createRoom(title, type, tag, "1", 0, 0);
        Object room = waitFor(created::get, "the room");
        // presenters hold their views weakly
        Reference.reachabilityFence(view);
        // A failure arrives here as an Integer code, so the test fails with that code in its
        // message rather than with a cast error.
        assertTrue("created: " + room, room instanceof Room);
        return (Room) room;
    }

    /** The room as the server has it now. */
    private static Room info(Room room) {
        // The InterruptedException is rethrown as an AssertionError so that info can run inside
        // the suppliers given to waitFor, as in the wait for an empty room in
        // enterARoomSeeOthersComeAndGoAndLeave.
        try {
            return call(o -> RoomApi.getRoomInfo(room.getRoomNo(), 0, o));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Enters the room as the app does: the IM connection and chat room, the join, the room's info and seats. */
    static Room enter(Room room) throws InterruptedException {
        // Logging out and reconnecting gives each entry a fresh IM connection. The wait that
        // follows treats a nonzero connectTime as connected, and its supplier returns null until
        // then.
        ChatManager.getInstance().logout();
        ChatManager.getInstance().retryConnect();
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "the IM connection");
        // The controller is given the application context before enterRoom, and again on each call
        // of enter, so that it is set even when the test enters its first room.
        RoomMicController.getInstance().init(ApplicationProvider.getApplicationContext());
        AtomicReference<Object> ready = new AtomicReference<>();
        // The two empty strings sit where aJoinRetriedAfterTheImConnectsKeepsThePassword passes
        // the room's password "1234" and another empty string.
        RoomMicController.getInstance().enterRoom(room.getRoomNo(), room.getRoomType(), "", "", new RoomMicController.RoomJoinListener() {
            public void onRoomReady(Room r) { ready.set(r); }
            public void onRoomEnterFailed(int code, Object data, String message) { ready.set(code); }
        });
        Object entered = waitFor(ready::get, "the room entered");
        // A failure reaches this line as the Integer code from onRoomEnterFailed, so the message
        // shows the server's code.
        assertTrue("entered: " + entered, entered instanceof Room);
        return (Room) entered;
    }

    /** Who sits on the seat now (0: nobody). */
    private static int seated(Room room, int index) {
        try {
            // Passes 3 as the room type whatever the room's own type is. orElseThrow fails the
            // test when the list holds no seat with that index; an empty seat yields uid 0.
            return call((BaseObserver<List<MikeInfoListSfBean>> o) -> RoomApi.getMicrophoneList(room.getRoomNo(), 3, o)).stream()
                    .filter(m -> m.getMikeIndex() == index).findFirst().orElseThrow().getUid();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void join(Room room) throws InterruptedException {
        // Only tells the server that the current token's user has joined. No IM connection is made
        // and RoomMicController is left untouched, so the app itself stays in whatever room it was
        // in.
        call(o -> RoomApi.joinRoom(room.getRoomNo(), 0, "", "", UserInfo.BuildSelf(), o));
    }

    @Test
    public void homeListShowsRoomsOnEachRefreshAndFollowedRooms() throws Exception {
        // The first signIn is the owner, and createRoom runs under its token.
        signIn();
        Room room = createRoom("晚安电台");
        // The viewer signs in last, so the presenter's loads and the follow below all run as the
        // viewer.
        Session viewer = new Session(signIn());
        AtomicReference<RoomsInfo> shown = new AtomicReference<>();
        RoomListView view = new RoomListView() {
            public void showRoomInfo(RoomsInfo info) { shown.set(info); }
            public void showRoomError(int code) { }
            public void showRankBanner(RankBannerInfo info) { }
            public void showRankBannerError() { }
        };
        RoomListPresenter presenter = new RoomListPresenter(view);
        presenter.loadRoomList(0, 30, true, "", "");
        RoomsInfo list = waitFor(shown::get, "the room list");
        // The tag "11" given by createRoom is expected to come back as the tag name 交友 on the
        // room's row.
        assertTrue(list.data.stream().anyMatch(r -> r.roomNo == room.getRoomNo() && "晚安电台".equals(r.roomTitle) && "交友".equals(r.tagName)));
        // a refresh sends the rooms the list shows (VoiceRecommendFragment.refreshData) and lists them again
        shown.set(null);
        // shown was cleared just before this call, so the wait can only return the list from this
        // second load and not the first one.
        presenter.loadRoomList(0, 30, true, "", String.valueOf(room.getRoomNo()));
        assertTrue(waitFor(shown::get, "the refreshed list").data.stream().anyMatch(r -> r.roomNo == room.getRoomNo()));

        // The follow goes out under the viewer's token, which is still current since the viewer's
        // signIn.
        call(o -> RoomApi.followUser(room.getRoomNo(), 0, UserInfo.BuildSelf(), o));
        // Cleared again for the same reason, so the wait below only sees the followed-rooms list.
        shown.set(null);
        // Loads by the viewer's uid. The test expects the followed room first in that list, and
        // the room info read under the viewer's token to report it as followed.
        presenter.loadRoomById(viewer.user.uid);
        assertEquals(room.getRoomNo(), waitFor(shown::get, "followed rooms").data.get(0).roomNo);
        assertTrue(info(room).isFollow());
        // Keeps the anonymous view strongly reachable until every callback above has been awaited.
        Reference.reachabilityFence(view);
    }

    @Test
    public void searchFindsRoomsByTitle() throws Exception {
        // The owner is also the one who searches, so the search runs under the owner's token.
        User owner = signIn();
        Room room = createRoom("周末桌游局");
        AtomicReference<RoomsInfo> found = new AtomicReference<>();
        AtomicReference<List<String>> hot = new AtomicReference<>();
        FindView view = new FindView() {
            public void showAudioRooms(List<RoomsInfo.AudioRoomInfo> rooms) { }
            public void showAudioRoomsError(int code) { }
            public void showSearchResult(RoomsInfo rooms) { found.set(rooms); }
            public void showSearchError(int code) { }
            public void showHotKeywords(List<String> keywords) { hot.set(keywords); }
        };
        FindPresenter presenter = new FindPresenter(view);
        // Searches with a part of the title 周末桌游局, not the whole of it.
        presenter.searchRooms("桌游");
        // Only the first row is read, so the test expects this room to rank first for that term.
        RoomsInfo.AudioRoomInfo row = waitFor(found::get, "search by title").data.get(0);
        assertEquals(room.getRoomNo(), row.roomNo);
        // the row's room number line (SearchRoomDialog) and its heat (RoomViewHolder)
        assertEquals(owner.uid, row.curUser.nid);
        assertNotNull(row.hot);
        presenter.loadHotKeywords();
        // The hot keywords are expected to contain the full title of the room just made.
        assertTrue(waitFor(hot::get, "hot keywords").contains("周末桌游局"));
        // Keeps the view reachable through both waits above.
        Reference.reachabilityFence(view);
    }

    @Test
    public void enterARoomSeeOthersComeAndGoAndLeave() throws Exception {
        // Owner, other and me sign in in that order. Me signs in last, so the app's own user is
        // me.
        Session owner = new Session(signIn());
        Room room = createRoom("聊天室");
        Session other = new Session(signIn());
        Session me = new Session(signIn());
        // Registered before the room is entered; the waits below read the user list it keeps.
        RoomUserManager.getInstance().register();
        Room entered = enter(room);
        assertEquals("聊天室", entered.getRoomTitle());
        // Both the room's uid and its owner object must carry the owner's uid.
        assertEquals(owner.user.uid, entered.getUid());
        assertEquals(owner.user.uid, entered.getOwner().getUid());
        // enter returns before the user list has me in it, so the test waits for me to appear.
        waitFor(() -> RoomUserManager.getInstance().getUserById(me.user.uid), "me in the room's user list");

        // the other user's calls, while this app's user stays me
        LoginManager.getInstance().saveToken(other.token);
        // A server-side join as the other user. The other user never enters through the app, so
        // this app learns of the arrival only from the room's news.
        join(room);
        waitFor(() -> RoomUserManager.getInstance().getUserById(other.user.uid), "the other user come in");
        // Two online: me, entered through the app, and the other user. The owner never joined.
        assertEquals(2, info(room).getOnlineCount());
        // The other user's token is still current, so this leave is theirs.
        call(o -> RoomApi.leaveRoom(room.getRoomNo(), 3, UserInfo.BuildSelf(), o));
        // The supplier turns "no such user" into true, because the wait only ends on a non-null
        // value.
        waitFor(() -> RoomUserManager.getInstance().getUserById(other.user.uid) == null ? true : null, "the other user gone");

        // Me's token is restored first, so the app leaves the room as me.
        me.use();
        RoomMicController.getInstance().leaveRoom();
        // Polls the server until nobody is online.
        waitFor(() -> info(room).getOnlineCount() == 0 ? true : null, "the room left");
        // The keep-alive call after leaving is expected to fail with 40015, the same code
        // roomMessagesReachTheRoomAndBansStopThem expects for a message sent before joining.
        assertEquals(40015, failure((BaseObserver<StayAliveRespBean> o) -> RoomApi.keepRoomAlive(room.getRoomNo(), 3, 0, o)).getCode());
    }

    @Test
    public void aRoomSwitchWhoseJoinLandsFirstStaysInTheNewRoom() throws Exception {
        // Three sign-ins: the owner of the old room, the owner of the next one, and then the user
        // who switches between them.
        signIn();
        Room old = createRoom("旧房间");
        signIn();
        Room next = createRoom("新房间");
        signIn();
        // The switching user joins the old room first.
        join(old);
        // a switch sends the leave of the old room beside the join of the next (AppRouter.enterRoomNow): the join lands first
        join(next);
        // The old room's leave goes out after the next room's join, as in a switch where the join
        // lands first. The keep-alive on the next room must still succeed afterwards.
        call(o -> RoomApi.leaveRoom(old.getRoomNo(), 3, UserInfo.BuildSelf(), o));
        assertNotNull(call((BaseObserver<StayAliveRespBean> o) -> RoomApi.keepRoomAlive(next.getRoomNo(), 3, 0, o)));
        call(o -> RoomApi.leaveRoom(next.getRoomNo(), 3, UserInfo.BuildSelf(), o));
        // Zero once the switching user leaves, since neither owner joined their own room.
        assertEquals(0, info(next).getOnlineCount());
    }

    @Test
    public void theHomesDailyGuideOffersAnotherRoomThanTheOneShown() throws Exception {
        signIn();
        createRoom("引导房");
        signIn();
        createRoom("另一间");
        signIn();
        // The explicit type witness is needed here: the result is chained into getRoomInfo(), so
        // the lambda gets no target type to infer GuideRoomInfo from.
        int shown = JobTest.<GuideRoomInfo>call(o -> UserApi.getRegisterRecommendRooms(0, o)).getRoomInfo().getRoomNo();
        // the daily guide (HomeActivity.loadGuideRoom) sends the room it showed last
        GuideRoomInfo daily = JobTest.<GuideRoomInfo>call(o -> UserApi.getNewUserRecommendRooms(shown, 1, o));
        assertNotEquals(shown, daily.getRoomInfo().getRoomNo());
    }

    @Test
    public void lockedRoomNeedsItsPassword() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("私密房");
        // After this setting, under key "54" with "1234", the room reports pwStatus 1, and only a
        // join with "1234" succeeds.
        org.json.JSONObject settings = new org.json.JSONObject().put("54", "1234");
        // Runs under the owner's token, which is still current from the room's creation.
        call(o -> RoomApi.updateRoomAdmin("", UserInfo.BuildSelf(), settings, o));
        // A new user, the one who tries to join the locked room.
        signIn();
        assertEquals(1, info(room).getPwStatus());
        // A wrong code, 0000, is refused with 40031.
        assertEquals(40031, failure(o -> RoomApi.joinRoom(room.getRoomNo(), 0, "0000", "", UserInfo.BuildSelf(), o)).getCode());
        call(o -> RoomApi.joinRoom(room.getRoomNo(), 0, "1234", "", UserInfo.BuildSelf(), o));
        // One online: the new user. The owner never joined.
        assertEquals(1, info(room).getOnlineCount());
    }

    /** A digit typed again into a box of the locked room's password dialog (quick match's) that holds it stays: the code is still whole. */
    @Test
    public void lockedRoomPasswordKeepsADigitTypedAgain() throws Exception {
        signIn();
        // A plain Activity is enough to host the dialog.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalvetor.mutter.ui.room.dialog.LockRoomDialog dialog = new com.jalvetor.mutter.ui.room.dialog.LockRoomDialog(screen)
                .setConfirmText(R.string.call_confirm);
        dialog.show();
        // The four code boxes, one per digit.
        EditText[] boxes = {dialog.findViewById(R.id.et_code_1), dialog.findViewById(R.id.et_code_2),
                dialog.findViewById(R.id.et_code_3), dialog.findViewById(R.id.et_code_4)};
        // Fills the boxes with 1, 2, 3 and 4.
        for (int i = 0; i < 4; i++) {
            boxes[i].getText().append(String.valueOf(i + 1));
        }
        // Types into box 0 the same digit it already holds, and does the same for box 3. Each box
        // must still show just that one digit.
        boxes[0].getText().append("1");
        boxes[3].getText().append("4");
        assertEquals("1", boxes[0].getText().toString());
        assertEquals("4", boxes[3].getText().toString());
        // Confirm stays enabled because all four boxes still hold their digits.
        assertTrue(dialog.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void takeAMicAndSeeOthersTakeTheirs() throws Exception {
        // The owner, who only creates the room.
        signIn();
        Room room = createRoom("麦位房");
        // The other user joins through the server alone, and later takes a seat that way.
        Session other = new Session(signIn());
        join(room);
        // Me signs in last and enters through the app, so the app's seat state is me's view of the
        // room.
        Session me = new Session(signIn());
        enter(room);
        try {
            AtomicReference<Object> up = new AtomicReference<>();
            // The callback stores either the seat index or a "failed <code>" string. A failure
            // then makes the equality on the next check fail, with the code shown.
            RoomMicController.getInstance().upMic(2, new RoomMicController.UpMicCallback() {
                public void onUpMicSucceeded(int micIndex) { up.set(micIndex); }
                public void onUpMicFailed(int code, String message) { up.set("failed " + code); }
            });
            // Compares int 2 with the awaited Object, an Integer when the call succeeds.
            assertEquals(2, waitFor(up::get, "the mic"));
            assertTrue(RoomMicController.getInstance().isSelfOnMic());
            // The server's mic list must agree with the app that me sits on seat 2.
            assertEquals(me.user.uid, seated(room, 2));

            // the other user's calls, while this app's user stays me (it drops room news about itself)
            LoginManager.getInstance().saveToken(other.token);
            // The other user's token is current here, so this call seats the other user on mic 1.
            call(o -> RoomApi.moveMicrophoneUp(room.getRoomNo(), 3, 1, UserInfo.BuildSelf(), o));
            // Reads the app's seat state and waits for room news to bring the other user onto mic
            // 1.
            waitFor(() -> onMic(1) == other.user.uid ? true : null, "the other user on mic 1, in my room");

            me.use();
            // Back under me's token, the app leaves the seat. The wait checks the server's seat,
            // not the app's.
            RoomMicController.getInstance().leaveMic();
            waitFor(() -> seated(room, 2) == 0 ? true : null, "the mic left");
        } finally {
            // Runs even when a step above failed with the other user's token still current, so
            // that leaveRoom always goes out as me.
            me.use();
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** The owner's tap on a seat takes the host seat, which the app and the server both number -1. */
    @Test
    public void theOwnerTakesTheHostSeat() throws Exception {
        Session owner = new Session(signIn());
        // The owner enters their own room, so the owner's app holds it.
        Room room = enter(createRoom("主持房"));
        try {
            AtomicReference<Object> up = new AtomicReference<>();
            RoomMicController.getInstance().upMic(-1, new RoomMicController.UpMicCallback() {
                public void onUpMicSucceeded(int micIndex) { up.set(micIndex); }
                public void onUpMicFailed(int code, String message) { up.set("failed " + code); }
            });
            // -1 is reported back unchanged by the callback.
            assertEquals(-1, waitFor(up::get, "the host seat"));
            // The server's mic list holds the owner at index -1.
            assertEquals(owner.user.uid, seated(room, -1));
            // The app's seat for -1 must also show the owner once its state catches up.
            waitFor(() -> onMic(-1) == owner.user.uid ? true : null, "the owner on the host seat, in the app");
        } finally {
            // Leaves the room even if a check above failed.
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** A new title and a mic name the owner sets reach the room's users at once, as room news (13 and 22). */
    @Test
    public void ownersNewTitleAndMicNameReachTheRoomAtOnce() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("旧名房");
        Session me = new Session(signIn());
        // The title goes under key "1". The test then expects the room's title to read 新名房.
        org.json.JSONObject title = new org.json.JSONObject().put("1", "新名房");
        // Me, the last signed in, enters through the app before the owner makes any change.
        enter(room);
        try {
            // The owner's token is put in place for the two owner calls; the app's user stays me.
            LoginManager.getInstance().saveToken(owner.token);
            call(o -> RoomApi.updateRoomAdmin("", UserInfo.BuildSelf(), title, o));
            // Names mic 2 "DJ" in a room of type 3.
            call((BaseObserver<Object> o) -> RoomApi.setMicrophoneName(room.getRoomNo(), 3, 2, "DJ", o));
            me.use();
            // Both waits read RoomMicController, which changes only when the room news reaches
            // me's app.
            waitFor(() -> "新名房".equals(RoomMicController.getInstance().getRoom().getRoomTitle()) ? true : null, "the new title in my room");
            waitFor(() -> "DJ".equals(RoomMicController.getInstance().getMic(2).getMiccustomName()) ? true : null, "the mic name in my room");
        } finally {
            me.use();
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** The owner's invitation (the seat menu's "Invite to mic") puts a user on the seat, and that user's app takes it. */
    @Test
    public void theOwnersInvitationPutsAUserOnASeat() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("邀请房");
        // in the room, as the owner's app is: the app's heartbeat may go out under the owner's token during its call
        join(room);
        Session me = new Session(signIn());
        // Built while me is the signed-in user, and passed below as the target of the owner's
        // call.
        UserInfo mine = UserInfo.BuildSelf();
        enter(room);
        try {
            LoginManager.getInstance().saveToken(owner.token);
            // Under the owner's token, UserDetailModel.blockUser with index 2 is the call that
            // seats me. The test expects seat 2 to hold me right after it.
            call((BaseObserver<Object> o) -> new UserDetailModel().blockUser(room.getRoomNo(), 3, mine, 2, o));
            me.use();
            // The server already shows me on seat 2 when the call returns; no wait.
            assertEquals(me.user.uid, seated(room, 2));
            // The app gets the seat later, from the room's news, so this is a wait.
            waitFor(() -> RoomMicController.getInstance().getSelfMicIndex() == 2 ? true : null, "my app on seat 2");
        } finally {
            me.use();
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** Seats the owner closed or muted load so in another user's app: closed 1, muted 3. */
    @Test
    public void closedAndMutedSeatsLoadAsSuch() throws Exception {
        signIn();
        Room room = createRoom("封麦房");
        // The owner closes seat 1 and mutes seat 2 before anyone else enters.
        call(o -> RoomApi.lockMicrophone(room.getRoomNo(), 3, 1, o));
        call(o -> RoomApi.banMicrophoneVoice(room.getRoomNo(), 3, 2, o));
        // A second user who enters through the app and must load those states.
        signIn();
        enter(room);
        try {
            // Read straight after enter, with no wait: the states come with the room's seat load.
            // 1 is closed and 3 is muted.
            assertEquals(1, RoomMicController.getInstance().getMic(1).getMicState());
            assertEquals(3, RoomMicController.getInstance().getMic(2).getMicState());
        } finally {
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /**
     * The owner's card on a seated user (the seat's avatar) in a ten-mic room: Mic off mutes the seat (3, as the server has it), Mic on
     * unmutes it (2), Mic lock closes it (1) and the user leaves it.
     */
    @Test
    public void ownersCardMutesUnmutesAndLocksASeatedUser() throws Exception {
        Session owner = new Session(signIn());
        // Type 4 with tag "31": the ten-mic room.
        Room room = createRoom("闭麦房", 4, "31");
        Session other = new Session(signIn());
        // The other user joins and takes seat 1 through the server alone.
        join(room);
        call(o -> RoomApi.moveMicrophoneUp(room.getRoomNo(), 3, 1, UserInfo.BuildSelf(), o));
        // The owner's token and user are restored, so the owner's app enters the room.
        owner.use();
        enter(room);
        // The room screen is built after enter.
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        try {
            // Each step pairs a card button with the seat state expected after its click: Mic off
            // gives 3, Mic on gives 2, Mic lock gives 1.
            for (int[] step : new int[][]{{R.id.tv_mic_off, 3}, {R.id.tv_mic_on, 2}, {R.id.tv_mic_lock, 1}}) {
                // The card is opened again at each step by posting the seated user, and idle()
                // runs before the click so that the card is showing.
                EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(RoomMicController.getInstance().getMic(1).getMicUser()));
                idle();
                screen.findViewById(step[0]).performClick();
                // The app's state for the seat must reach the step's number.
                waitFor(() -> RoomMicController.getInstance().getMic(1).getMicState() == step[1] ? true : null, "the seat's state in the app");
                // The server's status for seat 1 must be that same number.
                assertEquals(step[1], call((BaseObserver<List<MikeInfoListSfBean>> o) -> RoomApi.getMicrophoneList(room.getRoomNo(), 3, o)).stream()
                        .filter(m -> m.getMikeIndex() == 1).findFirst().orElseThrow().getMikeStatus());
            }
            // Once locked, seat 1 is empty on the server.
            assertEquals(0, seated(room, 1));
        } finally {
            // both leave, so that the room does not rank above later tests' rooms
            LoginManager.getInstance().saveToken(other.token);
            call(o -> RoomApi.leaveRoom(room.getRoomNo(), 3, other.info(), o));
            // The owner leaves last, through the app.
            owner.use();
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** The welcome saved in the room's welcome dialog stays the user's when the room makes the dialog again. */
    @Test
    public void aSavedWelcomeStaysWhenTheWelcomeDialogIsMadeAgain() throws Exception {
        signIn();
        enter(createRoom("欢迎房", 4, "31"));
        // The room screen hosts both welcome dialogs.
        androidx.appcompat.app.AppCompatActivity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        SettingWelcomeDialog first = new SettingWelcomeDialog(screen);
        first.show();
        ((EditText) first.findViewById(R.id.et)).setText("欢迎光临");
        first.findViewById(R.id.tv_ok).performClick();
        // Saving is checked on LoginManager's user, which is updated when it completes.
        waitFor(() -> "欢迎光临".equals(LoginManager.getInstance().getUser().welcomeDesc) ? true : null, "the welcome saved");
        // A second dialog is made and shown. For two seconds, idle() runs every 10 ms so that
        // anything the new dialog does in that time has run. The saved welcome must still be there
        // afterwards.
        new SettingWelcomeDialog(screen).show();
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
        }
        assertEquals("欢迎光临", LoginManager.getInstance().getUser().welcomeDesc);
        // Leaves the room only after the last check.
        RoomMicController.getInstance().leaveRoom();
    }

    /** The user card's Close square closes the card. */
    @Test
    public void userCardsCloseSquareClosesTheCard() throws Exception {
        signIn();
        enter(createRoom("名片房", 4, "31"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        View card = screen.findViewById(R.id.block_room_user_card);
        // Posting the owner as the card's user opens the card.
        EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(RoomMicController.getInstance().getRoom().getOwner()));
        waitFor(() -> card.getVisibility() == View.VISIBLE ? true : null, "the user card");
        // performClick returns true only when a click listener handled the click.
        assertTrue(screen.findViewById(R.id.w_close).performClick());
        // The card must go to GONE, not INVISIBLE.
        waitFor(() -> card.getVisibility() == View.GONE ? true : null, "the card closed");
        RoomMicController.getInstance().leaveRoom();
    }

    /** A web page (Settings → User agreement, then back) leaves the room user card white, not see-through. */
    @Test
    public void userCardStaysWhiteAfterAWebPage() throws Exception {
        signIn();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The user agreement click starts the web page. Its intent, taken from the settings
        // screen's shadow, builds WebViewActivity, which is then backed out of.
        settings.findViewById(R.id.userAgree).performClick();
        Robolectric.buildActivity(WebViewActivity.class, org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity()).setup().get().onBackPressed();
        enter(createRoom("白卡房", 4, "31"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        // An alpha of 255 means a fully opaque background.
        assertEquals(255, screen.findViewById(R.id.slice_room_user_card).getBackground().getAlpha());
        RoomMicController.getInstance().leaveRoom();
    }

    /** The room's page, its view made again (detached, then attached), holds its blocks once, not twice. */
    @Test
    public void roomPageHoldsItsBlocksOnceWhenItsViewIsMadeAgain() throws Exception {
        signIn();
        enter(createRoom("重建房", 4, "31"));
        androidx.appcompat.app.AppCompatActivity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        androidx.fragment.app.FragmentManager manager = screen.getSupportFragmentManager();
        // Finds the room's home page among the screen's fragments; orElseThrow fails the test if
        // it is not there.
        androidx.fragment.app.Fragment page = manager.getFragments().stream()
                .filter(f -> f instanceof com.jalvetor.mutter.ui.room.fragment.RoomHomeFragment).findFirst().orElseThrow();
        // The number of blocks before the page's view is made again.
        int blocks = ((ViewGroup) page.requireView().findViewById(R.id.root_view)).getChildCount();
        // commitNow applies the detach and then the attach at once, so the view has been torn down
        // and rebuilt before the count is read again.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        assertEquals(blocks, ((ViewGroup) page.requireView().findViewById(R.id.root_view)).getChildCount());
        RoomMicController.getInstance().leaveRoom();
    }

    /** A noble bought with coins shows on its holder's user card (not on another's), and a tap on it opens the noble page. */
    @Test
    public void userCardShowsTheNobleThatOpensTheNoblePage() throws Exception {
        Session noble = new Session(signIn());
        // topUp runs before the order, since the noble is bought with coins.
        topUp("2");
        NobleSubscribeViewModel model = new NobleSubscribeViewModel();
        // observeForever lets the LiveData hold values without a lifecycle owner. The empty
        // observer only keeps it active for the polling of getValue below.
        model.getNobleOrder().observeForever(order -> { });
        model.requestOrder(12, 0, 0);
        waitFor(model.getNobleOrder()::getValue, "the noble order");
        // The room is created under the noble user's token. The other user signs in next and
        // enters it, so the card is seen from the other user's app.
        Room room = createRoom("贵族房", 4, "31");
        Session other = new Session(signIn());
        enter(room);
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        android.widget.ImageView icon = screen.findViewById(R.id.iv_nobile);
        // Opens the noble user's card.
        EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(noble.info()));
        waitFor(() -> icon.isShown() && icon.getDrawable() != null ? true : null, "the noble on the card");
        icon.performClick();
        // Takes the intent the noble icon's click started, from the Application's shadow. Its
        // DATA_URL must end in /noble_h5_url.
        android.content.Intent opened = org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertTrue(opened.getStringExtra("DATA_URL").endsWith("/noble_h5_url"));
        // Switches the card to the other user. The wait for tv_id to end with that uid shows the
        // card has changed before the icon is checked.
        EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(other.info()));
        TextView id = screen.findViewById(R.id.tv_id);
        waitFor(() -> id.getText().toString().endsWith(" " + other.user.uid) ? true : null, "the other's card");
        assertEquals(View.GONE, icon.getVisibility());
        RoomMicController.getInstance().leaveRoom();
    }

    /** Saved soul tags show on their holder's user card: the first tag of each group and the more mark; none on another's. */
    @Test
    public void userCardShowsTheSoulTagsTheUserSaved() throws Exception {
        Session tagged = new Session(signIn());
        com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel model = new com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel();
        androidx.lifecycle.LiveData<Object> saved = model.getTagDetail();
        // As in the noble test, the empty observer keeps the LiveData active for polling.
        saved.observeForever(v -> { });
        model.requestTagDetail("102,101,203,302");
        // The save is confirmed by the value true, compared as an Object.
        assertEquals(true, waitFor(saved::getValue, "the tags saved"));
        Room room = createRoom("灵魂签房", 4, "31");
        Session other = new Session(signIn());
        enter(room);
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        TextView first = screen.findViewById(R.id.tv_u_tag_1);
        EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(tagged.info()));
        waitFor(() -> first.isShown() ? true : null, "the tags on the card");
        // The three shown tags, joined with spaces, must read exactly 温柔 电影 聊天.
        assertEquals("温柔 电影 聊天", first.getText() + " " + ((TextView) screen.findViewById(R.id.tv_u_tag_2)).getText()
                + " " + ((TextView) screen.findViewById(R.id.tv_u_tag_3)).getText());
        assertTrue(screen.findViewById(R.id.iv_u_tag_more).isShown());
        EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(other.info()));
        TextView id = screen.findViewById(R.id.tv_id);
        waitFor(() -> id.getText().toString().endsWith(" " + other.user.uid) ? true : null, "the other's card");
        // The other user has no tags, so neither the first tag nor the more mark shows on their
        // card.
        assertFalse(first.isShown() || screen.findViewById(R.id.iv_u_tag_more).isShown());
        RoomMicController.getInstance().leaveRoom();
    }

    /**
     * The owner's card on another user in a 聊天室 (type 1) shows one of Message off / Message on, by the user's ban state:
     * Message off bans the user's room chat, then the card offers Message on, which lifts the ban.
     */
    @Test
    public void ownersCardInAChatRoomBansAndUnbansAUsersChat() throws Exception {
        Session owner = new Session(signIn());
        // Type 1 with tag "11", the 聊天室 room type.
        Room room = createRoom("禁言房", 1, "11");
        Session other = new Session(signIn());
        // The other user joins through the server only.
        join(room);
        owner.use();
        enter(room);
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        try {
            // The first pass bans the other user and the second lifts the ban.
            for (boolean ban : new boolean[]{true, false}) {
                // The button this pass clicks. The other button of the pair must be hidden at the
                // same time.
                View word = screen.findViewById(ban ? R.id.tv_message_off : R.id.tv_message_on);
                EventBus.getDefault().post(new com.jalvetor.mutter.event.UserIndexEvent(other.info()));
                waitFor(() -> word.isShown() ? true : null, "the card's ban word");
                assertFalse(screen.findViewById(ban ? R.id.tv_message_on : R.id.tv_message_off).isShown());
                word.performClick();
                // Polls the server for up to five seconds until the user's ban count agrees with
                // this pass. On timeout the loop just ends, and the send check below decides the
                // pass.
                long until = System.currentTimeMillis() + 5000;
                while ((call((BaseObserver<UserInfoSfBean> o) -> RoomApi.getRoomUser(room.getRoomNo(), 1, other.user.uid, o)).getBanIMTimes() > 0) != ban
                        && System.currentTimeMillis() < until) {
                    Thread.sleep(50);
                }
                // The message is sent as the other user: while banned it fails with 40033, and
                // once the ban is lifted it goes through.
                other.use();
                if (ban) {
                    assertEquals(40033, failure((BaseObserver<String> o) -> RoomApi.sendVoiceMessage(room.getRoomNo(), 1, other.user.uid, 1, "还在吗", "{}", o)).getCode());
                } else {
                    call((BaseObserver<String> o) -> RoomApi.sendVoiceMessage(room.getRoomNo(), 1, other.user.uid, 1, "回来了", "{}", o));
                }
                // The owner's token and user come back before the next pass opens the card.
                owner.use();
            }
        } finally {
            // The other user's leave goes out under their own token.
            LoginManager.getInstance().saveToken(other.token);
            call(o -> RoomApi.leaveRoom(room.getRoomNo(), 1, other.info(), o));
            owner.use();
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** Who the app shows on the seat of the room it is in (0: nobody). */
    private static int onMic(int index) {
        // Returns -1 when the app has no seat at that index, for example before any room has been
        // entered, 0 when the seat is empty, and otherwise the seated user's uid.
        Mic mic = RoomMicController.getInstance().getMic(index);
        UserInfo user = mic == null ? null : mic.getMicUser();
        return mic == null ? -1 : user == null ? 0 : user.getUid();
    }

    @Test
    public void lockedOrTakenSeatsRefuseAndOnlyAdminsLock() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("锁麦房");
        // A plain member joins, and trying to lock a seat is refused with 40007.
        signIn();
        join(room);
        assertEquals(40007, failure(o -> RoomApi.lockMicrophone(room.getRoomNo(), 3, 1, o)).getCode());
        // The same member takes seat 1.
        call(o -> RoomApi.moveMicrophoneUp(room.getRoomNo(), 3, 1, UserInfo.BuildSelf(), o));
        owner.use();
        // The owner locks seat 3.
        call(o -> RoomApi.lockMicrophone(room.getRoomNo(), 3, 3, o));
        // A third user joins to try the taken seat and the locked one.
        signIn();
        join(room);
        // The taken seat 1 gives 40016, and the locked seat 3 gives 40018.
        assertEquals(40016, failure(o -> RoomApi.moveMicrophoneUp(room.getRoomNo(), 3, 1, UserInfo.BuildSelf(), o)).getCode());
        assertEquals(40018, failure(o -> RoomApi.moveMicrophoneUp(room.getRoomNo(), 3, 3, UserInfo.BuildSelf(), o)).getCode());
        // A request with index 0 is expected to return 2, the seat left free; the cast unboxes the
        // result.
        assertEquals(2, (int) call(o -> RoomApi.moveMicrophoneUp(room.getRoomNo(), 3, 0, UserInfo.BuildSelf(), o)));
    }

    @Test
    public void roomToolsFollowTheCallersRole() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("工具房");
        signIn();
        join(room);
        // A plain member's tools must match this exact list, in this order.
        assertEquals(List.of(105L, 106L, 104L, 118L, 1000000000000001001L, 1000000000000001002L, 116L, 107L, 117L, 119L, 120L), toolTypes());
        owner.use();
        // containsAll only checks that the owner gets these three too; the rest of the owner's
        // list is not checked.
        assertTrue(toolTypes().containsAll(List.of(109L, 113L, 114L)));
    }

    /** The play types of the room tools the app offers the signed-in user in the room. */
    private static List<Long> toolTypes() {
        List<Long> types = new ArrayList<>();
        // blockingFirst blocks the test thread until the first result arrives, then flattens each
        // group's play types in order.
        for (RoomToolbarListBean tools : RoomRequests.getToolbarPlayList().blockingFirst().dataInfo) {
            tools.getToolbarPlayList().forEach(play -> types.add(play.getToolbarPlayType()));
        }
        return types;
    }

    /** Collects the room chat messages the app's IM dispatcher posts. */
    public static class Heard {
        /**
         * A copy-on-write list, because the thread that posts the event writes to it while the
         * test thread reads it in its waits.
         */
        final List<AtMessage> messages = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds this public method by its annotation and calls it for each posted
         * AtMessage while the object is registered.
         */
        @Subscribe
        public void on(AtMessage m) {
            messages.add(m);
        }
    }

    @Test
    public void roomMessagesReachTheRoomAndBansStopThem() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("聊天");
        Session talker = new Session(signIn());
        // The talker has not joined yet, so sending fails with 40015.
        assertEquals(40015, failure((BaseObserver<String> o) -> RoomApi.sendVoiceMessage(room.getRoomNo(), 3, talker.user.uid, 1, "hi", "{}", o)).getCode());
        // The talker joins through the server only.
        join(room);
        Session listener = new Session(signIn());
        // The listener, the last signed in, enters through the app and hears the room.
        enter(room);
        Heard heard = new Heard();
        // Registered after the entry, so only messages sent from here on are collected.
        EventBus.getDefault().register(heard);
        try {
            talker.use();
            call((BaseObserver<String> o) -> RoomApi.sendVoiceMessage(room.getRoomNo(), 3, talker.user.uid, 1, "大家好", "{}", o));
            // The first collected message must carry the talker's text and uid.
            AtMessage got = waitFor(() -> heard.messages.isEmpty() ? null : heard.messages.get(0), "the message in the room");
            assertEquals("大家好", got.message);
            assertEquals(talker.user.uid, got.userId);

            // Under the talker's token, an attempt to ban the owner is refused with 40007.
            assertEquals(40007, failure(o -> RoomApi.banMessage(room.getRoomNo(), 3, owner.user.uid, 10, UserInfo.BuildSelf(), owner.info(), o)).getCode());
            owner.use();
            // as RoomSfModel sends it: room, type, target uid, minutes, [acting user, target]
            call(o -> RoomApi.banMessage(room.getRoomNo(), 3, talker.user.uid, 10, UserInfo.BuildSelf(), talker.info(), o));
            talker.use();
            // While banned, the talker's message is refused with 40033.
            assertEquals(40033, failure((BaseObserver<String> o) -> RoomApi.sendVoiceMessage(room.getRoomNo(), 3, talker.user.uid, 1, "还在吗", "{}", o)).getCode());
            owner.use();
            // The owner lifts the ban with the same targets, without the minutes.
            call(o -> RoomApi.unbanMessage(room.getRoomNo(), 3, talker.user.uid, UserInfo.BuildSelf(), talker.info(), o));
            talker.use();
            call((BaseObserver<String> o) -> RoomApi.sendVoiceMessage(room.getRoomNo(), 3, talker.user.uid, 1, "回来了", "{}", o));
            // Two collected messages means the refused one was never delivered and the message
            // after the unban was.
            waitFor(() -> heard.messages.size() == 2 ? true : null, "the second message");
        } finally {
            EventBus.getDefault().unregister(heard);
            // The listener's token and user come back, so the app leaves the room as the listener.
            listener.use();
            RoomMicController.getInstance().leaveRoom();
        }
    }

    @Test
    public void ownerMakesAnAdminWhoKicksAndSetsTheBackground() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("管理房");
        Session admin = new Session(signIn());
        Session guest = new Session(signIn());
        // The guest signs in last and enters through the app, which is where the kick is heard.
        enter(room);
        Kicks kicks = new Kicks();
        EventBus.getDefault().register(kicks);
        // Under the guest's token, kicking the admin is refused with 40007.
        assertEquals(40007, failure(o -> RoomApi.kickFromRoom(room.getRoomNo(), 3, admin.info(), 0, o)).getCode());
        owner.use();
        RoomAdminViewModel admins = new RoomAdminViewModel();
        // The owner adds the admin through the view model. The first value of its result must be
        // true.
        admins.addRoomAdmin(room.getRoomNo(), 3, admin.info());
        assertTrue(waitFor(() -> admins.getAddResultLiveData().getValue(), "the admin added").getFirst());
        // The server's admin list then starts with the admin.
        assertEquals(admin.user.uid, call((BaseObserver<List<UserInfoSfBean>> o) -> RoomApi.getRoomAdminList(room.getRoomNo(), 3, o)).get(0).getUid());

        admin.use();
        // RoomKickMenuBlock's "ten minutes", in ms; the guest's app hears the kick (command 7) as RoomManager reads it
        call(o -> RoomApi.kickFromRoom(room.getRoomNo(), 3, guest.info(), 10 * 60 * 1000L, o));
        UserOperateMessage kick = waitFor(() -> kicks.got.isEmpty() ? null : kicks.got.get(0), "the kick in the room");
        // Unregistered as soon as the first operation has arrived.
        EventBus.getDefault().unregister(kicks);
        assertEquals(1, kick.operateType);
        assertEquals(guest.user.uid, kick.toUserId);
        assertEquals(600_000, kick.time);
        // Fetched under the admin's token; the guest is first on the room's blacklist.
        List<UserInfoSfBean> black = call(o -> RoomApi.getUserBlackList(room.getRoomNo(), "3", 0, 20, o));
        assertEquals(guest.user.uid, black.get(0).getUid());
        // No one is online: the guest was kicked, and neither the owner nor the admin ever joined.
        assertEquals(0, info(room).getOnlineCount());
        List<RoomBglListBean> bgs = call(o -> RoomApi.getRoomBackgroundList(3, room.getRoomNo(), o));
        // The admin picks the second background, and the room's background becomes that entry's
        // image.
        call(o -> RoomApi.chooseBackground(room.getRoomNo(), 3, bgs.get(1).roomBgId, o));
        assertEquals(bgs.get(1).roomBgImg, info(room).getRoomBg());
        guest.use();
        // The kicked guest cannot join again (40010) and cannot pick a background either (40007).
        assertEquals(40010, failure(o -> RoomApi.joinRoom(room.getRoomNo(), 0, "", "", UserInfo.BuildSelf(), o)).getCode());
        assertEquals(40007, failure(o -> RoomApi.chooseBackground(room.getRoomNo(), 3, bgs.get(0).roomBgId, o)).getCode());
        RoomMicController.getInstance().leaveRoom();
    }

    /** Collects the users' operations (kicks) the app's IM dispatcher posts. */
    public static class Kicks {
        final List<UserOperateMessage> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(UserOperateMessage m) {
            got.add(m);
        }
    }

    @Test
    public void roomMusicUploadSearchAndPlay() throws Exception {
        signIn();
        Room room = createRoom("音乐房");
        // The owner joins their own room, so the play and stop calls below run as a member.
        join(room);
        // A three-byte temporary file stands in as the song's content and is removed when the JVM
        // exits.
        File file = File.createTempFile("song", ".mp3");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        SongInfo song = new SongInfo(null, "夜曲", "歌手甲", file.getPath(), 0, 0, 180_000, 3);
        AtomicReference<Object> saved = new AtomicReference<>();
        // The observer stores the data or the exception. A success whose data is null leaves the
        // reference null, so the wait keeps going.
        RoomApi.uploadMusic(song, new ApiObserver<Object>() {
            public void onSuccess(Object data) { saved.set(data); }
            public void onFailure(ApiException e) { saved.set(e); }
        });
        assertFalse(waitFor(saved::get, "the upload") instanceof ApiException);
        // The first search result must be the uploaded song's singer.
        List<MusicBean> found = call(o -> RoomApi.searchMusic("夜曲", 0, o));
        assertEquals("歌手甲", found.get(0).getMusicSinger());
        // as MusicManager sends it: the song's description goes as its name
        call(o -> RoomApi.playMusic(room.getRoomNo(), 3, found.get(0).getMusicId(), "{\"name\":\"夜曲\"}", o));
        // The room's music, read from the server, names the song.
        assertTrue(info(room).getMusic().contains("夜曲"));
        call(o -> RoomApi.stopMusic(room.getRoomNo(), 3, o));
        // After the stop, either null or an empty string passes; info is fetched again for each of
        // the two checks.
        assertTrue(info(room).getMusic() == null || info(room).getMusic().isEmpty());
        // the music search screen lists what the search finds
        Activity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        // The search starts from the keyboard's search action on the text just set.
        EditText content = search.findViewById(R.id.search_content);
        content.setText("夜曲");
        content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.music_rv);
        waitFor(() -> rows.getChildCount() > 0 ? true : null, "the found song");
        // The first row's song name must start with 夜曲.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.song_name_tv)).getText().toString().startsWith("夜曲"));
    }

    /** A song added to the room's playlist shows in the playlist block's list (MusicPlayerPresenter's view). */
    @Test
    public void songAddedToTheRoomPlaylistShowsInItsList() throws Exception {
        signIn();
        AtomicReference<List<SongInfo>> shown = new AtomicReference<>();
        PlayListView view = new PlayListView() {
            public void updateProgress(long position, long duration) { }
            public void showEmptyError() { }
            public void showLoadError() { }
            // Copies the list, so later changes to the presenter's list don't alter what was
            // shown.
            public void setSongList(List<SongInfo> songs) { shown.set(new ArrayList<>(songs)); }
            public void updatePlayState(int state, int mode, int songPosition) { }
            public void onPlaybackEnded() { }
        };
        MusicPlayerPresenter presenter = new MusicPlayerPresenter(view);
        SongInfo song = new SongInfo(null, "晚风", "歌手乙", "/music/晚风.mp3", 0, 0, 180_000, 3);
        // No wait follows: the test expects setSongList to have run by the time addSong's observer
        // completes.
        call(o -> MusicManager.getInstance().addSong(song, o));
        assertEquals("晚风", shown.get().get(shown.get().size() - 1).getName());
        // Unregisters the presenter once the check is done.
        presenter.unregister();
        Reference.reachabilityFence(view);
    }

    /** The room play list's Delete (btn_delete) takes its row's song out of the list: one row fewer. */
    @Test
    public void playListDeleteRemovesTheRow() throws Exception {
        signIn();
        enter(createRoom("歌单房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        // Two songs are added before the list is opened.
        call(o -> MusicManager.getInstance().addSong(new SongInfo(null, "晚风", "歌手乙", "/music/晚风.mp3", 0, 0, 180_000, 3), o));
        call(o -> MusicManager.getInstance().addSong(new SongInfo(null, "夜曲", "歌手甲", "/music/夜曲.mp3", 0, 0, 200_000, 3), o));
        // the tools dialog's 音乐 shows the play list
        EventBus.getDefault().post(new SkipEvent());
        // Lets the posted SkipEvent open the play list.
        idle();
        RecyclerView rows = screen.findViewById(R.id.rv_playList);
        int before = rows.getAdapter().getItemCount();
        // At least two, not exactly two, since other tests may already have added songs to the
        // list.
        assertTrue(before >= 2);
        // Deletes the song of the first visible row.
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(before - 1, rows.getAdapter().getItemCount());
        RoomMicController.getInstance().leaveRoom();
    }

    /** The room screen builds with all its blocks, and its gift button opens the gift panel with its receivers. */
    @Test
    public void roomScreenOpensTheGiftPanelWithReceivers() throws Exception {
        signIn();
        enter(createRoom("开黑房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        // Lets the screen finish building its blocks before the gift button is tapped.
        idle();
        screen.findViewById(R.id.iv_gift).performClick();
        View panel = screen.findViewById(R.id.slice_room_gift);
        waitFor(() -> panel.getVisibility() == View.VISIBLE ? true : null, "the gift panel");
        RecyclerView receivers = screen.findViewById(R.id.rvReceiverSelection);
        // The receiver list must have at least one entry.
        waitFor(() -> receivers.getAdapter().getItemCount() > 0 ? true : null, "the receivers");
    }

    /** The online strip's share button (tv_stop) opens the room's invite panel. */
    @Test
    public void roomShareButtonOpensTheInvitePanel() throws Exception {
        signIn();
        enter(createRoom("分享房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        idle();
        View panel = screen.findViewById(R.id.block_room_invite);
        // The invite panel starts hidden, as GONE.
        assertEquals(View.GONE, panel.getVisibility());
        screen.findViewById(R.id.tv_stop).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE ? true : null, "the invite panel");
    }

    /** The room bar's func button opens the tool menu, whose task entry opens the daily task page; the tools button opens the tools dialog. */
    @Test
    public void roomBarOpensTheToolMenuAndTheToolsDialog() throws Exception {
        signIn();
        enter(createRoom("菜单房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        // Lets the room screen finish building before the menu is opened.
        idle();
        View menu = screen.findViewById(R.id.rl_room_menu);
        screen.findViewById(R.id.iv_func).performClick();
        waitFor(() -> menu.getVisibility() == View.VISIBLE ? true : null, "the tool menu");
        screen.findViewById(R.id.task).performClick();
        // Each getNextStartedActivity call takes the next started intent from the queue, so the
        // poll skips any other intents until the daily task page's intent comes.
        waitFor(() -> {
            android.content.Intent opened = org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            return opened != null && WebDailyTaskActivity.class.getName().equals(opened.getComponent().getClassName()) ? opened : null;
        }, "the daily task page");
        screen.findViewById(R.id.iv_tools_more).performClick();
        // The tools button must have shown RoomToolsMoreFunctionDialog as the most recent dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof RoomToolsMoreFunctionDialog);
        RoomMicController.getInstance().leaveRoom();
    }

    /** The bar's Mic shows once the owner's room screen has seated him on the host seat, and goes when he leaves it. */
    @Test
    public void roomBarOffersMicWhileTheUserIsSeated() throws Exception {
        signIn();
        enter(createRoom("话筒房"));
        // Both permissions are granted before the room screen is built, which is when it seats the
        // owner on the host seat.
        org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        View mic = screen.findViewById(R.id.iv_mute_btn);
        waitFor(() -> mic.getVisibility() == View.VISIBLE ? true : null, "the bar's Mic");
        RoomMicController.getInstance().leaveMic();
        // Checked right after leaveMic with no wait, so the button is expected to hide at once.
        assertEquals(View.GONE, mic.getVisibility());
        RoomMicController.getInstance().leaveRoom();
    }

    /** The owner's mic countdown (the menu's Count down: a seat, 1分钟, 开始计时) shows its seconds on the seat. */
    @Test
    public void micCountdownShowsOnTheSeat() throws Exception {
        signIn();
        enter(createRoom("计时房", 4, "31"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        idle();
        // A FollowEvent is posted and idled before the three clicks: the seat, 1分钟 and 开始计时.
        EventBus.getDefault().post(new FollowEvent());
        idle();
        screen.findViewById(R.id.emoji_container_b).performClick();
        screen.findViewById(R.id.tvTime1).performClick();
        screen.findViewById(R.id.tvOk).performClick();
        TextView count = screen.findViewById(R.id.countdown_view);
        // Accepts 60s or 50s to 59s, the first seconds of a one-minute countdown; for example
        // "57s" matches and "49s" does not.
        waitFor(() -> count.isShown() && count.getText().toString().matches("(60|5\\d)s") ? true : null, "the seat's countdown");
        RoomMicController.getInstance().leaveRoom();
    }

    /** An emoji picked in the room's emoji panel is sent and shown in the room's chat. */
    @Test
    public void emojiPickedInThePanelShowsInTheChat() throws Exception {
        signIn();
        enter(createRoom("表情房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        idle();
        screen.findViewById(R.id.iv_emoj).performClick();
        idle();
        // The emoji pager's first child is taken to be the first page's RecyclerView, and the item
        // at index 1 on it is picked.
        RecyclerView page = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.vpEmoji)).getChildAt(0);
        page.getChildAt(1).performClick();
        waitFor(() -> RoomMessageManager.getInstance().getMessages().stream()
                .anyMatch(m -> m.getMessageType() == 2 && "emoj/dog/2.gif|emoj/dog/2.gif".equals(m.getContent())) ? true : null, "the emoji in the chat");
        RoomMicController.getInstance().leaveRoom();
    }

    /** An @ from a seat opens the room's input with the name; sending closes it and the room's bottom bar is back. */
    @Test
    public void atFromASeatOpensTheInputAndSendingBringsTheBarBack() throws Exception {
        signIn();
        enter(createRoom("输入房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        idle();
        // A user built locally, with uid 1 and the name 小明, as the target of the @.
        UserInfo other = new UserInfo();
        other.setUid(1);
        other.setUserName("小明");
        EventBus.getDefault().post(new com.jalvetor.mutter.event.UserSelectEvent(other));
        EditText input = screen.findViewById(R.id.et_msg);
        waitFor(() -> input.isShown() ? true : null, "the input");
        // The input holds the name after "@", followed by one space.
        assertEquals("@小明 ", input.getText().toString());
        // The gift button is hidden while the input is showing, and shows again after the send.
        assertFalse(screen.findViewById(R.id.iv_gift).isShown());
        screen.findViewById(R.id.mIvSend).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.iv_gift).isShown());
        RoomMicController.getInstance().leaveRoom();
    }

    /** The room bubble (BaseActivity's FloatingRoomView, its close square btn_avatar) is not over the room's own screen; another screen shows it. */
    @Test
    public void theRoomBubbleShowsOnOtherScreensButNotOverTheRoom() throws Exception {
        signIn();
        enter(createRoom("泡泡房"));
        // The room screen has no bubble view at all, so findViewById returns null.
        assertNull(Robolectric.buildActivity(RoomActivity.class).setup().get().findViewById(R.id.btn_avatar));
        // Another screen built while a room is entered shows the bubble.
        assertTrue(Robolectric.buildActivity(BillPerActivity.class).setup().get().findViewById(R.id.btn_avatar).isShown());
        RoomMicController.getInstance().leaveRoom();
    }

    /** Seven horn notices of type 65: with more than five waiting, the room's banner hands the oldest to the second lane (float_layout), which shows it. */
    @Test
    public void hornNoticeHandedToTheSecondLaneIsShown() throws Exception {
        signIn();
        enter(createRoom("喇叭房"));
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        idle();
        try {
            // Posts seven horn notices of type 65, named 用户1 to 用户7 in order.
            for (int i = 1; i <= 7; i++) {
                com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage notice = new com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage();
                notice.setType(65);
                notice.setUserName("用户" + i);
                notice.setRoomName("喇叭房");
                EventBus.getDefault().post(notice);
            }
            idle();
            ViewGroup lane = screen.findViewById(R.id.float_layout).findViewById(R.id.ll_room_red_join);
            // The second lane holds exactly one row, and its text must start with 用户2.
            assertEquals(1, lane.getChildCount());
            assertTrue(((TextView) lane.getChildAt(0).findViewById(R.id.tvDesDes)).getText().toString().startsWith("用户2"));
        } finally {
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** A follow dialog made after an earlier follow on the room's screen (RoomFollowDialog) tells no follow until its own. */
    @Test
    public void aNewFollowDialogTellsNoFollowBeforeItsOwn() throws Exception {
        Session owner = new Session(signIn());
        Room room = createRoom("关注房");
        signIn();
        enter(room);
        Follows follows = new Follows();
        // Registered before either dialog is made, so every follow they tell is collected.
        EventBus.getDefault().register(follows);
        try {
            RoomActivity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
            RoomFollowDialog first = new RoomFollowDialog(screen);
            // The first dialog is shown for the owner with 1 and followed by a click. The wait
            // ends on the first code collected.
            first.showUser(owner.info(), 1);
            first.findViewById(R.id.tvFollow).performClick();
            waitFor(() -> follows.codes.isEmpty() ? null : true, "the first follow");
            // A second dialog for the same owner, with 2, gets no click. After idle, the codes
            // must still be just [1].
            new RoomFollowDialog(screen).showUser(owner.info(), 2);
            idle();
            assertEquals(List.of(1), follows.codes);
        } finally {
            EventBus.getDefault().unregister(follows);
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** Collects the codes of the follows the room's follow dialogs tell. */
    public static class Follows {
        /**
         * Filled from the thread that posts the event and read by the test thread.
         */
        final List<Integer> codes = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(RoomFollowEvent e) {
            codes.add(e.code);
        }
    }

    /** Collects the failures of the app's event handlers. */
    public static class Failures {
        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws, by default; this
         * collects them.
         */
        final List<SubscriberExceptionEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) {
            events.add(e);
        }
    }

    /** A seat message (state 2) about another user that comes without the user's info is handled, as state 1 is. */
    @Test
    public void aSeatMessageWithoutUserInfoIsHandled() throws Exception {
        signIn();
        Room room = createRoom("抱麦房");
        // The user named in the seat message; this user never joins the room.
        Session other = new Session(signIn());
        signIn();
        enter(room);
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        try {
            int uid = other.user.uid;
            // A state-2 seat message for seat 2 whose user and target are both the other user,
            // with no user info in it.
            EventBus.getDefault().post(new MicActionMessage("{\"userId\":" + uid + ",\"toUserId\":" + uid + ",\"index\":2,\"state\":2}"));
            idle();
            // On failure, the message shows the first handler's exception.
            assertTrue(failures.events.isEmpty() ? "" : String.valueOf(failures.events.get(0).throwable), failures.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(failures);
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** A locked room entered while the IM connection is still coming up is entered by the join's retry, with its password. */
    @Test
    public void aJoinRetriedAfterTheImConnectsKeepsThePassword() throws Exception {
        signIn();
        Room room = createRoom("私密房");
        // The same locking setting as in lockedRoomNeedsItsPassword, so the room then needs
        // "1234".
        org.json.JSONObject settings = new org.json.JSONObject().put("54", "1234");
        call(o -> RoomApi.updateRoomAdmin("", UserInfo.BuildSelf(), settings, o));
        signIn();
        // Logs out without reconnecting, so the IM connection is down when enterRoom is called.
        ChatManager.getInstance().logout();
        RoomMicController.getInstance().init(ApplicationProvider.getApplicationContext());
        AtomicReference<Object> ready = new AtomicReference<>();
        // The password "1234" is handed to enterRoom here, before the connection exists.
        RoomMicController.getInstance().enterRoom(room.getRoomNo(), room.getRoomType(), "1234", "", new RoomMicController.RoomJoinListener() {
            public void onRoomReady(Room r) { ready.set(r); }
            public void onRoomEnterFailed(int code, Object data, String message) { ready.set(code); }
        });
        // The connection comes up only after enterRoom. The wait then needs the join, retried with
        // the password, to succeed.
        ChatManager.getInstance().retryConnect();
        Object entered = waitFor(ready::get, "the room entered");
        assertTrue("entered: " + entered, entered instanceof Room);
        RoomMicController.getInstance().leaveRoom();
    }
}
