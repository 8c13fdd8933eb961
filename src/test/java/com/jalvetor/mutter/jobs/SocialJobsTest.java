/*
 * Tests of the app's social features, run against the test server: follows and fans, friend
 * requests and depth friends, blacklists, friend matching, relation contracts, user search, quick
 * room matching, and the friend pages and chat headers. Most tests sign in two users and switch
 * the session between them with actAs, using the users and tokens that twoUsers stores in the
 * fields. Requests go through the app's own API classes, view models and presenters, or through
 * Robolectric activities. Each value is awaited with waitFor, whose supplier yields null until the
 * awaited state holds.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.RoomCreateListener;
import com.jalvetor.mutter.gift.data.RedPacketRepository;
import com.jalvetor.mutter.h.a.view.ListView2;
import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.net.impl.UserSearchImpl;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.presenter.RoomCreatePresenter;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.SendFriendRequestPresenter;
import com.jalvetor.mutter.ui.home.bean.CPBean;
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean;
import com.jalvetor.mutter.ui.home.bean.SubscribeInfo;
import com.jalvetor.mutter.ui.home.viewmodel.FindFriendViewModel;
import com.jalvetor.mutter.ui.home.viewmodel.MineViewModel;
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel;
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomSendModel;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.user.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** Jobs 20 (follows, fans, friends, friend requests), 6 (find friends) and 7 (user search). */
public class SocialJobsTest extends JobTest {
    /**
     * The two users of a two-user test and their session tokens; each token is read straight after
     * its own signIn, before the next signIn makes the session another user's.
     */
    private User a;
    private User b;
    private String tokenA;
    private String tokenB;

    /**
     * Signs in a and then b, so the session is b's when this returns; tests that call the server
     * before any actAs act as b.
     */
    private void twoUsers() throws InterruptedException {
        a = signIn();
        tokenA = LoginManager.getInstance().getToken();
        b = signIn();
        tokenB = LoginManager.getInstance().getToken();
    }

    /** Makes the app's session that of user (signed in before with token). */
    private static void actAs(User user, String token) {
        LoginManager.getInstance().saveToken(token);
        LoginManager.getInstance().setUser(user);
    }

    /**
     * A new MineViewModel each time starts with no value, so the wait cannot return counts left
     * over from the other user's session.
     */
    private static SubscribeInfo counts() throws InterruptedException {
        MineViewModel mine = new MineViewModel();
        mine.getFocusInfo();
        return waitFor(mine.getSubscribeInfo()::getValue, "follow counts");
    }

    /**
     * The empty observer keeps the LiveData active, so a value derived from other LiveData is
     * computed; the helper then waits until the value is non-null.
     */
    private static <T> T observed(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        return waitFor(data::getValue, "a value");
    }

    /**
     * Keeps the server's order, so comparing with List.of(...) checks both which users appear and
     * how many.
     */
    private static List<Integer> uids(List<FriendRelationshipInfo> list) {
        return list.stream().map(FriendRelationshipInfo::getUid).collect(Collectors.toList());
    }

    @Test
    public void newUserHasTheDaysSoulMatchesLeft() throws InterruptedException {
        signIn();
        SoulMatchViewModel soul = new SoulMatchViewModel();
        LiveData<Integer> count = soul.observeSoulMatchCount();
        // The count LiveData is obtained before the refresh, so the answer lands in the object the
        // test then observes.
        soul.refreshCount();
        // HomeFindFriendFragment lets a user match while this is above 0
        assertEquals(20, (int) observed(count));
    }

    @Test
    public void followShowsInFansAndMutualFollowMakesFriends() throws InterruptedException {
        twoUsers();
        actAs(a, tokenA);
        call(o -> FriendApi.addFollowApply(b.uid, o));
        assertEquals(1, counts().getFollowCount());
        actAs(b, tokenB);
        assertEquals(1, counts().getFansCount());
        // b following a back makes the follow mutual, which b's counts report as one friend.
        call(o -> FriendApi.addFollowApply(a.uid, o));
        assertEquals(1, counts().getFriendCount());
        actAs(a, tokenA);
        // After a unfollows, a still has b as a fan because b's follow stands; the friend count
        // drops to 0 because the follow is no longer mutual.
        call(o -> FriendApi.cancelFollow(b.uid, o));
        SubscribeInfo after = counts();
        assertEquals(0, after.getFollowCount());
        assertEquals(1, after.getFansCount());
        assertEquals(0, after.getFriendCount());
    }

