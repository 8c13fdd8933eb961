/*
 * Drives private chat, clan groups, station notices, clans and the chat lobby against the test
 * server and the IM layer. Sessions follow the order of JobTest's signIn and switchTo calls: the
 * user signed in last is the one acting, which is why a test signs in the receiver before the
 * sender. The nested Talk, Group and Field views record a presenter's answer in an
 * AtomicReference, either "sent" or the error code as a string. load turns a ResultCallback into a
 * value, and connect, like joinLobby, waits until the IM connection is reported. RxBus subscribers
 * are disposed at the end of a test so they do not keep receiving after it.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.chat.presenter.GroupTalkMessagePresenter;
import com.jalvetor.mutter.chat.presenter.RemarkPresenter;
import com.jalvetor.mutter.chat.presenter.TalkMessagePresenter;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.mvp.contract.CustomTalkView;
import com.jalvetor.mutter.mvp.contract.FieldView;
import com.jalvetor.mutter.mvp.contract.GroupTalkView;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.StationMessagePuller;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyRepository;
import com.jalvetor.mutter.ui.home.activity.chatlobby.bean.ChatroomRedPackSendBean;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.ClanRepository;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareRepository;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchClanRequest;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.ClanApi;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean;
import com.jalvetor.mutter.ui.room.dialog.OpenRedPackRequest;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity;
import com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity;
import org.robolectric.Robolectric;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ai.zile.app.base.bus.RxBus;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Jobs 17-19 and the clan and lobby side of 6: private chat, clan groups, notices, clans, the chat lobby. */
public class MessageJobsTest extends JobTest {

    @Test
    public void privateMessageReachesThePeer() throws Exception {
        // b signs in first and a second, so a is the signed-in sender and b the peer.
        User b = signIn();
        User a = signIn();
        connect();
        TalkViewModel talk = new TalkViewModel();
        talk.getIMExt(String.valueOf(b.uid));
        UserImExtInfo ext = waitFor(talk.getImExtLiveData()::getValue, "im ext info").dataInfo;
        // The peer's IM info must allow chatting (canIm 1) before a message is sent.
        assertEquals(1, ext.getCanIm());
        // TalkActivity opens the chat with the friend made of it
        FriendRelationshipInfo friend = FriendRelationshipInfo.conversionBean(ext.getToUserInfo());
        assertEquals(b.userName, friend.getUserInfo().getUserName());
        assertEquals(b.uid, friend.getUserInfo().getNid());

        Talk view = new Talk();
        CustomTalkHistoryBean hello = CustomTalkHistoryBean.createSelfTextMessage("你好", Message.SentStatus.SENT);
        hello.message_extern = extern();
        new TalkMessagePresenter(view).updateHistory(String.valueOf(b.uid), hello, false);
        // Talk stores "sent" only from showTalkItem; a refusal stores its code instead and fails
        // this equality with that code visible.
        assertEquals("sent", waitFor(view.result::get, "send"));

        // Switching to b needs a new connect, because the connection belongs to the session user.
        switchTo(b);
        connect();
        List<Message> history = load(cb -> ChatManager.getInstance().loadPrivateHistory(String.valueOf(a.uid), 0, 10, cb));
        assertEquals("你好", CustomTalkHistoryBean.parseImMessage(history.get(0)).message);
    }

    @Test
    public void aMessageCanBeTakenBackOnce() throws Exception {
        User b = signIn();
        signIn();
        Talk talk = new Talk();
        CustomTalkHistoryBean hello = CustomTalkHistoryBean.createSelfTextMessage("在吗", Message.SentStatus.SENT);
        // This id is the one passed as "7" to setPair below, so the recall targets this message.
        hello.rongCloudMessageId = 7;
        hello.message_extern = extern();
        new TalkMessagePresenter(talk).updateHistory(String.valueOf(b.uid), hello, true);
        assertEquals("sent", waitFor(talk.result::get, "send"));

        Field field = new Field();
        RemarkPresenter recall = new RemarkPresenter(field);
        recall.setPair("7", String.valueOf(b.uid));
        // A successful recall reports back through showFieldText with the message id.
        assertEquals("7", waitFor(field.result::get, "recall"));
        // Cleared so the next waitFor cannot return the first recall's "7" again.
        field.result.set(null);
        recall.setPair("7", String.valueOf(b.uid));
        // A second recall of the same message comes back through showField as code 20025.
        assertEquals("20025", waitFor(field.result::get, "second recall"));
    }

