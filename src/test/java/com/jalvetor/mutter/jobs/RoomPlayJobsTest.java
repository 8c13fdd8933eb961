/*
 * Runs room features end to end through the app's own API calls, repositories, view models and
 * dialogs, with Robolectric providing the Android side and inherited helpers handling sign-in,
 * top-ups, user switching and waits. Each test signs in one or more users and moves between them
 * with switchTo. It makes or enters rooms, then checks the server's answer codes or what screens,
 * LiveData and EventBus subscribers show. The private helpers turn the extended API service's
 * synchronous and suspend calls into plain blocking steps that return the answer envelope. waitFor
 * is handed suppliers that return null for "not yet", which is why many lambdas end in "? true :
 * null".
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.GiftApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.bean.ReturnInfo;
import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.databinding.ItemTeamListBinding;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.ranking.repository.FollowUserRepository;
import com.jalvetor.mutter.ranking.repository.RadioGuardRepository;
import com.jalvetor.mutter.ranking.repository.RoomRankingRepository;
import com.jalvetor.mutter.ui.personalcenter.activity.BillPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.room.bean.RadioGuardRankInfo;
import com.jalvetor.mutter.repository2.RankRepository;
import com.jalvetor.mutter.room.AudioRoomManager;
import com.jalvetor.mutter.room.BeastManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.ui.home.bean.RoomRankBean;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo;
import com.jalvetor.mutter.ui.room.bean.RoomStreamInfo;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.ProcessStepEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;
import com.jalvetor.mutter.ui.room.bean.TeamListBean;
import com.jalvetor.mutter.ui.room.bean.ToolbarPlay;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.block.RoomGameViewModel;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.ui.room.dialog.CreateTeamRepository;
import com.jalvetor.mutter.ui.room.dialog.GuardOpenDialog;
import com.jalvetor.mutter.ui.room.dialog.PlayTeamRequest;
import com.jalvetor.mutter.ui.room.dialog.RoomGameRequest;
import com.jalvetor.mutter.ui.room.dialog.RoomRankingDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomRedOpenDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomHomeRepository;
import com.jalvetor.mutter.ui.room.dialog.TarotRequest;
import com.jalvetor.mutter.ui.room.dialog.TeamListDialog;
import com.jalvetor.mutter.ui.room.games.QuickStartGameViewModel;
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel;
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;


/** Jobs 14-16: plays inside a room, the room's social side, its rankings. */
public class RoomPlayJobsTest extends JobTest {

    /** A new room of the signed-in user, made through the app's own create call. */
    private static int createRoom() throws InterruptedException {
        // call hands back the response data untyped. Writing it to JSON and reading it again as
        // Room gives the typed bean whose getRoomNo the tests use. The name, the empty strings and
        // the zeros are the create call's other settings, and they are the same for every room
        // made through this helper.
        Object data = call(o -> RoomApi.addRoom("房间", 0, "", "", 0, 0, o));
        return new Gson().fromJson(new Gson().toJson(data), Room.class).getRoomNo();
    }

    /**
     * Runs the flow on the calling thread until its first value, through runBlocking with an empty
     * context. The lambda's second parameter is the continuation that Kotlin's suspend
     * FlowKt.first needs when called from Java. An empty flow makes FlowKt.first throw
     * NoSuchElementException, which fails the test.
     */
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    /** The room PK's state change: type "1" accept, "2" leave, "5" end. */
    private static BaseBean<Object> exterPk(int roomNo, String type) throws IOException {
        // execute() sends the request synchronously on the test thread, and body() is the parsed
        // envelope. The tests only read its code, where 0 means the server took the change. roomNo
        // names the room whose PK state changes, so the same call can act on either the inviting
        // or the invited room.
        return HttpManager.getInstance().getExtendedApiService()
                .getRoomTypeStatus(UrlResolver.resolveHost("room_exter_pk_update_status"), roomNo, type).execute().body();
    }

