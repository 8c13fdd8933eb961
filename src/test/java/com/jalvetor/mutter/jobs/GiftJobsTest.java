package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.home.activity.RankListActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout;
import org.robolectric.Shadows;
import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;
import org.robolectric.Robolectric;
import com.google.gson.Gson;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.gift.data.GiftGiveRepository;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean;
import com.jalvetor.mutter.gift.contract.PresentSendView;
import com.jalvetor.mutter.gift.presenter.GiftSendPresenter;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.repository2.RankRepository;
import com.jalvetor.mutter.ui.cp.activity.GiftTypeNoticeActivity;
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification;
import com.jalvetor.mutter.ui.cp.presenter.GiftNoticeViewModel;
import com.jalvetor.mutter.ui.home.bean.PersonRankBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.home.bean.CurrentGiftRank;
import com.jalvetor.mutter.mine.ui.decoratemyself.request.SuperStarRankRequest;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Jobs 11 and 24: sending gifts (to users, red packets) and the global rankings made from them. */
public class GiftJobsTest extends JobTest {

    /** The outcome of a send, as the gift screens' view gets it. */
    private static class SendView implements PresentSendView {
        GoodsNumInfoPerBean left;
        int[] error;

        @Override
        public void onPresentSent(PresentInfo presentInfo, int num, boolean iGoodsUpdate, GoodsNumInfoPerBean goodsInfo) {
            left = goodsInfo;
        }

        @Override
        public void onPackageSent(PackageInfoPurBean packageInfo, int num, boolean iGoodsUpdate, GoodsNumInfoPerBean goodsInfo) {
            left = goodsInfo;
        }

        @Override
        public void onSendError(int code, int goodsType, String message) {
            error = new int[]{code, goodsType};
        }
    }

    /** A gift of the panel: the goods of the gift resource with its send id and price. */
    private static PresentInfo present(int goodsId, int sendId, int price) {
        PresentInfo present = new PresentInfo();
        present.setGoodsId(goodsId);
        present.setGoodsSendId(sendId);
        present.setPrice(price);
        return present;
    }

    private static SendView sendPresent(User to, PresentInfo present, int count) throws InterruptedException {
        SendView view = new SendView();
        new GiftSendPresenter(view).sendPresentWithCost(String.valueOf(to.uid), present, count, 0, "{}");
        waitFor(() -> view.left != null || view.error != null ? view : null, "the gift's outcome");
        return view;
    }

    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    private static PersonRankBean.RankInfo row(PersonRankBean rank, int uid) {
        return rank.getRankInfoList().stream().filter(r -> r.getObjId() == uid).findFirst().orElseThrow();
    }

    @Test
    public void giftToAUserCostsItsPriceAndShowsOnTheReceiversGiftWall() throws Exception {
        User receiver = signIn();
        User sender = signIn();
        topUp("1");
        SendView sent = sendPresent(receiver, present(202, 1202, 10), 3);
        assertEquals(100, sent.left.getType());
        assertEquals(30, sent.left.getNum());
        switchTo(receiver);
        List<GiftWallPerBean> wall = call(RequestApi::getGoodsRevenueGoods);
        assertEquals(1, wall.size());
        assertEquals(202, wall.get(0).id);
        assertEquals(3, wall.get(0).num);
        assertEquals(sender.userName, wall.get(0).fromUserName);
    }

    /** A rose given from a private chat (TalkActivity's sendPresentWithCost) comes to the receiver's chat as a received gift row, unread. */
    @Test
    public void aGiftGivenInAChatReachesTheReceiversChatUnread() throws Exception {
        User receiver = signIn();
        User sender = signIn();
        topUp("1");
        String chat = String.valueOf(sender.uid);
        // the receiver has read the chat: the IM stand-in outlives the class's server, whose user numbers an earlier class had
        connectAs(receiver);
        im((ResultCallback<Boolean> o) -> ChatManager.getInstance().clearPrivateUnreadStatus(chat, o));
        ChatManager.getInstance().logout();
        switchTo(sender);
        sendPresent(receiver, present(201, 1201, 1), 2);
        connectAs(receiver);
        assertEquals(1, im((ResultCallback<Conversation> o) -> ChatManager.getInstance().getPrivateConversation(chat, o)).getUnreadMessageCount());
        CustomTalkHistoryBean row = CustomTalkHistoryBean.parseImMessage(
                im((ResultCallback<List<Message>> o) -> ChatManager.getInstance().loadPrivateHistory(chat, 0, 10, o)).get(0));
        assertEquals(CustomTalkHistoryBean.MESSAGE_TYPE_GIFT, row.messageType);
        assertEquals(2, row.messageItemType);
        assertEquals(201, row.giftId);
        assertEquals(2, row.giftNum);
    }