    @Test
    public void clanMembersChatInTheirGroup() throws Exception {
        User b = signIn();
        User a = signIn();
        // The created clan's id returned in dataInfo is the creator's uid as a string, and "clan"
        // + a.uid below is built from that.
        assertEquals(String.valueOf(a.uid), new ClanRepository().createClan(a.uid, "", "夜谈家族", "聊天").blockingFirst().dataInfo);
        switchTo(b);
        // b's request names the clan and 0; nothing changes on the group side yet, as the refused
        // post shows.
        assertEquals(0, new GroupSquareRepository().requestClanMember(a.uid, 0).blockingFirst().code);
        // not in yet: posting to the group is refused
        Group refused = new Group();
        GroupTalkHistoryBean early = GroupTalkHistoryBean.createSelfTextMessage("我来了", Message.SentStatus.SENT);
        early.message_extern = extern();
        new GroupTalkMessagePresenter(refused).sendGroupTalkMessage("clan" + a.uid, early, true);
        // A user who is not yet a member gets 20025 when posting to the clan group.
        assertEquals("20025", waitFor(refused.result::get, "refused post"));

        switchTo(a);
        assertEquals(0, new GroupSquareRepository().requestClanMember(a.uid, b.uid).blockingFirst().code);
        FriendManager2.getInstance().groupList = null;
        AtomicReference<GroupListBean> loaded = new AtomicReference<>();
        FriendManager2.getInstance().loadGroupList(loaded::set);
        GroupListBean group = waitFor(loaded::get, "group list");
        // After a's call naming b.uid, the clan reports 2 members, so b can now read the group.
        assertEquals(2, group.getClanNum());
        connect();
        Group view = new Group();
        GroupTalkHistoryBean hi = GroupTalkHistoryBean.createSelfTextMessage("欢迎", Message.SentStatus.SENT);
        hi.message_extern = extern();
        new GroupTalkMessagePresenter(view).sendGroupTalkMessage(group.getClanChatId(), hi, false);
        assertEquals("sent", waitFor(view.result::get, "group send"));

        switchTo(b);
        connect();
        // b reads the group by the chat id from a's group list, so both users see one
        // conversation.
        List<Message> history = load(cb -> ChatManager.getInstance().loadGroupHistory(group.getClanChatId(), 0, 10, cb));
        assertEquals("欢迎", GroupTalkHistoryBean.parseImMessage(history.get(0)).message);
    }