    /** Starts a 30 s PK of the two users ("red,blue") in the room. */
    private static BaseBean<Object> beginPk(int roomNo, String sides) throws InterruptedException {
        // The suspend API method runs inside runBlocking so the test gets the envelope back in
        // line. The tests build sides from the host's uid then the guest's. They expect a non-zero
        // code while either player is off the mics, or while a PK is already running.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> HttpManager.getInstance()
                .getExtendedApiService().updateMikeSeconds(UrlResolver.resolveHost("room_begin_pk"), roomNo, sides, 30, 1, c));
    }

    /** A player's answer to the PK invitation: 1 accepts, as the invitation's accept button sends it. */
    private static BaseBean<Object> acceptPk(int roomNo) throws InterruptedException {
        // Answers as whichever user is signed in at the time, so each player is switched in before
        // calling it.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> HttpManager.getInstance()
                .getExtendedApiService().postRoomType(UrlResolver.resolveHost("update_room_pk_status"), roomNo, 1, c));
    }

    /** Puts coins into a red packet of count shares in the room, to be opened at once. */
    private static BaseBean<GoodsNumInfoPerBean> redPack(int roomNo, int coins, int count) throws InterruptedException {
        // The tests expect code 60003 while the wallet cannot cover the coins. With 50 coins in 5
        // shares after topUp("1"), the returned num is the balance left, expected as 60 - 50 = 10.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> HttpManager.getInstance()
                .getExtendedApiService().getRoomPurchaseTime(UrlResolver.resolveHost("room_red_pack_setting"), roomNo, coins, count, 0, c));
    }

    /**
     * The test treats fetchBeastStatus as what sets off the download and unpacking. It only polls
     * for the unpacked mount file, so it holds whether that work finishes before the call returns
     * or later in the background.
     */
    @Test
    public void roomBeastsResourceIsDownloadedAndUnpacked() throws Exception {
        signIn();
        BeastManager.Companion.getLazyInstance().fetchBeastStatus();
        // RoomBeastBlock plays the mount from the unpacked resource
        File mount = new File(StorageDirs.getGoodsDir(), "beast/mount.svga");
        // The supplier returns null until the file exists, which keeps the wait going. isFile is
        // false both for a missing path and for a directory of that name.
        waitFor(() -> mount.isFile() ? true : null, "the beast's mount unpacked");
    }

    /**
     * Two users take part: the captain, who creates the room and the team, and a second signed-in
     * user who joins. The joiner's refused disband shows the captain check, before
     * switchTo(captain) starts the game.
     */
    @Test
    public void playTeamIsFormedJoinedAndStartedByItsCaptain() throws Exception {
        User captain = signIn();
        int roomNo = createRoom();
        assertEquals(0, new CreateTeamRepository().createTeam(roomNo, captain.uid, "王者荣耀", "黄金", "排位", "来上分")
                .blockingFirst().code);
        // A second signIn makes the joiner the acting user; captain is kept so switchTo can return
        // to him later.
        signIn();
        PlayTeamRequest teams = new PlayTeamRequest();
        assertEquals(0, teams.joinTeam(roomNo, captain.uid).blockingFirst().code);
        // Read as the joiner, the list holds a single team at index 0. A getPlayerNum of 2 counts
        // the captain plus the one join.
        TeamListBean list = teams.getTeamList(roomNo).blockingFirst().dataInfo;
        TeamInfo team = list.getTeamList().get(0);
        assertEquals(captain.uid, list.getCaptainId());
        assertEquals(2, team.getPlayerNum());
        assertEquals("来上分", team.getTeamDesc());
        // only the captain starts the game or disbands the team
        assertNotEquals(0, teams.disbandPlayTeam(roomNo, captain.uid).blockingFirst().code);
        switchTo(captain);
        assertEquals(0, RoomRequests.startVoiceGame(roomNo).blockingFirst().code);
        // getOn reading true after startVoiceGame is how the test sees the game as started.
        assertTrue(teams.getTeamList(roomNo).blockingFirst().dataInfo.getTeamList().get(0).getOn());
    }

    /**
     * One fan's gift feeds three rankings: the givers' list, the room's gift stream and the daily
     * ranking of rooms.
     */
    @Test
    public void roomRankingsCountTheGiftsGivenInTheRoom() throws Exception {
        User host = signIn();
        int roomNo = createRoom();
        User fan = signIn();
        topUp("1");
        UserInfo to = new UserInfo();
        to.setUid(host.uid);
        // two of the 10-coin gift to the host, in the room
        JobTest.<GiftGiveRespBean>call(o -> GiftApi.sendVoiceGift(roomNo, 0, UserInfo.BuildSelf(), to, 1202, 2, 0, 1, false, o));

        RoomRankingRepository rankings = new RoomRankingRepository();
        // The fan is the acting user and the only giver, so his own rank from getMyRank is 1 and
        // he heads the list.
        RoomRankingInfo givers = first(rankings.getRankingList(roomNo, "0", 1, 0, 0));
        assertEquals(1, givers.getMyRank());
        assertEquals(fan.uid, givers.getUserRankInfoBeanList().get(0).getUser().getUid());
        assertEquals(20, givers.getUserRankInfoBeanList().get(0).getRankVal());
        // The stream entry is the gift send itself, with its receiver and its count of gifts
        // rather than coins.
        RoomStreamInfo stream = first(rankings.getRankingRoomStreamList(roomNo, "0", 0)).get(0);
        assertEquals(host.uid, stream.getToUserId());
        assertEquals(2, stream.getGoodsNum());
        // The daily ranking covers other rooms too, so the entry is picked by roomId, and
        // orElseThrow fails the test when this room is absent. Its score is the room's 20 coins
        // and its user is the host.
        RoomRankBean.RankInfo room = first(new RankRepository().getDailyRoomRanking()).getRankInfoList().stream()
                .filter(r -> r.getRoomId() == roomNo).findFirst().orElseThrow();
        assertEquals(20, room.getScore());
        assertEquals(host.uid, room.getUserId());
    }

    /** The room's ranking dialog: the tab named 贡献榜 lists who gave in the room, the one named 魅力榜 who received. */
    @Test
    public void roomRankingTabsListWhatTheyName() throws Exception {
        // The host owns the room and the fan gives in it, so each tab should put a different user
        // first.
        User host = signIn();
        Room room = RoomJobsTest.createRoom("榜单房");
        User fan = signIn();
        topUp("1");
        UserInfo to = new UserInfo();
        to.setUid(host.uid);
        JobTest.<GiftGiveRespBean>call(o -> GiftApi.sendVoiceGift(room.getRoomNo(), 0, UserInfo.BuildSelf(), to, 1202, 2, 0, 1, false, o));
        RoomJobsTest.enter(room);
        // The dialog needs a live activity; buildActivity(...).setup() takes RoomActivity through
        // create, start and resume first.
        RoomRankingDialog ranking = new RoomRankingDialog(Robolectric.buildActivity(RoomActivity.class).setup().get());
        // showDefaultRanking opens on the tvTopWeek tab, the givers' one, which is why the fan is
        // expected first before any click.
        ranking.showDefaultRanking();
        assertEquals("贡献榜", ((TextView) ranking.findViewById(R.id.tvTopWeek)).getText().toString());
        assertEquals(fan.uid, firstRanked(ranking));
        TextView receivers = ranking.findViewById(R.id.tvTopDay);
        assertEquals("魅力榜", receivers.getText().toString());
        // After the click, firstRanked reads the list anew and the host is expected at its head.
        receivers.performClick();
        assertEquals(host.uid, firstRanked(ranking));
        // Leaves the room entered above, so the mic controller does not carry it into the next
        // test.
        RoomMicController.getInstance().leaveRoom();
    }

    /** The first of the ranking dialog's list once loaded: index 1, the podium's centre. */
    private static int firstRanked(RoomRankingDialog ranking) throws InterruptedException {
        // The supplier gives null until the list has at least two entries, because index 1 is the
        // one read. A list of one entry therefore still counts as not loaded.
        return waitFor(() -> ranking.getCurrentRankList().size() > 1 ? ranking.getCurrentRankList().get(1).getUser().getUid() : null,
                "the ranking");
    }

    /**
     * The second signIn is the visitor, who reads the host's card and tries to call the host's
     * fans before the host does so himself.
     */
    @Test
    public void userCardAndCallingFans() throws Exception {
        User host = signIn();
        int roomNo = createRoom();
        signIn();
        // Asks for the host's card as seen in this room. A followState of 0 is the visitor's state
        // toward a host he has not followed in this test.
        UserInfoSfBean card = call(o -> RoomApi.getRoomUser(roomNo, 0, host.uid, o));
        assertEquals(host.userName, card.getUser().getUserName());
        assertEquals(0, card.getFollowState());
        // failure is the counterpart of call for a request expected to fail. Here the visitor's
        // call is answered with 20025, while the same call by the host below succeeds.
        assertEquals(20025, JobTest.<CallFansBean>failure(o -> RequestApi.joinCallFansRoom(roomNo, "", o)).getCode());
        switchTo(host);
        CallFansBean called = call(o -> RequestApi.joinCallFansRoom(roomNo, "", o));
        // After the host's one call, both the call's own answer and getCallFansCountInfo report
        // current 2, with a total of 3. The two reads must therefore agree.
        assertEquals(2, called.getCurrent());
        CallFansBean count = call(RequestApi::getCallFansCountInfo);
        assertEquals(2, count.getCurrent());
        assertEquals(3, count.getTotal());
    }

    /**
     * The expected balance after paying, 1030 - 520 = 510, ties the topUp("3") to the guard's
     * price.
     */
    @Test
    public void guardBoughtForTheHostShowsInTheGuardRankAndRelation() throws Exception {
        User host = signIn();
        int roomNo = createRoom();
        User fan = signIn();
        topUp("3");
        RadioGuardRepository guards = new RadioGuardRepository();
        // Before paying, the bronze guard is not opened; the same query after paying shows it
        // opened.
        assertFalse(first(guards.getGuardInfo(roomNo, "0")).getBronze().getOpened());
        // The last argument, 3, is the guard type. The guard rank's types and the follow
        // relation's protectType both report 3 back.
        BaseBean<GoodsNumInfoPerBean> paid = first(guards.pay(roomNo, "0", String.valueOf(host.uid), 3));
        assertEquals(1030 - 520, paid.dataInfo.getNum());
        assertTrue(first(guards.getGuardInfo(roomNo, "0")).getBronze().getOpened());
        // Ranked under the host's uid, the guard list's first entry is the fan who paid.
        RadioGuardRankInfo guard = first(new RoomRankingRepository().getRankingListGuard(roomNo, "0", String.valueOf(host.uid))).get(0);
        assertEquals(fan.uid, guard.getUserId());
        assertEquals(List.of(3), guard.getTypes());
        assertEquals(3, first(new FollowUserRepository().roomProtectRelation(roomNo, "0", String.valueOf(host.uid))).getProtectType());
    }

    /** A guard bought with too few coins (60003) offers the recharge prompt, whose Go recharge opens the wallet. */
    @Test
    public void guardWithTooFewCoinsOffersRecharge() throws Exception {
        // No topUp is done, so the visitor has too few coins when the open is tapped.
        User host = signIn();
        Room room = RoomJobsTest.createRoom("守护房");
        signIn();
        RoomJobsTest.enter(room);
        // The dialog is shown on a live RoomActivity so that the wallet's start can be read from
        // that screen's shadow later.
        RoomActivity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        GuardOpenDialog guard = new GuardOpenDialog(screen);
        UserInfo to = new UserInfo();
        to.setUid(host.uid);
        guard.showFor(to, -1);
        guard.findViewById(R.id.tvOpenGuard).performClick();
        // The guard dialog was shown first, so the latest dialog may still be that one; only a
        // ConfirmDialog counts as the prompt.
        ConfirmDialog prompt = waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog ? (ConfirmDialog) ShadowDialog.getLatestDialog() : null, "the recharge prompt");
        // The prompt's tv_cancel view is what the test taps to reach the wallet. After the prompt
        // closes, getNextStartedActivity takes the intent the screen started and should name
        // MyWalletPerActivity.
        prompt.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> prompt.isShowing() ? null : true, "the prompt to close");
        assertEquals(MyWalletPerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RoomMicController.getInstance().leaveRoom();
    }

    /**
     * The host joins his room and takes a mic, while the guest only joins, so the first beginPk
     * must fail. Once the guest is on a mic, the same sides start a PK, and a second start while
     * it runs fails.
     */
    @Test
    public void pkOfTwoUsersNeedsBothOnTheMicsAndRunsOneAtATime() throws Exception {
        User host = signIn();
        int roomNo = createRoom();
        call(o -> RoomApi.joinRoom(roomNo, 0, "", "", UserInfo.BuildSelf(), o));
        call(o -> RoomApi.moveMicrophoneUp(roomNo, 3, 1, UserInfo.BuildSelf(), o));
        User guest = signIn();
        call(o -> RoomApi.joinRoom(roomNo, 0, "", "", UserInfo.BuildSelf(), o));
        switchTo(host);
        String sides = host.uid + "," + guest.uid;
        assertNotEquals(0, beginPk(roomNo, sides).code);
        switchTo(guest);
        call(o -> RoomApi.moveMicrophoneUp(roomNo, 3, 2, UserInfo.BuildSelf(), o));
        switchTo(host);
        // The call that failed before succeeds now that both players are on the mics. The repeat
        // right after it is refused because a PK is already running in this room.
        assertEquals(0, beginPk(roomNo, sides).code);
        assertNotEquals(0, beginPk(roomNo, sides).code);
    }

    /**
     * Owner a invites room B from room A. The checks make sure only B's owner can answer, and that
     * the answer ends up in room B's PK history.
     */
    @Test
    public void roomsPkOnceTheInvitedOwnerAcceptsAndRememberEachOther() throws Exception {
        User a = signIn();
        int roomA = createRoom();
        User b = signIn();
        int roomB = createRoom();
        switchTo(a);
        call(o -> RoomApi.beginRoomPk(roomA, roomB, o));
        // neither the inviting owner accepts, nor does the invited room invite back
        assertNotEquals(0, exterPk(roomB, "1").code);
        switchTo(b);
        // While A's invitation stands, B cannot start a PK back toward room A; the code expected
        // is 20025.
        assertEquals(20025, failure(o -> RoomApi.beginRoomPk(roomB, roomA, o)).getCode());
        // Type "1" on room B, sent by its owner, accepts. Type "2" on room A then leaves the PK,
        // after which room B's history lists room A alone.
        assertEquals(0, exterPk(roomB, "1").code);
        assertEquals(0, exterPk(roomA, "2").code);
        RoomsInfo history = call(o -> RoomApi.getRoomPkHistory(roomB, o));
        assertEquals(List.of(roomA), history.data.stream().map(r -> r.roomNo).collect(Collectors.toList()));
    }

    /** Two rooms' PK: a gift in a room is its score, and at the end of its time both are told the result and the penalty time, which the host's exit ends. */
    @Test
    public void roomsPkCountsTheGiftsAndEndsWithThePenaltyTime() throws Exception {
        // Sets the PK seconds the server state uses in this test, before any PK begins.
        server.state().exterPkSecondsForTest(3, 60);
        User a = signIn();
        int roomA = createRoom();
        User b = signIn();
        topUp("1");
        // B enters the room he created, so B's AudioRoomManager receives that room's PK messages;
        // a never enters room A and only sends the invitation.
        int roomB = RoomJobsTest.enter(RoomJobsTest.createRoom("PK房", 4, "31")).getRoomNo();
        // The finally block leaves room B even when an assertion or a wait fails.
        try {
            switchTo(a);
            call(o -> RoomApi.beginRoomPk(roomA, roomB, o));
            switchTo(b);
            // the invited room's screen has the invitation (80005), then the PK
            waitFor(() -> AudioRoomManager.getInstance().getPkInfo(), "the invitation");
            assertEquals(0, exterPk(roomB, "1").code);
            UserInfo to = new UserInfo();
            to.setUid(b.uid);
            // The gift goes to B in room B. B's PK info counts its own room as "from" and room A
            // as "to", so the 2 × 10 coins show as fromRoomScore 20 while toRoomScore stays 0.
            JobTest.<GiftGiveRespBean>call(o -> GiftApi.sendVoiceGift(roomB, 4, UserInfo.BuildSelf(), to, 1202, 2, 0, 1, false, o));
            waitFor(() -> AudioRoomManager.getInstance().getPkInfo().getFromRoomScore() == 20 ? true : null, "the gift's score");
            // Status 4 is the result with the penalty time. exterPk type "5" sent by B ends it,
            // and status 5 follows.
            waitFor(() -> AudioRoomManager.getInstance().getPkInfo().getStatus() == 4 ? true : null, "the result and penalty time");
            assertEquals(roomA, AudioRoomManager.getInstance().getPkInfo().getToRoomId());
            assertEquals(0, AudioRoomManager.getInstance().getPkInfo().getToRoomScore());
            assertEquals(0, exterPk(roomB, "5").code);
            waitFor(() -> AudioRoomManager.getInstance().getPkInfo().getStatus() == 5 ? true : null, "the PK's end");
        } finally {
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /**
     * One room serves both parts: first the red packet's coin check, then the blind date steps.
     */
    @Test
    public void redPacketNeedsCoinsAndBlindDateGoesStepByStep() throws Exception {
        signIn();
        int roomNo = createRoom();
        // Without a topUp the 50 coins cannot be paid and the answer is 60003; the same call after
        // topUp("1") succeeds.
        assertEquals(60003, redPack(roomNo, 50, 5).code);
        topUp("1");
        BaseBean<GoodsNumInfoPerBean> pack = redPack(roomNo, 50, 5);
        assertEquals(0, pack.code);
        assertEquals(60 - 50, pack.dataInfo.getNum());
        RoomHomeRepository blindDate = new RoomHomeRepository();
        // Step 2 is refused while no step has been set. Once step 1 is accepted, getProcessStep
        // reports 1.
        assertNotEquals(0, blindDate.setAdvanceProcess(roomNo, (byte) 2).blockingFirst().code);
        assertEquals(0, blindDate.setAdvanceProcess(roomNo, (byte) 1).blockingFirst().code);
        // The (int) cast makes the call resolve to assertEquals(long, long), so 1 and the step
        // compare as numbers.
        assertEquals(1, (int) blindDate.getProcessStep(roomNo).blockingFirst().dataInfo);
    }

    /**
     * Reloading is refused before any card has been turned. After step 1 and then step 2 on the
     * first card, the reload goes through.
     */
    @Test
    public void tarotCardsAreTurnedStepByStepAndRedealtOnlyAfterABegin() throws Exception {
        signIn();
        TarotRequest tarot = new TarotRequest();
        assertNotEquals(0, tarot.reloadTarots().blockingFirst().code);
        List<TarotUserDetail> cards = tarot.getTarots().blockingFirst().dataInfo;
        // The dealt cards carry three different card numbers, counted with distinct.
        assertEquals(3, cards.stream().map(TarotUserDetail::getCardNum).distinct().count());
        int card = (int) cards.get(0).getId();
        // Step 2 before step 1 is refused, so a card's steps must go in order.
        assertNotEquals(0, tarot.modifyTarotCard(card, 2).blockingFirst().code);
        assertEquals(0, tarot.modifyTarotCard(card, 1).blockingFirst().code);
        assertEquals(0, tarot.modifyTarotCard(card, 2).blockingFirst().code);
        assertEquals(0, tarot.reloadTarots().blockingFirst().code);
    }

    /**
     * Finds a game id among the toolbar entries and shows the room has no game yet. It then opens
     * the game: refused without coins, accepted after topUp("1"), after which the room's game info
     * names this room.
     */
    @Test
    public void gameOfTheRoomToolsOpensOnceItsTicketIsPaidAndIsThenTheRoomsGame() throws Exception {
        signIn();
        int roomNo = createRoom();
        RoomGameRequest games = new RoomGameRequest();
        // the tools dialog opens a game for an entry whose type has 19 digits: the game's id
        long game = games.getRoomToolbarList().blockingFirst().dataInfo.stream().flatMap(c -> c.getToolbarPlayList().stream())
                .map(ToolbarPlay::getToolbarPlayType).filter(t -> String.valueOf(t).length() >= 19).findFirst().orElseThrow();
        // A roomId of 0 in the room's game info means no game is open there yet.
        assertEquals(0, games.getRoomGameInfo2(roomNo).blockingFirst().dataInfo.getRoomId());
        // no ticket, and no coins to make it up
        assertNotEquals(0, games.openRoomGame2(1, roomNo, game).blockingFirst().code);
        topUp("1");
        assertEquals(0, games.openRoomGame2(1, roomNo, game).blockingFirst().code);
        assertEquals(roomNo, games.getRoomGameInfo2(roomNo).blockingFirst().dataInfo.getRoomId());
    }

    /** Closing a room (the home bubble's close, BaseActivity.closeRoomFromFloating) leaves the room's game, quietly when it has none. */
    @Test
    public void leavingTheGameOfARoomWithNoGameShowsNoToast() throws Exception {
        signIn();
        // The model is bound to a plain FragmentActivity, and the exit is asked for a fresh room
        // that never had a game.
        RoomGameViewModel model = new RoomGameViewModel(ApplicationProvider.getApplicationContext());
        model.bindActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        MutableLiveData<Object> left = model.requestGameExit(createRoom());
        // Waits until the LiveData holds an answer of any kind. The toast count is checked only
        // after that, so a toast raised by the answer would already be counted.
        waitFor(left::getValue, "the answer");
        // Robolectric resets the shown toasts between tests, so the count covers this test alone.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A player who closes the room from the bubble (BaseActivity.closeRoomFromFloating) leaves its game; the other player's list drops him. */
    @Test
    public void closingTheRoomFromTheBubbleLeavesItsGame() throws Exception {
        // The guest signs in first but acts only after switchTo. The host, signed in last, tops up
        // and enters the room where the game is opened.
        User guest = signIn();
        User host = signIn();
        topUp("1");
        int roomNo = RoomJobsTest.enter(RoomJobsTest.createRoom("游戏房")).getRoomNo();
        RoomGameRequest games = new RoomGameRequest();
        // Both users open the same game id in the room, so its user list holds both before the
        // host leaves.
        assertEquals(0, games.openRoomGame2(1, roomNo, 1000000000000001001L).blockingFirst().code);
        switchTo(guest);
        assertEquals(0, games.openRoomGame2(1, roomNo, 1000000000000001001L).blockingFirst().code);
        switchTo(host);
        // Tapping this screen's btn_avatar is how the test reaches the close from the bubble.
        Robolectric.buildActivity(BillPerActivity.class).setup().get().findViewById(R.id.btn_avatar).performClick();
        // Each poll asks the server again for the game's users, and it ends once their uids are
        // exactly the guest's.
        waitFor(() -> RoomRequests.fetchRoomGameUsers(roomNo).blockingFirst().dataInfo.getUserInfoList().stream()
                .map(u -> u.getUid()).collect(Collectors.toList()).equals(List.of(guest.uid)) ? true : null, "the host out of the game");
    }

    /** A game opened in the room shows the view the game SDK loads until its captain ends it, which closes the room's game. */
    @Test
    public void roomGameShowsItsViewUntilItsCaptainEndsIt() throws Exception {
        // The signed-in user opens the game, which isCaptainUserId then confirms makes him the
        // captain, before the captain's end is sent.
        User user = signIn();
        topUp("1");
        int roomNo = createRoom();
        RoomGameRequest games = new RoomGameRequest();
        long game = 1000000000000001001L;
        QuickStartGameViewModel model = new QuickStartGameViewModel();
        // The code from the open answer's dataInfo is handed to the model before switchGame, which
        // is given this room and game id.
        model.setCode(games.openRoomGame2(1, roomNo, game).blockingFirst().dataInfo.code);
        model.switchGame(Robolectric.buildActivity(Activity.class).setup().get(), String.valueOf(roomNo), game);
        // The game view LiveData is null until it is loaded. The view is then cast to TextView and
        // its text is waited for, since the name may be set after the view appears.
        TextView view = (TextView) waitFor(() -> model.getGameViewLiveData().getValue(), "the game's view");
        waitFor(() -> view.getText().length() > 0 ? true : null, "the game's name");
        assertEquals("你画我猜", view.getText().toString());
        assertTrue(model.isCaptainUserId(user.uid));
        // notifyAPPCommonSelfEnd sends the captain's end. The room's game info should then read
        // roomId 0, and onDestroy is called only once that is seen.
        model.notifyAPPCommonSelfEnd();
        waitFor(() -> games.getRoomGameInfo2(roomNo).blockingFirst().dataInfo.getRoomId() == 0 ? true : null, "the room's game closed");
        model.onDestroy();
    }

    /** PK of two users on the mics: the red side's support button counts for red, and the PK ends with its result. */
    @Test
    public void pkOfTwoUsersEndsWithTheResultOfTheSupportGiven() throws Exception {
        // The guest signs in first only so he can act later; the host enters the PK room, and the
        // screen is built while he is the acting user.
        User guest = signIn();
        User host = signIn();
        Room room = RoomJobsTest.enter(RoomJobsTest.createRoom("PK房"));
        int roomNo = room.getRoomNo();
        // The audio and storage permissions are granted before the activity is built, so its setup
        // already finds them given.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
        try {
            switchTo(guest);
            call(o -> RoomApi.joinRoom(roomNo, 0, "", "", UserInfo.BuildSelf(), o));
            call(o -> RoomApi.moveMicrophoneUp(roomNo, 3, 2, UserInfo.BuildSelf(), o));
            switchTo(host);
            waitFor(() -> AudioRoomManager.getInstance().getMicUsers().size() == 2 ? true : null, "both players on the mics");
            // ViewModelProvider on the screen returns the screen's own RoomPKViewModel, so the
            // selections set here are the ones its views work with.
            RoomPKViewModel pk = new ViewModelProvider((ViewModelStoreOwner) screen).get(RoomPKViewModel.class);
            pk.getRedSelection().setValue(host.uid);
            pk.getBlueSelection().setValue(guest.uid);
            // The red, blue and time selections are all set before createPk; 4 is the time option
            // passed.
            pk.getTimeSelection().setValue(4);
            pk.createPk();
            // pkUsers turns non-null once the invitation exists. Each player then accepts as
            // himself.
            waitFor(() -> pk.getPkUsers().getValue(), "the invitation");
            assertEquals(0, acceptPk(roomNo).code);
            switchTo(guest);
            assertEquals(0, acceptPk(roomNo).code);
            switchTo(host);
            View panel = screen.findViewById(R.id.layout_room_pk);
            waitFor(() -> panel.getVisibility() == View.VISIBLE ? true : null, "the PK panel");
            // One tap on red's vote counts one support. So when tvTime shows pk_over, the red
            // score reads "1" and red's win icon is visible.
            panel.findViewById(R.id.tvVoteRed).performClick();
            TextView time = panel.findViewById(R.id.tvTime);
            waitFor(() -> screen.getString(R.string.pk_over).contentEquals(time.getText()) ? true : null, "the PK's result");
            assertEquals("1", ((TextView) panel.findViewById(R.id.tvRedScore)).getText().toString());
            assertEquals(View.VISIBLE, panel.findViewById(R.id.ivWinRed).getVisibility());
        } finally {
            // A failure may leave the guest as the acting user, so the host is switched back in to
            // leave the room he entered.
            switchTo(host);
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** A blind date's step, moved on by its owner, is told to the room (the app's ProcessStepEvent). */
    @Test
    public void blindDateStepIsToldToTheRoom() throws Exception {
        signIn();
        Room room = RoomJobsTest.enter(RoomJobsTest.createRoom("相亲房"));
        // The listener is registered before the step is set, so the event cannot arrive before
        // anyone is listening.
        Told listener = new Told();
        List<ProcessStepEvent> told = listener.steps;
        EventBus.getDefault().register(listener);
        try {
            // The owner sets step 1, and the event should carry that step and the room it belongs
            // to.
            assertEquals(0, new RoomHomeRepository().setAdvanceProcess(room.getRoomNo(), (byte) 1).blockingFirst().code);
            ProcessStepEvent step = waitFor(() -> told.isEmpty() ? null : told.get(0), "the room's step message");
            assertEquals(1, step.getProcessStep());
            assertEquals(room.getRoomNo(), step.getRoomId());
        } finally {
            EventBus.getDefault().unregister(listener);
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** A red packet sent in the room is told to the room, its sender's screen too (RoomRedViewModel shows it). */
    @Test
    public void redPacketIsToldToItsSendersRoom() throws Exception {
        signIn();
        // The topUp comes before the packet so its 50 coins can be paid. The room is entered so
        // the sender's app receives the room's message.
        topUp("1");
        Room room = RoomJobsTest.enter(RoomJobsTest.createRoom("红包房"));
        Told listener = new Told();
        EventBus.getDefault().register(listener);
        try {
            assertEquals(0, redPack(room.getRoomNo(), 50, 5).code);
            RoomRedPackInfo pack = waitFor(() -> listener.packs.isEmpty() ? null : listener.packs.get(0), "the room's red packet message");
            assertEquals(room.getRoomNo(), pack.getRoomId());
            // redPackNum carries the 5 shares the packet was split into.
            assertEquals(5, pack.redPackNum);
        } finally {
            EventBus.getDefault().unregister(listener);
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** The room's team list, once closed (TeamListDialog), no longer takes the room's team news. */
    @Test
    public void aClosedTeamListTakesNoTeamNews() throws Exception {
        signIn();
        RoomJobsTest.enter(RoomJobsTest.createRoom("组队房", 7, "512"));
        try {
            TeamListDialog list = TeamListDialog.Companion.create(Robolectric.buildActivity(RoomActivity.class).setup().get());
            list.show();
            // The idle calls give show and then dismiss their turn before the registration is
            // checked.
            idle();
            list.dismiss();
            idle();
            // Not being registered with the default EventBus is how the test sees that the closed
            // list takes no more team news.
            assertFalse(EventBus.getDefault().isRegistered(list));
        } finally {
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** On the owner's seat, an unstarted team's row in the team list (TeamListDialog) reads 解散, the disbanding its tap sends. */
    @Test
    public void ownersSeatReadsDisbandOnAnUnstartedTeam() throws Exception {
        User owner = signIn();
        Room room = RoomJobsTest.enter(RoomJobsTest.createRoom("组队房", 7, "512"));
        try {
            // The test then waits for getMicIdByUid to report -1 for the owner. Both callback
            // methods are left empty because that wait watches the controller instead.
            RoomMicController.getInstance().upMic(-1, new RoomMicController.UpMicCallback() {
                public void onUpMicSucceeded(int micIndex) {}
                public void onUpMicFailed(int code, String message) {}
            });
            waitFor(() -> RoomMicController.getInstance().getMicIdByUid(owner.uid) == -1 ? true : null, "the owner's seat taken");
            // The team is made after the owner is seated, so the list's row is drawn for an
            // owner's seat on a team not yet started.
            assertEquals(0, new CreateTeamRepository().createTeam(room.getRoomNo(), 5, "排位", "黄金", "王者荣耀", "").blockingFirst().code);
            TeamListDialog list = TeamListDialog.Companion.create(Robolectric.buildActivity(RoomActivity.class).setup().get());
            list.show();
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            // DataBindingUtil.getBinding gives the binding of a row inflated through data binding.
            // While no row exists yet the supplier returns null, so the wait goes on.
            ItemTeamListBinding row = waitFor(() -> rows.getChildCount() == 0 ? null : DataBindingUtil.getBinding(rows.getChildAt(0)), "the team's row");
            assertEquals("解散", row.join.getText().toString());
        } finally {
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** A new team is told to the room with its info (the chat's invitation), its disbanding naming its members. */
    @Test
    public void playTeamChangesAreToldToTheRoom() throws Exception {
        User captain = signIn();
        Room room = RoomJobsTest.enter(RoomJobsTest.createRoom("组队房", 7, "512"));
        // One listener collects both team messages in order: index 0 for the new team, index 1 for
        // its disbanding.
        Told listener = new Told();
        EventBus.getDefault().register(listener);
        try {
            assertEquals(0, new CreateTeamRepository().createTeam(room.getRoomNo(), 5, "排位", "黄金", "王者荣耀", "")
                    .blockingFirst().code);
            ReferenceTeamInfoEvent made = waitFor(() -> listener.teams.isEmpty() ? null : listener.teams.get(0), "the new team's message");
            assertEquals(captain.uid, made.getTeamInfo().getCaptainId());
            assertEquals(0, new PlayTeamRequest().disbandPlayTeam(room.getRoomNo(), captain.uid).blockingFirst().code);
            ReferenceTeamInfoEvent gone = waitFor(() -> listener.teams.size() < 2 ? null : listener.teams.get(1), "the disbanding's message");
            // An operationType of -1 marks the disbanding, and its member ids include the captain.
            assertEquals(-1, gone.getOperationType());
            assertTrue(gone.getTeamUserIds().contains(captain.uid));
        } finally {
            EventBus.getDefault().unregister(listener);
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** An open answered with success but no data (RoomRedOpenDialog) shows the packet taken, without a crash. */
    @Test
    public void redPacketOpenedWithoutDataShowsItTaken() throws Exception {
        signIn();
        RoomJobsTest.enter(RoomJobsTest.createRoom("红包房"));
        try {
            RoomActivity screen = Robolectric.buildActivity(RoomActivity.class).setup().get();
            // The dialog and the ViewModelProvider below share the screen as owner, so the dialog
            // sees the open result set here.
            RoomRedOpenDialog dialog = new RoomRedOpenDialog(screen, new RoomRedPackInfo());
            dialog.show();
            // ReturnInfo.success(null) is a success with no data. On the main thread, setValue
            // hands it to active observers at once, which is why the title is checked with no
            // wait.
            new ViewModelProvider(screen).get(RoomRedViewModel.class).getOpenResult().setValue(ReturnInfo.success(null));
            assertEquals("领取成功", ((TextView) dialog.findViewById(R.id.tvOpenTitle)).getText().toString());
        } finally {
            RoomMicController.getInstance().leaveRoom();
        }
    }

    /** Collects the blind date steps, red packets and team changes the app's IM dispatcher posts. */
    public static class Told {
        /**
         * CopyOnWriteArrayList lets the test thread read while the posting thread adds, without a
         * ConcurrentModificationException. The tests read these fields directly.
         */
        final List<ProcessStepEvent> steps = new CopyOnWriteArrayList<>();
        final List<RoomRedPackInfo> packs = new CopyOnWriteArrayList<>();
        final List<ReferenceTeamInfoEvent> teams = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ReferenceTeamInfoEvent e) {
            teams.add(e);
        }

        @Subscribe
        public void on(ProcessStepEvent e) {
            steps.add(e);
        }

        @Subscribe
        public void on(RoomRedPackInfo e) {
            packs.add(e);
        }
    }
}