    /** The user signed in and connected to IM, as the app connects. */
    private static void connectAs(User user) throws InterruptedException {
        switchTo(user);
        ChatManager.getInstance().connectTime = 0;
        ChatManager.getInstance().retryConnect();
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "im connected");
    }

    /** The IM store's answer to request. */
    @SuppressWarnings("unchecked")
    private static <T> T im(Consumer<ResultCallback<T>> request) throws InterruptedException {
        AtomicReference<Object[]> out = new AtomicReference<>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out.set(new Object[]{data});
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }
        });
        return (T) waitFor(out::get, "im answer")[0];
    }

    @Test
    public void roomGiftCostsThePriceForEachReceiverAndEarnsEachItsWorth() throws Exception {
        User first = signIn();
        User second = signIn();
        User sender = signIn();
        Object added = call(o -> RoomApi.addRoom("房间", 0, "", "", 0, 0, o));
        Room room = new Gson().fromJson(new Gson().toJson(added), Room.class);
        topUp("1");
        UserInfo self = UserInfo.Build(sender, 0);
        GiftGiveRepository gifts = new GiftGiveRepository();
        // the gift panel's present (send id 1202, 10 coins) twice to one user, then once to both
        GiftGiveRespBean one = call(o -> gifts.giveGiftToUser(room.getRoomNo(), room.getRoomType(), 1202, 2, 1, false,
                self, UserInfo.Build(first, 0), o));
        assertEquals(40, one.getGoodsNumInfo().getNum());
        assertEquals(1, one.getSendTimes());
        GiftGiveRespBean both = call(o -> gifts.giveGiftToUsers(room.getRoomNo(), room.getRoomType(), 1202, 1, 1, false,
                self, new UserInfo[]{UserInfo.Build(first, 0), UserInfo.Build(second, 0)}, false, o));
        assertEquals(20, both.getGoodsNumInfo().getNum());
        List<TodayRevenueBean> revenue = RequestApi.getTodayRevenue(first.uid).blockingFirst().dataInfo;
        assertEquals(List.of(2, 1), revenue.stream().map(r -> r.getPresentGoods().getNum()).collect(Collectors.toList()));
        assertEquals(10, revenue.get(1).getReceiveGoodsList().get(0).getNum());
        // a room that does not exist takes no gift
        assertEquals(400, failure((BaseObserver<GiftGiveRespBean> o) -> gifts.giveGiftToUser(room.getRoomNo() + 1000, 0, 1202, 1, 1,
                false, self, UserInfo.Build(first, 0), o)).getCode());
    }

    @Test
    public void aGiftFailsWhenTheSenderIsShortOfCoinsOrOfTheGift() throws Exception {
        User receiver = signIn();
        User sender = signIn();
        topUp("1");
        // seven at 10 coins: 70 > 60, the recharge prompt's code
        SendView paid = sendPresent(receiver, present(202, 1202, 10), 7);
        assertEquals(60003, paid.error[0]);
        assertEquals(1, paid.error[1]);
        // none of the gift in the backpack
        PackageInfoPurBean item = new PackageInfoPurBean();
        item.setGoodsId(203);
        SendView fromBag = new SendView();
        new GiftSendPresenter(fromBag).sendPackageWithCost(String.valueOf(receiver.uid), item, 1, 0, "{}");
        waitFor(() -> fromBag.error, "the backpack gift's failure");
        assertEquals(60003, fromBag.error[0]);
        assertEquals(2, fromBag.error[1]);
        // nothing was taken: the coins still pay for six
        assertEquals(0, sendPresent(receiver, present(202, 1202, 10), 6).left.getNum());
    }

    @Test
    public void rankingsOrderSendersAndReceiversByTheWorthOfTheirGifts() throws Exception {
        User star = signIn();
        User rich = signIn();
        topUp("3");
        topUp("3");
        sendPresent(star, present(203, 1203, 520), 2);
        User second = signIn();
        topUp("3");
        sendPresent(star, present(203, 1203, 520), 1);
        PersonRankBean wealth = first(new RankRepository().getWeeklyWealthRanking());
        assertEquals(1040, row(wealth, rich.uid).getScore());
        assertEquals(520, row(wealth, second.uid).getScore());
        // a row's level badge: the giver's platform level (1040 given: level 4)
        assertEquals(4, row(wealth, rich.uid).getUserLevel());
        // the caller's own row, with the gap to the one above
        assertEquals(second.uid, wealth.getRankInfo().getObjId());
        assertEquals(520, wealth.getRankInfo().getDiff());
        assertTrue(wealth.getRankInfoList().indexOf(row(wealth, rich.uid)) < wealth.getRankInfoList().indexOf(row(wealth, second.uid)));
        PersonRankBean charm = first(new RankRepository().getDailyCharmRanking());
        assertEquals(star.uid, charm.getRankInfoList().get(0).getObjId());
        assertEquals(1560, charm.getRankInfoList().get(0).getScore());
        // the caller received nothing: no own row (the list's header hides its person)
        assertNull(charm.getRankInfo());
    }

    /** A row of the rankings' wealth page (the home's wealth card opens it) opens the ranked user's page. */
    @Test
    public void aRankingsRowOpensTheRankedUsersPage() throws Exception {
        User star = signIn();
        signIn();
        topUp("1");
        sendPresent(star, present(202, 1202, 10), 1);
        Activity ranks = Robolectric.buildActivity(RankListActivity.class, new Intent().putExtra("page_type", "rank_wealth")).setup().get();
        RecyclerView rows = ranks.findViewById(R.id.recyclerView);
        View row = waitFor(() -> rows.getChildAt(1), "a ranked row");
        row.performClick();
        idle();
        Intent opened = Shadows.shadowOf(ranks).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("用户" + opened.getBundleExtra("route_data").getString("DATA_USER_ID"),
                ((TextView) row.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void redPacketIsDrawnOnceByItsReceiver() throws Exception {
        User receiver = signIn();
        User sender = signIn();
        topUp("1");
        GiftSendPresenter senderSide = new GiftSendPresenter(new SendView());
        RedPacketBean pack = call(o -> senderSide.fetchRedPacketDetail(receiver.uid, 50, o));
        assertEquals(1, pack.getState());
        switchTo(receiver);
        GiftSendPresenter receiverSide = new GiftSendPresenter(new SendView());
        IsGetRedPacketBean status = call(o -> receiverSide.fetchRedPacketStatus(pack.getDrawKey(), o));
        assertEquals(1, status.getState());
        assertEquals(50, call((BaseObserver<RedPacketBean> o) ->
                receiverSide.fetchRedPacket(pack.getDrawKey(), o)).getCoin());
        assertEquals(220001, failure((BaseObserver<RedPacketBean> o) -> receiverSide.fetchRedPacket(pack.getDrawKey(), o)).getCode());
        assertEquals(2, call((BaseObserver<IsGetRedPacketBean> o) ->
                receiverSide.fetchRedPacketStatus(pack.getDrawKey(), o)).getState());
    }

    /** The lit gifts page lists the gifts the user received (read from the user's detail). */
    @Test
    public void litGiftWallListsTheReceivedGifts() throws Exception {
        User receiver = signIn();
        signIn();
        topUp("1");
        sendPresent(receiver, present(202, 1202, 10), 3);
        GoodsDownloadManager.getInstance().requestAllResources();
        waitFor(() -> GoodsDownloadManager.getInstance().findGoodsById("202"), "the goods");
        LightUpGiftActivity wall = Robolectric.buildActivity(LightUpGiftActivity.class,
                new Intent().putExtra("userId", String.valueOf(receiver.uid))).setup().get();
        waitFor(() -> wall.getGifts().isEmpty() ? null : true, "the wall");
        GiftWallPerInfo2 lit = (GiftWallPerInfo2) wall.getGifts().get(1);
        assertEquals(202, lit.goodsId);
        assertEquals(3, lit.getNum);
        assertTrue(lit.isLighten);
    }

    /** 查看全部 of the gift notices (GiftTypeNoticeActivity, the high gifts) shows each notice in a row, newest first. */
    @Test
    public void allHighGiftNoticesShowEachNoticeInARow() throws Exception {
        User receiver = signIn();
        User sender = signIn();
        topUp("3");
        topUp("3");
        sendPresent(receiver, present(203, 1203, 520), 1);
        sendPresent(receiver, present(203, 1203, 520), 2);
        GiftTypeNoticeActivity all = Robolectric.buildActivity(GiftTypeNoticeActivity.class,
                new Intent().putExtra("noticeType", 2)).setup().get();
        RecyclerView rows = all.findViewById(R.id.rvContent);
        waitFor(() -> rows.getChildCount() >= 2 ? true : null, "the notice rows");
        for (int i = 0; i < 2; i++) {
            String desc = ((TextView) rows.getChildAt(i).findViewById(R.id.tvTDesc)).getText().toString();
            assertTrue(desc, desc.contains(sender.userName) && desc.contains(receiver.userName) && desc.endsWith("x" + (2 - i)));
        }
    }

    /** The gift notice wall refreshed and, before its answer, scrolled to its end gets its first two pages of team notices in order. */
    @Test
    public void giftNoticeWallLoadingMoreDuringARefreshGetsTheNextPage() throws Exception {
        User receiver = signIn();
        signIn();
        topUp("3");
        for (int count = 1; count <= 35; count++) {
            sendPresent(receiver, present(201, 1201, 1), count);
        }
        GiftNoticeViewModel wall = new GiftNoticeViewModel();
        wall.refreshNotices();
        wall.loadNotices();
        List<Integer> counts = waitFor(() -> {
            List<Integer> team = wall.getNoticesLive().getValue().stream().filter(n -> n.typetypetype == 1)
                    .map(GlobalNotification::getGiftNum).collect(Collectors.toList());
            return team.size() >= 35 ? team.subList(0, 35) : null;
        }, "two pages of notices");
        for (int i = 0; i < 35; i++) {
            assertEquals(35 - i, (int) counts.get(i));
        }
    }

    /** The superstar ranking's (红人榜) row of a star gift shows its receiver's platform level (nothing given: 1). */
    @Test
    public void superstarRowShowsTheReceiversLevel() throws Exception {
        User star = signIn();
        signIn();
        topUp("2");
        // more than any other test of the class gives, so the star tops the gift's row
        sendPresent(star, present(202, 1202, 10), 20);
        CurrentGiftRank row = new SuperStarRankRequest().getRank().blockingFirst().dataInfo.getCurrentGiftRankList().stream()
                .filter(r -> r.getUserId() == star.uid).findFirst().orElseThrow();
        assertEquals(1, row.getUserLevel());
    }

    /** The backpack, recreated as after a rotation, keeps each goods tab's type. */
    @Test
    public void backpackRecreatedKeepsEachTabsType() throws Exception {
        signIn();
        org.robolectric.android.controller.ActivityController<com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity> page =
                Robolectric.buildActivity(com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity.class).setup();
        page.recreate();
        idle();
        assertEquals(List.of(3, 8, 9, 10), page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment)
                .map(f -> ((com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment) f).getPageType()).collect(Collectors.toList()));
    }

    /** The gift preview page (GiftShowViewPerFragment), added to an activity, shows its gift preview. */
    @Test
    public void giftPreviewPageShowsItsPreview() {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.jalvetor.mutter.ui.personalcenter.fragment.GiftShowViewPerFragment page =
                new com.jalvetor.mutter.ui.personalcenter.fragment.GiftShowViewPerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(((android.view.ViewGroup) page.getView()).getChildAt(0) instanceof com.jalvetor.mutter.ui.present.view.GiftShowPreView);
    }

    /** The gift wall (GiftWallAdapter) given the three gift types shows a titled section for each, type 2 first. */
    @Test
    public void giftWallShowsASectionForEachGiftType() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView wall = new RecyclerView(host);
        wall.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        wall.setAdapter(new com.jalvetor.mutter.ui.personalcenter.adapter.GiftWallAdapter(host,
                Map.<Integer, List<com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo>>of(0, List.of(), 1, List.of(), 2, List.of()), false, null));
        host.setContentView(wall);
        waitFor(() -> wall.getChildCount() > 0 ? true : null, "the first section");
        assertEquals(3, wall.getAdapter().getItemCount());
        assertEquals(host.getString(R.string.Gift_type_2), ((TextView) wall.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** A gift of 520 rains at the 520 tier: 10 emojis a tick, which the rain's pool holds as 60 views. */
    @Test
    public void aGiftOf520RainsAtItsTier() throws Exception {
        signIn();
        GoodsDownloadManager.getInstance().requestAllResources();
        waitFor(() -> GoodsDownloadManager.getInstance().findGoodsById("202"), "the goods");
        GiftShowPreView show = new GiftShowPreView(Robolectric.buildActivity(Activity.class).setup().get());
        EmojiRainPreLayout rain = show.findViewById(R.id.emoji_rain_pre_layout);
        show.enqueuePendingGift(202, 520, 1);
        // the stand-in's gifts have no icon to load: the rain starts as the loaded icon starts it
        rain.setEmojiDrawable(new android.graphics.drawable.ColorDrawable());
        rain.startRain();
        assertEquals(60, rain.getChildCount());
        rain.stopRain();
    }

    /** A rain whose views are all still falling skips the tick and rains on with the views that land. */
    @Test
    public void aRainGoesOnOnceItsFallingViewsLand() throws Exception {
        EmojiRainPreLayout rain = new EmojiRainPreLayout(Robolectric.buildActivity(Activity.class).setup().get(), null);
        rain.setEmojiDrawable(new android.graphics.drawable.ColorDrawable());
        // a pool of 2 views (1 a tick, falls of 20 ms every 10 ms), for 500 ticks
        rain.setPer(1);
        rain.setDropDuration(20);
        rain.setDropFrequency(10);
        rain.setDuration(5000);
        rain.startRain();
        // the ticks take both views before the main looper lets them fall and land
        Thread.sleep(100);
        waitFor(() -> Shadows.shadowOf(rain.getChildAt(0)).getAnimations().size()
                + Shadows.shadowOf(rain.getChildAt(1)).getAnimations().size() > 2 ? true : null, "a landed view to fall again");
        rain.stopRain();
    }
}