    /** Pulling down the clan chat loads the message older than its first page of 50. */
    @Test
    public void pullingDownTheClanChatLoadsOlderMessages() throws Exception {
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "旧话家族", "聊天").blockingFirst();
        FriendManager2.getInstance().groupList = null;
        AtomicReference<GroupListBean> loaded = new AtomicReference<>();
        FriendManager2.getInstance().loadGroupList(loaded::set);
        String clan = waitFor(loaded::get, "group list").getClanChatId();
        connect();
        // Inserts 51 lines, 第0句 to 第50句, one more than the first page of 50 holds.
        for (int i = 0; i < 51; i++) {
            GroupTalkHistoryBean line = GroupTalkHistoryBean.createSelfTextMessage("第" + i + "句", Message.SentStatus.SENT);
            line.message_extern = extern();
            load((ResultCallback<Message> cb) -> ChatManager.getInstance().insertOutgoingGroupMessage(clan, Message.SentStatus.SENT, line.toGroupChatMessage(), cb));
        }
        GroupTalkActivity chat = Robolectric.buildActivity(GroupTalkActivity.class).setup().get();
        // The open screen first shows 50 messages, which leaves 第0句 unloaded.
        waitFor(() -> chat.getListHelper().getMessages().size() == 50 ? true : null, "the first page");
        // autoRefresh starts the pull-down, which should add the single older message at the top,
        // making 51 with 第0句 at index 0.
        chat.getBinding().refreshLayout.autoRefresh();
        waitFor(() -> chat.getListHelper().getMessages().size() == 51 ? true : null, "the older message");
        assertEquals("第0句", chat.getListHelper().getMessages().get(0).message);
    }

    @Test
    public void groupChatIsTitledWithTheClansName() throws Exception {
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "夜猫家族", "聊天").blockingFirst();
        FriendManager2.getInstance().groupList = null;
        GroupTalkActivity chat = Robolectric.buildActivity(GroupTalkActivity.class).setup().get();
        // Waits until the title has text, since the clan's name arrives after the screen is
        // created.
        assertEquals("夜猫家族", waitFor(() -> chat.getBinding().tvTitle.getText().length() > 0
                ? chat.getBinding().tvTitle.getText().toString() : null, "the title"));
    }

    @Test
    public void aMessageForAUserNotConnectedComesAsANotification() throws Exception {
        // b connects first; a then signs in, connects and sends, and b's message has to appear as
        // a system notification.
        User b = signIn();
        connect();
        signIn();
        connect();
        CustomTalkHistoryBean hello = CustomTalkHistoryBean.createSelfTextMessage("晚上好", Message.SentStatus.SENT);
        hello.message_extern = extern();
        Talk view = new Talk();
        new TalkMessagePresenter(view).updateHistory(String.valueOf(b.uid), hello, false);
        assertEquals("sent", waitFor(view.result::get, "send"));
        android.app.NotificationManager nm = (android.app.NotificationManager) androidx.test.core.app.ApplicationProvider
                .getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Passes once any posted notification carries the message text as its EXTRA_TEXT.
        waitFor(() -> org.robolectric.Shadows.shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                "晚上好".equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) ? true : null, "the notification");
    }

    @Test
    public void stationNoticesArriveOnceInTheAssistantChat() throws Exception {
        signIn();
        connect();
        // a fresh install: nothing pulled yet
        SharedPrefsHelper.getInstance().putLong("H5MESSAGE_PULL", 0);
        StationMessagePuller.getInstance().pullStationMessages();
        List<Message> notices = waitFor(() -> {
            List<Message> got = loadQuietly(ChatManager.ASSISTANT_ID);
            return got.isEmpty() ? null : got;
        }, "notice");
        // On a fresh pull the assistant chat holds exactly one notice.
        assertEquals(1, notices.size());
        // A second pull must not add a duplicate; the two idles around a short sleep give any
        // delayed insert time to land before the count is checked.
        StationMessagePuller.getInstance().pullStationMessages();
        idle();
        Thread.sleep(300);
        idle();
        assertEquals(1, loadQuietly(ChatManager.ASSISTANT_ID).size());
    }

    /** The home's unread refresh after a station notice arrives toasts the count in words, not the bare number. */
    @Test
    public void homeToastsTheUnreadCountInWords() throws Exception {
        // onLoginSuccess is used here rather than connect, so the IM connection starts the way the
        // app starts it after a login.
        com.jalvetor.mutter.user.LoginManager.getInstance().onLoginSuccess(signIn());
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "im connected");
        Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.HomeActivity.class).setup();
        SharedPrefsHelper.getInstance().putLong("H5MESSAGE_PULL", 0);
        StationMessagePuller.getInstance().pullStationMessages();
        // The toast must match this wording exactly; a toast showing just the number would not
        // match.
        waitFor(() -> "Unread messages: 1".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null, "the unread toast");
    }

    @Test
    public void clanSquareListsFindsAndRenamesClans() throws Exception {
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "星光家族", "一起玩").blockingFirst();
        // The square lists the signed-in user's own clan under getMyClanInfo.
        ClanListBean square = new GroupSquareRepository().getClanList(0, 50, 0).blockingFirst().dataInfo;
        assertEquals("星光家族", square.getMyClanInfo().getClanName());
        assertEquals(1, new SearchClanRequest().searchClan("星光").blockingFirst().dataInfo.getTotalNum());

        assertEquals(0, new ClanApi().updateClan(a.uid, "", "月光家族", "一起玩").blockingFirst().code);
        // After the rename the old name finds nothing and the new one finds the clan once.
        assertEquals(0, new SearchClanRequest().searchClan("星光").blockingFirst().dataInfo.getTotalNum());
        assertEquals(1, new SearchClanRequest().searchClan("月光").blockingFirst().dataInfo.getTotalNum());
        // a name under three characters is refused with the server's reason, and the clan keeps its name
        assertEquals("家族名称少于三个字符", new ClanApi().updateClan(a.uid, "", "月光", "一起玩").blockingFirst().retMsg);
        // Searching the full name still finds one clan, which shows the refused short name did not
        // replace it.
        assertEquals(1, new SearchClanRequest().searchClan("月光家族").blockingFirst().dataInfo.getTotalNum());
    }

    @Test
    public void aDisbandedClansOwnerWaitsAndItsMembersAreTold() throws Exception {
        User b = signIn();
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "风车家族", "欢迎").blockingFirst();
        // An owner who already has a clan cannot create a second one.
        assertNotEquals(0, new ClanRepository().createClan(a.uid, "", "第二家族", "欢迎").blockingFirst().code);
        switchTo(b);
        new GroupSquareRepository().requestClanMember(a.uid, 0).blockingFirst();
        switchTo(a);
        new GroupSquareRepository().requestClanMember(a.uid, b.uid).blockingFirst();

        assertEquals(0, new ClanApi().disbandClan(a.uid).blockingFirst().code);
        // Right after disbanding, creating a clan is still refused for the owner.
        assertNotEquals(0, new ClanRepository().createClan(a.uid, "", "风车家族", "欢迎").blockingFirst().code);
        switchTo(b);
        connect();
        StationMessagePuller.getInstance().pullStationMessages();
        // "you joined", then "disbanded" (the welcome notice came with an earlier pull on this device)
        List<Message> notices = waitFor(() -> {
            List<Message> got = loadQuietly(ChatManager.ASSISTANT_ID);
            // Waits for at least two notices with the disband notice at index 0, so a partial list
            // caught mid-pull is not taken.
            return got.size() >= 2 && text(got.get(0)).contains("已解散") ? got : null;
        }, "notices");
        assertTrue(text(notices.get(1)).contains("你已加入家族"));
    }

    @Test
    public void lobbyKeepsMessagesAndPinningCostsCoins() throws Exception {
        User a = signIn();
        ChatLobbyRepository lobby = new ChatLobbyRepository();
        // A type 1 send succeeds without coins, and the message shows up last in the type 2 lobby
        // info.
        assertEquals(0, lobby.sendLobbyMessage(1, "大家好").blockingFirst().code);
        ChatRoomHomeInfo info = lobby.getChatLobbyInfo(2).blockingFirst().dataInfo;
        ChatCommonMessageBean last = info.getChatCommonMessageBeanList().get(info.getChatCommonMessageBeanList().size() - 1);
        assertEquals("大家好", last.getContent());
        assertEquals(a.userName, last.getChatRoomUserInfo().getUserName());
        // Without a top-up the type 2 send is refused with 60003, and the null lead message
        // afterwards shows nothing was stored.
        assertEquals(60003, lobby.sendLobbyMessage(2, "置顶").blockingFirst().code);
        assertNull(lobby.getChatLobbyInfo(2).blockingFirst().dataInfo.getChatRoomLeadMessageBean());
        // in the lobby (the entry joins chat room "1", MainViewModel.rongStatus), which lists what RxBus channel 0 gets,
        // the sender's own line shows too
        joinLobby();
        // A thread-safe list, since the bus subscriber adds to it while the test thread reads it.
        List<ChatCommonMessageBean> shown = new CopyOnWriteArrayList<>();
        // Subscribing before the send is needed; a broadcast published earlier would not reach
        // this list.
        Disposable live = RxBus.getInstance().observe(0, ChatCommonMessageBean.class).subscribe(shown::add);
        assertEquals(0, lobby.sendLobbyMessage(1, "还有我").blockingFirst().code);
        assertEquals("还有我", waitFor(() -> shown.isEmpty() ? null : shown.get(0), "the own line").getContent());
        live.dispose();
    }

    @Test
    public void lobbyRowAvatarOpensTheSendersCard() throws Exception {
        signIn();
        new ChatLobbyRepository().sendLobbyMessage(1, "大家好").blockingFirst();
        Activity screen = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = screen.findViewById(R.id.recyclerView);
        android.view.View row = waitFor(() -> rows.getChildAt(0), "the lobby row");
        // The click opens a dialog through posted work, so idle runs it before the dialog type is
        // checked.
        row.findViewById(R.id.nameText).performClick();
        idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.jalvetor.mutter.ui.home.dialog.UserCardDialog);
    }

    @Test
    public void lobbyRedPacketIsSharedOutOncePerUser() throws Exception {
        User b = signIn();
        User a = signIn();
        topUp("3");
        ChatLobbyRepository lobby = new ChatLobbyRepository();
        // A 2000 packet is refused with 60003 after this top-up, while 500 goes through.
        assertEquals(60003, lobby.requestRedPack(2, 0, 2000, "{}").blockingFirst().code);
        ChatroomRedPackSendBean sent = lobby.requestRedPack(2, 0, 500, "{}").blockingFirst().dataInfo;
        assertEquals(530, sent.getNum());

        OpenReedPack2Bean mine = new OpenRedPackRequest().openRedPack(sent.getId()).blockingFirst().dataInfo;
        assertNotNull(mine.getGoodsInfo());
        // Opening the same packet again as the same user yields no goods info.
        assertNull(new OpenRedPackRequest().openRedPack(sent.getId()).blockingFirst().dataInfo.getGoodsInfo());
        switchTo(b);
        OpenReedPack2Bean theirs = new OpenRedPackRequest().openRedPack(sent.getId()).blockingFirst().dataInfo;
        // The two users' shares add up to exactly the 500 put into the packet.
        assertEquals(500, mine.getMoney() + theirs.getMoney());
    }

    @Test
    public void lobbyRedPacketIsBroadcastAtItsOpeningTime() throws Exception {
        signIn();
        topUp("3");
        joinLobby();
        // ChatLobbyActivity.handleRedPacket: 120008 state 0 shows the countdown fold, state 1 the open dialog
        List<ChatRoomRedPacketBean> told = new CopyOnWriteArrayList<>();
        Disposable live = RxBus.getInstance().observe(6, ChatRoomRedPacketBean.class).subscribe(told::add);
        ChatLobbyRepository lobby = new ChatLobbyRepository();
        // The second argument 0 asks for a packet the test expects to be broadcast at once.
        int now = lobby.requestRedPack(1, 0, 500, "{}").blockingFirst().dataInfo.getId();
        int later = lobby.requestRedPack(1, 1, 500, "{}").blockingFirst().dataInfo.getId();
        // Each pair is a packet id and the state its 120008 broadcast must carry: 1 for the packet
        // sent with 0, 0 for the one sent with 1.
        for (int[] pack : new int[][]{{now, 1}, {later, 0}}) {
            ChatRoomRedPacketBean broadcast = waitFor(() -> told.stream()
                    .filter(b -> b.getCommandId() == 120008 && b.getRedId() == pack[0]).findFirst().orElse(null), "120008");
            assertEquals(pack[1], broadcast.getState());
        }
        live.dispose();
    }

    /** The sender's card that the chat screens put on each message. */
    private static String extern() {
        // Built from the current session's user, so it has to be called after the intended signIn
        // or switchTo.
        return RoomApi.toUserJsonString(UserInfo.BuildSelf());
    }

    /** Connects the session's user to IM as the app does. */
    private static void connect() throws InterruptedException {
        // Reset so the wait below sees this connection, not a connect time left from an earlier
        // session.
        ChatManager.getInstance().connectTime = 0;
        ChatManager.getInstance().retryConnect();
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "im connected");
    }

    /**
     * Runs a callback-style IM request and waits for its onSuccess value.
     */
    private static <T> T load(java.util.function.Consumer<ResultCallback<T>> request) throws InterruptedException {
        AtomicReference<T> out = new AtomicReference<>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out.set(data);
            }

            // Errors are ignored and leave out null, so a failed request shows up only as waitFor
            // getting no value.
            @Override
            public void onError(io.rong.imlib.RongIMClient.ErrorCode code) {
            }
        });
        return waitFor(out::get, "im answer");
    }

    private static String text(Message message) {
        // Assumes a text message; any other content type throws ClassCastException.
        return ((TextMessage) message.getContent()).getContent();
    }

    /**
     * Loads the latest ten messages of a private conversation and turns InterruptedException into
     * an AssertionError, so it can be called inside lambdas without a throws clause.
     */
    private static List<Message> loadQuietly(String targetId) {
        try {
            return load(cb -> ChatManager.getInstance().loadPrivateHistory(targetId, 0, 10, cb));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Records a private-chat send: "sent" on success, the code as a string on a refusal.
     */
    private static class Talk implements CustomTalkView {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void showCustomTalk(int code, CustomTalkHistoryBean bean, boolean flag, Object data, String message) {
            result.set(String.valueOf(code));
        }

        @Override
        public void showTalkItem(CustomTalkHistoryBean bean, boolean listener) {
            result.set("sent");
        }
    }

    /**
     * Same recording as Talk, for group sends.
     */
    private static class Group implements GroupTalkView {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void showGroupTalk(int code, GroupTalkHistoryBean bean, boolean flag, Object data, String message) {
            result.set(String.valueOf(code));
        }

        @Override
        public void showTalkItem(GroupTalkHistoryBean bean, boolean listener) {
            result.set("sent");
        }
    }

    /**
     * Records a recall: the text from showFieldText on success, the code from showField on
     * failure.
     */
    private static class Field implements FieldView {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void showField(int code) {
            result.set(String.valueOf(code));
        }

        @Override
        public void showFieldText(String text) {
            result.set(text);
        }
    }

    @Test
    public void clanIsCreatedWithTheAvatarPickedOnTheCreateScreen() throws Exception {
        signIn();
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // Permissions are granted before the avatar click, so the screen goes straight to starting
        // the picker.
        org.robolectric.Shadows.shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.avatar).performClick();
        idle();
        File picked = new File(screen.getCacheDir(), "clan.png");
        // Writes a small file for the picker to return.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // Feeds the picker's intent back as a successful result with the file's URI, the way a
        // real picker would answer.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The screen's clanHeadPic stays empty until the upload finishes.
        waitFor(() -> screen.getClanHeadPic().isEmpty() ? null : true, "the avatar upload");
        ((EditText) screen.findViewById(R.id.name_input)).setText("夜谈家族");
        ((EditText) screen.findViewById(R.id.intro_input)).setText("聊天");
        screen.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> screen.isFinishing() ? true : null, "the clan");
        ClanListBean square = new GroupSquareRepository().getClanList(0, 50, 0).blockingFirst().dataInfo;
        assertEquals("夜谈家族", square.getMyClanInfo().getClanName());
        // The clan must be stored with the very picture path the screen uploaded.
        assertEquals(screen.getClanHeadPic(), square.getMyClanInfo().getClanHeadPic());
    }

    @Test
    public void clanSearchScreenShowsTheClanFound() throws Exception {
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "星光家族", "一起玩").blockingFirst();
        Activity screen = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.search_input);
        input.setText("星光");
        // The search runs from the keyboard's search action, with no button involved.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
        android.view.View row = waitFor(() -> list.getChildAt(0), "the clan row");
        assertEquals("星光家族", ((android.widget.TextView) row.findViewById(R.id.name_text)).getText().toString());
    }

    /** The clan settings' Disband, refused by the server (the clan was disbanded before), leaves the settings open. */
    @Test
    public void aRefusedDisbandLeavesTheClanSettingsOpen() throws Exception {
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "风车家族", "欢迎").blockingFirst();
        Activity screen = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity.class).setup().get();
        // The clan is disbanded on the server before the screen's dissolve, so the server refuses
        // the screen's request.
        new ClanApi().disbandClan(a.uid).blockingFirst();
        ((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity) screen).dissolveClan();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> "只有族长可以解散家族".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null, "the refusal");
        assertTrue("closed as if disbanded", !screen.isFinishing());
    }

    /** An amount longer than an Int typed into the chat's red packet (its bar's red packet button) is refused by the range check. */
    @Test
    public void aRedPacketAmountTooLongForAnIntIsRefused() throws Exception {
        User b = signIn();
        signIn();
        // The peer is handed to TalkActivity through the DATA_USER_ID extra.
        Activity chat = Robolectric.buildActivity(com.jalvetor.mutter.ui.talk.activity.TalkActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.jalvetor.mutter.ui.talk.activity.TalkActivity.class)
                        .putExtra("DATA_USER_ID", String.valueOf(b.uid))).setup().get();
        android.widget.TextView title = chat.findViewById(R.id.toolbar_title);
        waitFor(() -> b.userName.equals(title.getText().toString()) ? true : null, "the peer loaded");
        chat.findViewById(R.id.redpacket).performClick();
        android.app.Dialog packet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) packet.findViewById(R.id.etMoney)).setText("12345678901");
        packet.findViewById(R.id.tvOk).performClick();
        assertEquals("仅支持10至100000金币", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refusal leaves the packet dialog open.
        assertTrue(packet.isShowing());
    }

    /** A lobby red packet opened (RoomRedOpen2Dialog) ends its animation with its sender's header shown. */
    @Test
    public void lobbyRedPacketOpenedShowsItsSendersHeader() throws Exception {
        signIn();
        topUp("3");
        int red = new ChatLobbyRepository().requestRedPack(2, 0, 500, "{}").blockingFirst().dataInfo.getId();
        androidx.appcompat.app.AppCompatActivity screen = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity.class).setup().get();
        com.jalvetor.mutter.ui.room.dialog.RoomRedOpen2Dialog dialog = new com.jalvetor.mutter.ui.room.dialog.RoomRedOpen2Dialog(screen,
                new ChatRoomRedPacketBean("", "红包主", 500, 120008, 0, 0, "{}", red, 2, 1, 0, 0, 1, 0, 0));
        dialog.show();
        dialog.findViewById(R.id.ivOpen).performClick();
        android.view.View header = dialog.findViewById(R.id.rlTop2);
        waitFor(() -> header.getVisibility() == android.view.View.VISIBLE ? true : null, "the second step");
        // Advances the main looper by a second so the header's fade can run to its end at alpha 1.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, header.getAlpha(), 0f);
    }

    /** Connects to IM and joins the lobby's chat room "1", as the lobby's entry does. */
    private static void joinLobby() throws InterruptedException {
        connect();
        AtomicReference<Boolean> joined = new AtomicReference<>();
        ChatManager.getInstance().joinChatRoom("1", new RongIMClient.OperationCallback() {
            public void onSuccess() { joined.set(true); }
            public void onError(RongIMClient.ErrorCode code) { }
        });
        // Waits until the join reports success.
        waitFor(joined::get, "the lobby joined");
    }

    /** A clan gift to a member whose name has an apostrophe keeps the name in the clan chat's history. */
    @Test
    public void aClanGiftKeepsTheReceiversNameWithAnApostrophe() throws Exception {
        User a = signIn();
        new ClanRepository().createClan(a.uid, "", "礼物家族", "送礼").blockingFirst();
        FriendManager2.getInstance().groupList = null;
        AtomicReference<GroupListBean> loaded = new AtomicReference<>();
        FriendManager2.getInstance().loadGroupList(loaded::set);
        String clan = waitFor(loaded::get, "group list").getClanChatId();
        connect();
        // The receiver name holds an apostrophe, which the stored message has to carry unchanged.
        GroupTalkHistoryBean gift = GroupTalkHistoryBean.createSelfGiftMessage("/img/rose.png", "玫瑰", 1, 1, "Tom's", Message.SentStatus.SENT);
        gift.message_extern = extern();
        load((ResultCallback<Message> cb) -> ChatManager.getInstance().insertOutgoingGroupMessage(clan, Message.SentStatus.SENT, gift.toGroupGiftMessage(), cb));
        List<Message> history = load(cb -> ChatManager.getInstance().loadGroupHistory(clan, 0, 10, cb));
        assertEquals("Tom's", GroupTalkHistoryBean.parseImMessage(history.get(0)).targetUserInfo.getNickName());
    }

    /** A clan search that fails (the session was ended by a sign-out on another phone) ends the search screen's loading. */
    @Test
    public void aFailedClanSearchEndsTheLoading() throws Exception {
        User a = signIn();
        String mine = com.jalvetor.mutter.user.LoginManager.getInstance().getToken();
        Activity screen = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity.class).setup().get();
        // Takes a second session for the same phone, as another phone would, and signs that one
        // out.
        com.jalvetor.mutter.user.LoginManager.getInstance().saveToken(token(a.phone));
        com.jalvetor.mutter.api.UserApi.logout();
        waitFor(() -> com.jalvetor.mutter.user.LoginManager.getInstance().getToken().isEmpty() ? true : null, "the sign-out on the other phone");
        // Restores this device's token locally; the search that follows sends it.
        com.jalvetor.mutter.user.LoginManager.getInstance().saveToken(mine);
        EditText input = screen.findViewById(R.id.search_input);
        input.setText("星光");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "login required".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null, "the failure");
        idle();
        // After the failure toast, idle runs pending work, and the loading view must then be gone.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.m_view_loading).getVisibility());
    }

    /** The clan's share page, recreated as after a rotation, still shares the clan it was opened for on both of its lists. */
    @Test
    public void clanSharePageRecreatedKeepsTheClan() throws Exception {
        signIn();
        // The clan id 7 comes in through the intent's clanId extra.
        org.robolectric.android.controller.ActivityController<com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareActivity> page =
                Robolectric.buildActivity(com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareActivity.class,
                        new Intent().putExtra("clanId", 7)).setup();
        // recreate rebuilds the activity as a rotation would, so the fragments have to recover the
        // id.
        page.recreate();
        idle();
        List<androidx.fragment.app.Fragment> lists = page.get().getSupportFragmentManager().getFragments();
        // Fragment 0 holds the id as clanId and fragment 1 as roomId, and both must still be 7.
        assertEquals(7, ((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareFriendFragment) lists.get(0)).getClanId());
        assertEquals(7, ((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareFriend02Fragment) lists.get(1)).getRoomId());
    }
}