    @Test
    public void friendRequestAcceptedMakesFriendsUntilOneRemovesTheOther() throws InterruptedException {
        twoUsers();
        actAs(a, tokenA);
        call(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o));
        actAs(b, tokenB);
        FriendRequests requests = call(FriendApi::getFriendApplyList);
        assertEquals(List.of(a.uid), uids(requests.getList()));
        // Status 1 is a request waiting for an answer; after b agrees, the same entry reads 2.
        assertEquals(1, requests.getList().get(0).getFriendStatus());
        call(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o));
        assertEquals(2, call(FriendApi::getFriendApplyList).getList().get(0).getFriendStatus());
        actAs(a, tokenA);
        FriendListInfoBean friends = call(o -> FriendApi.getAllFriendList(0, o));
        assertEquals(List.of(b.uid), uids(friends.getList()));
        assertEquals(b.userName, friends.getList().get(0).getUserInfo().getUserName());

        actAs(b, tokenB);
        // b ends the friendship: afterwards a's friend list is empty, and a's ended-friend list
        // records b both as the friend and as the one who deleted it.
        call(o -> FriendApi.subscribeFriend(a.uid, "", o));
        actAs(a, tokenA);
        FriendListInfoBean left = call(o -> FriendApi.getAllFriendList(0, o));
        assertTrue(left.getList().isEmpty());
        FriendsBean<UserFriendBean> ended = call(FriendApi::getFriendSubList);
        assertEquals(b.uid, ended.getList().get(0).getUid());
        assertEquals(b.uid, ended.getList().get(0).getDeleteByUid());
    }

    @Test
    public void friendRequestsNeedAPendingRequest() throws InterruptedException {
        twoUsers();
        // b answers a request that a never sent
        assertEquals(1, failure(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o)).getCode());
        actAs(a, tokenA);
        call(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o));
        actAs(b, tokenB);
        // Refusing removes the pending request, so a second agree has nothing to answer and fails
        // with code 1 again.
        call(o -> FriendApi.refuseLikeFriend(String.valueOf(a.uid), o));
        assertEquals(1, failure(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o)).getCode());
        actAs(a, tokenA);
        // A fresh request from a is again pending, so this time b's agree succeeds.
        call(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o));
        actAs(b, tokenB);
        call(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o));
    }

    /** TalkSettingActivity's Add depth friend asks a friend (2); the invite's Accept in the chat makes them depth friends (4). */
    @Test
    public void friendsRequestFromChatSettingsMakesThemDepthFriends() throws InterruptedException {
        twoUsers();
        actAs(a, tokenA);
        call(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o));
        actAs(b, tokenB);
        // This agreement gives status 2 (friends); the depth-friend step below raises it to 4.
        call(o -> FriendApi.agreeFriendRequest(String.valueOf(a.uid), "", o));
        actAs(a, tokenA);
        assertEquals(2, JobTest.<FriendListInfoBean>call(o -> FriendApi.getAllFriendList(0, o)).getList().get(0).getFriendStatus());
        AtomicReference<Object> sent = new AtomicReference<>();
        ListView2 settings = new ListView2() {
            // The view records either the error code or true, so the wait ends on either callback
            // and the assertion tells success from failure.
            public void onListItem(int code) { sent.set(code); }
            public void onListEmpty() { sent.set(true); }
        };
        new SendFriendRequestPresenter(settings).onStringResult(String.valueOf(b.uid));
        assertEquals(true, waitFor(sent::get, "the request sent"));
        // presenters hold their views weakly
        Reference.reachabilityFence(settings);
        actAs(b, tokenB);
        call(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o));
        assertEquals(4, JobTest.<FriendListInfoBean>call(o -> FriendApi.getAllFriendList(0, o)).getList().get(0).getFriendStatus());
        actAs(a, tokenA);
        // Once they are depth friends, a further request from a is refused with code 1.
        assertEquals(1, failure(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o)).getCode());
    }

    /** Mutual followers are friends: a friend request between them, accepted, makes them depth friends (4). */
    @Test
    public void mutualFollowersWhoAcceptAFriendRequestAreDepthFriends() throws InterruptedException {
        twoUsers();
        // twoUsers left b signed in, so this is b following a; a then follows b back before
        // sending the request.
        call(o -> FriendApi.addFollowApply(a.uid, o));
        actAs(a, tokenA);
        call(o -> FriendApi.addFollowApply(b.uid, o));
        call(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o));
        actAs(b, tokenB);
        call(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o));
        assertEquals(4, JobTest.<FriendListInfoBean>call(o -> FriendApi.getAllFriendList(0, o)).getList().get(0).getFriendStatus());
    }

    @Test
    public void blackListedUserCanNeitherFollowNorAskUntilRemoved() throws InterruptedException {
        twoUsers();
        // Still b's session: b blacklists a, and both a's follow and a's friend request are then
        // refused with code 1.
        call(o -> RequestApi.postContent(UrlResolver.resolveHost("user_black_add"), String.valueOf(a.uid), o));
        actAs(a, tokenA);
        assertEquals(1, failure(o -> FriendApi.addFollowApply(b.uid, o)).getCode());
        assertEquals(1, failure(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o)).getCode());
        actAs(b, tokenB);
        // b takes a off the blacklist, after which a's follow succeeds.
        call(o -> RequestApi.postJoinedList(UrlResolver.resolveHost("user_black_subs"), List.of(String.valueOf(a.uid)), o));
        actAs(a, tokenA);
        call(o -> FriendApi.addFollowApply(b.uid, o));
    }

    @Test
    public void findFriendsRecommendsOthersAndAMatchSendsRequests() throws InterruptedException {
        twoUsers();
        actAs(a, tokenA);
        FindFriendViewModel find = new FindFriendViewModel();
        LiveData<CPBean> cps = find.observeCpBeans();
        find.requestCp(0, "");
        CPBean cp = observed(cps);
        // A new user's recommendation answer reports 3 matches left.
        assertEquals(3, cp.getMatchTimes());
        assertTrue(cp.getRecommendList().stream().anyMatch(i -> String.valueOf(b.uid).equals(i.getUserId())));
        LiveData<Object> matched = find.observeCpOfUsers();
        find.requestCpOfUsers(String.valueOf(b.uid));
        // A match answer of 0 means it went through, and it shows up on b's side as a pending
        // friend request from a.
        assertEquals(0, observed(matched));
        actAs(b, tokenB);
        assertEquals(List.of(a.uid), uids(call(FriendApi::getFriendApplyList).getList()));
    }

    @Test
    public void matchesRunOutAfterTheDailyCount() throws InterruptedException {
        // The four targets sign in before self, so self's token is the current one when it is
        // read.
        List<User> others = List.of(signIn(), signIn(), signIn(), signIn());
        User self = signIn();
        String token = LoginManager.getInstance().getToken();
        for (int i = 0; i < 4; i++) {
            actAs(self, token);
            FindFriendViewModel find = new FindFriendViewModel();
            LiveData<Object> matched = find.observeCpOfUsers();
            find.requestCpOfUsers(String.valueOf(others.get(i).uid));
            // Worked through: i = 0, 1 and 2 answer 0; i = 3 answers -1, because the daily count
            // of 3 is used up.
            assertEquals(i < 3 ? 0 : -1, observed(matched));
        }
    }

    @Test
    public void relationContractsFillTheGuardWallUpToItsSlots() throws InterruptedException {
        List<User> offerers = List.of(signIn(), signIn(), signIn(), signIn());
        User self = signIn();
        // self signed in last, so UserInfo.BuildSelf() names self as the receiver of each offer.
        for (int i = 0; i < offerers.size(); i++) {
            UserInfo from = new UserInfo();
            from.setUid(offerers.get(i).uid);
            from.setUserName(offerers.get(i).userName);
            Consumer<BaseObserver<Object>> receive = o -> RoomApi.receiveContract(from, "1", "", UserInfo.BuildSelf(), o);
            // The first three offers are accepted; the fourth is refused with code 1 because the
            // wall is full.
            if (i < 3) {
                call(receive);
            } else {
                assertEquals(1, failure(receive).getCode());
            }
        }
        // The wall holds the first three offerers in the order they made their offers, and the
        // contract count agrees at 3.
        List<UserAgreeBean> wall = call(o -> RequestApi.getUserRelationContracts(self.uid, o));
        assertEquals(offerers.subList(0, 3).stream().map(u -> u.uid).collect(Collectors.toList()),
                wall.stream().map(c -> c.getUserInfo().getUid()).collect(Collectors.toList()));
        ContractCountBean count = call(RequestApi::getContractCount);
        assertEquals(3, count.getCurrentCount());
    }

    /** A contract request answered in a room: the refusal ("2") makes no contract, the agreement ("4") does. */
    @Test
    public void aRefusedContractRequestMakesNoContract() throws InterruptedException {
        User offerer = signIn();
        User self = signIn();
        UserInfo from = new UserInfo();
        from.setUid(offerer.uid);
        from.setUserName(offerer.userName);
        // Sent as a room message, the answer leaves the contract list empty; the same answer sent
        // as a private message then makes exactly one contract.
        call(o -> new RoomSendModel().sendRoomMessage(from, "1", o));
        assertTrue(JobTest.<List<UserAgreeBean>>call(o -> RequestApi.getUserRelationContracts(self.uid, o)).isEmpty());
        call(o -> new RoomSendModel().sendPrivateMessage(from, "1", o));
        assertEquals(1, JobTest.<List<UserAgreeBean>>call(o -> RequestApi.getUserRelationContracts(self.uid, o)).size());
    }

    @Test
    public void searchFindsUsersByIdAndName() throws InterruptedException {
        twoUsers();
        UserSearchImpl search = new UserSearchImpl();
        // A search by uid returns exactly one user, a; a search by name only has to include b
        // among its results.
        QueryResult<UserInfo> byId = call(o -> search.searchUsersPaged(String.valueOf(a.uid), 0, 20, o));
        assertEquals(1, byId.getList().size());
        assertEquals(a.userName, byId.getList().get(0).getUserName());
        QueryResult<UserInfo> byName = call(o -> search.searchUsersPaged(b.userName, 0, 20, o));
        assertTrue(byName.getList().stream().anyMatch(u -> u.getUid() == b.uid));
    }

    @Test
    public void quickMatchFindsARoomOfTheChosenThemeTag() throws InterruptedException {
        twoUsers();
        actAs(b, tokenB);
        // a six-mic room of tag 11 (交友, theme 1), which b then sits in
        sitInNewRoom("匹配房");
        actAs(a, tokenA);
        // MatchRoomDialog of the find-friend page's emotion match (theme 1), tag 交友
        SoulMatchViewModel soul = new SoulMatchViewModel();
        LiveData<QuickMatchRoomBean> match = soul.quickMatchRoomObserve();
        // Theme 1 with tag 11 finds b's room; the room's info confirms its tag name.
        soul.postQuickMatchRoom(1, 11);
        int matched = observed(match).getMatchingRoomId();
        assertTrue("matched " + matched, matched != 0);
        assertEquals("交友", call((BaseObserver<Room> o) -> RoomApi.getRoomInfo(matched, 0, o)).getTagName());
        // the home's game entry (theme 4): no such room, the page's "create one" toast
        SoulMatchViewModel game = new SoulMatchViewModel();
        LiveData<QuickMatchRoomBean> none = game.quickMatchRoomObserve();
        // Theme 4 has no open room, so the match answer carries room id 0.
        game.quickMatchRoom(4);
        assertEquals(0, observed(none).getMatchingRoomId());
    }

    @Test
    public void userCardShowsTheWorthOfGiftsReceivedAndGiven() throws InterruptedException {
        twoUsers();
        // Session is b's after twoUsers, so b buys coins and sends the gifts.
        topUp("1");
        // the gift panel's present (send id 1202, 10 coins) three times to a
        call((BaseObserver<GoodsNumInfoPerBean> o) -> new RedPacketRepository().requestGoodsNumForGift(String.valueOf(a.uid), 1202, 3, 1, 0, "{}", o));
        // the room's user card: cache_user_detail read by UserInfo.Build
        UserInfo card = UserInfo.Build(JobTest.<UserDetailPerBean>call(o -> RequestApi.getCachedUserDetail(String.valueOf(a.uid), o)));
        // Worked through: 3 gifts × 10 coins = 30 charm for a, 30 wealth for b, and a, who gave
        // nothing, has 0 wealth.
        assertEquals(30, card.getCharm());
        assertEquals(0, card.getWealth());
        UserInfo giver = UserInfo.Build(JobTest.<UserDetailPerBean>call(o -> RequestApi.getCachedUserDetail(String.valueOf(b.uid), o)));
        assertEquals(30, giver.getWealth());
        // the card's level badge: the platform level the rankings show (30 coins given: level 1)
        assertEquals(1, giver.getUserLevel());
    }

    /** A six-mic room of tag 11 (交友, theme 1), made by the session's user, who then sits in it. */
    private static Room sitInNewRoom(String title) throws InterruptedException {
        // The presenter reports the new room through the listener callback, so the room is
        // captured in an AtomicReference and awaited.
        AtomicReference<Room> created = new AtomicReference<>();
        RoomCreateListener view = new RoomCreateListener() {
            public void onCreateSuccess(Room room, String name) { created.set(room); }
            public void onCreateFailed(int code, String detail) { }
        };
        // Title, then 3, tag "11" and theme "1"; the trailing zeros are passed as given.
        new RoomCreatePresenter(view).createRoom(title, 3, "11", "1", 0, 0);
        Room room = waitFor(created::get, "the room");
        Reference.reachabilityFence(view);
        // Joining with the session's own UserInfo seats the room's creator in it.
        call(o -> RoomApi.joinRoom(room.getRoomNo(), 0, "", "", UserInfo.BuildSelf(), o));
        return room;
    }

    /** Two new users: a asks b to be friends, b agrees; b is signed in after. */
    private void likeFriends() throws Exception {
        twoUsers();
        actAs(a, tokenA);
        call(o -> FriendApi.applyLikeFriend(String.valueOf(b.uid), o));
        actAs(b, tokenB);
        call(o -> FriendApi.agreeLikeFriend(String.valueOf(a.uid), o));
    }

    /** The online friends page (OnlineFriendActivity), reloaded after the only friend in a room left it, lists nobody. */
    @Test
    public void onlineFriendsReloadedAfterTheFriendLeftTheRoomListNobody() throws Exception {
        likeFriends();
        // Made in b's session, so b is the friend sitting in the room when a's page loads.
        Room room = sitInNewRoom("在线房");
        actAs(a, tokenA);
        com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity screen =
                Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity.class).setup().get();
        // The page must first show b online, so the later empty list is known to come from the
        // reload.
        waitFor(() -> screen.getOnlineUsers().size() == 1 ? true : null, "b online");
        actAs(b, tokenB);
        call(o -> RoomApi.leaveRoom(room.getRoomNo(), 3, UserInfo.BuildSelf(), o));
        actAs(a, tokenA);
        // b has left the room; the reload must end with the subtitle hidden and the adapter empty.
        screen.reloadData();
        waitFor(() -> screen.getBindingView().subtitleView.getVisibility() == android.view.View.GONE ? true : null, "the empty list");
        assertEquals(0, screen.getBindingView().recyclerView.getAdapter().getItemCount());
    }

    /** A private chat's header (TalkActivity) counts the days since the two became friends: 0 at once, 3 three days on. */
    @Test
    public void chatHeaderCountsTheDaysSinceTheTwoBecameFriends() throws Exception {
        likeFriends();
        // Still b's session from likeFriends, so this reads b's chat with a, on the day they
        // became friends.
        assertEquals("0天", friendDays(a));
        // Worked through: 3 × 86,400,000 ms = 259,200,000 ms, plus 60,000 ms, which keeps the
        // start a minute past the three-day mark so the header reads 3天 rather than 2天.
        server.state().friendsSinceForTest(a.uid, b.uid, System.currentTimeMillis() - 3 * 86_400_000L - 60_000);
        actAs(a, tokenA);
        assertEquals("3天", friendDays(b));
    }

    /** Two who follow each other are friends from the second follow on: their chat header counts 0 days. */
    @Test
    public void mutualFollowersChatHeaderCountsTheDaysSinceTheSecondFollow() throws Exception {
        twoUsers();
        actAs(a, tokenA);
        call(o -> FriendApi.addFollowApply(b.uid, o));
        actAs(b, tokenB);
        call(o -> FriendApi.addFollowApply(a.uid, o));
        assertEquals("0天", friendDays(a));
    }

    /** A remark typed on the remark page (chat settings' Remark) and saved by its tool bar's Finish titles the open chat. */
    @Test
    public void remarkSavedByFinishTitlesTheChat() throws Exception {
        likeFriends();
        actAs(a, tokenA);
        // Clearing the list forces a reload, so findFriend returns b only after the fresh list
        // from the server has arrived.
        FriendManager2.getInstance().setFriendList(null);
        FriendManager2.getInstance().refreshFriendList();
        FriendRelationshipInfo friend = waitFor(() -> FriendManager2.getInstance().findFriend(b.uid), "the friend");
        // The chat is opened first and its title view kept, so the test can see whether saving the
        // remark retitles a chat that is already open.
        TextView title = Robolectric.buildActivity(TalkActivity.class, new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("DATA_USER_ID", String.valueOf(b.uid))).setup().get().findViewById(R.id.toolbar_title);
        android.os.Bundle route = new android.os.Bundle();
        // RemarksActivity reads the friend from the route bundle under
        // ActivityNavigator.ROUTE_DATA.
        route.putSerializable("friend_info", friend);
        android.app.Activity remark = Robolectric.buildActivity(com.jalvetor.mutter.ui.talk.activity.RemarksActivity.class,
                new Intent().putExtra(com.jalvetor.mutter.base.activity.ActivityNavigator.ROUTE_DATA, route)).setup().get();
        ((TextView) remark.findViewById(R.id.mEtRemark)).setText("老同学");
        // The toolbar menu item is the Finish action, which saves the remark and closes the page.
        remark.findViewById(R.id.toolbar_menu).performClick();
        // The title is read only once the remark page is finishing, so the save has already run.
        assertEquals("老同学", waitFor(() -> remark.isFinishing() ? title.getText().toString() : null, "the remark saved"));
    }

    /** The days the session's chat with friend reads in its header, the friend list loaded as the app loads it. */
    private static String friendDays(User friend) throws InterruptedException {
        // Emptying and refreshing the friend list, then waiting for the friend, makes sure
        // TalkActivity is built with the friend present in the list.
        FriendManager2.getInstance().setFriendList(null);
        FriendManager2.getInstance().refreshFriendList();
        waitFor(() -> FriendManager2.getInstance().findFriend(friend.uid), "the friend");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class).putExtra("DATA_USER_ID", String.valueOf(friend.uid));
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, chat).setup().get();
        return ((TextView) talk.findViewById(R.id.tv_friend_time)).getText().toString().trim();
    }

    /** The friends' conversations page, recreated as after a rotation, shows one list, still in its page mode (no title). */
    @Test
    public void conversationsPageRecreatedShowsOneList() throws Exception {
        signIn();
        org.robolectric.android.controller.ActivityController<com.jalvetor.mutter.ui.cp.activity.ConversationsActivity> page =
                Robolectric.buildActivity(com.jalvetor.mutter.ui.cp.activity.ConversationsActivity.class).setup();
        // recreate rebuilds the activity; idle then lets pending fragment transactions run before
        // the fragments in the container are counted.
        page.recreate();
        idle();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());
        assertEquals(android.view.View.GONE, page.get().findViewById(R.id.tvTitle).getVisibility());
    }
}
