/*
 * Tests of coin recharge, the bill list, shop purchases, the backpack, lucky draws, noble
 * subscriptions, diamond exchange and withdrawal, trade passwords and the payment pages, run
 * against the test server. Orders are marked paid through server.state().wallet().payForTest, and
 * SMS codes are read back with codeFor. Balances come from getGoodsBalanceList through num, which
 * sums one goods type; coins() reads type 100, and type 101 is diamonds. Helpers at the end set up
 * a user holding gift diamonds, read the user's own info, keep LiveData observed, and catch the
 * noble message through EventBus.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.order.SandCashierLauncher;
import com.jalvetor.mutter.ui.personalcenter.activity.BillPerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.api.GiftApi;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHolder;
import com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean;
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.SetPasswordApi;
import com.jalvetor.mutter.ui.personalcenter.activity.DiamondToCashActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.DiamondToCoinActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.SendPopularityDialog;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.IdCardBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PayOrderGateway;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.NobleSubscribeViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ToCashViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ToCoinViewModel;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.room.viewmodel.PrizeViewModel;
import com.pay.paytypelibrary.activity.SandWebActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.net.URLEncoder;
import java.time.Duration;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/** Jobs 25-27: recharge and wallet, shop and backpack and lucky draws, noble subscription. */
public class WalletJobsTest extends JobTest {

    @Test
    public void rechargeIsCreditedOnlyOnceItIsPaid() throws Exception {
        signIn();
        // the wallet's 300 + 10 coins item, paid with Alipay: the order stays unpaid
        PayOrderPerBean order = call(o -> new PayOrderGateway().requestPayOrderWithCoupon(3, 1, "2", 0, o));
        assertEquals(1, JobTest.<PayOrderStatusInfo>call(o -> RequestApi.getPayOrderStatus(order.out_trade_no, o)).getStatus());
        assertEquals(0, coins());

        server.state().wallet().payForTest(order.out_trade_no);
        // Once paid, the status reads 2; finishRecharge then credits the 300 + 10 coins.
        assertEquals(2, JobTest.<PayOrderStatusInfo>call(o -> RequestApi.getPayOrderStatus(order.out_trade_no, o)).getStatus());
        call(o -> RequestApi.finishRecharge(order.out_trade_no, o));
        assertEquals(310, coins());
        // the bill list's first page (BillListGateway sends the page number from 1)
        BillRespBean bill = call(o -> RequestApi.getGoodsBalanceHistory(1, 20, o));
        assertEquals(1, bill.getTotal());
        assertEquals(310, bill.getData().get(0).getNum());
    }

    @Test
    public void boughtHeadFrameIsInTheBackpackAndCanBeWorn() throws Exception {
        User me = signIn();
        topUp("2");
        // Worked through: topUp("2") leaves 310 coins, and the frame costs 300, so 10 remain.
        List<GoodsNumInfoPerBean> after = call(o -> GoodsApi.exchange(1, 1, o));
        assertEquals(10, num(after, 100));
        // getGoodsTypes returns goods keyed by type, and frames are type 3; a bought frame starts
        // with status 0 (not worn).
        PackageInfoPurBean frame = JobTest.<HashMap<Integer, List<PackageInfoPurBean>>>call(o -> GoodsApi.getGoodsTypes("3", 0, false, o)).get(3).get(0);
        assertEquals(501, frame.getGoodsId());
        assertEquals(0, (int) frame.getGoodsStatus());

        // Wearing sets the status to 1 and gives the frame an expiry time above 0.
        call(o -> GoodsApi.setGoodsState(501, 1, o));
        frame = JobTest.<HashMap<Integer, List<PackageInfoPurBean>>>call(o -> GoodsApi.getGoodsTypes("3", 0, false, o)).get(3).get(0);
        assertEquals(1, (int) frame.getGoodsStatus());
        assertTrue(frame.getExAt() > 0);
        // the frame worn is the user's hatId, which the user card (and the room seats) draw over the picture
        assertEquals(501, JobTest.<UserDetailPerBean>call(o -> RequestApi.getCachedUserDetail(String.valueOf(me.uid), o)).hatId);
        // too few coins for a second one: refused, nothing taken
        assertEquals(60003, JobTest.<List<GoodsNumInfoPerBean>>failure(o -> GoodsApi.exchange(1, 1, o)).getCode());
        assertEquals(10, coins());
    }

    @Test
    public void luckyDrawGivesOneFreeRollADayThenCostsCoins() throws Exception {
        signIn();
        // the ROLL page counts the free rolls left
        TextView free = Robolectric.buildActivity(RollMachinePurActivity.class).setup().get().findViewById(R.id.roll_free_num);
        // The page shows one free roll before any draw.
        waitFor(() -> "Free rolls left: 1".contentEquals(free.getText()) ? true : null, "the free roll count");
        // drawLuck(1, 1) spends the free roll; afterwards both the roll result and getLuckTimes(2)
        // report 0 free rolls left.
        RollResultPurBean roll = call(o -> GoodsApi.drawLuck(1, 1, o));
        assertEquals(1, roll.getList().size());
        assertEquals(0, roll.getTimes());
        assertEquals(0, JobTest.<UserGiftTimesInfoBean>call(o -> RoomApi.getLuckTimes(2, o)).getTimes());
        int won = roll.getList().get(0).getType();
        // the prize history (PrizeHistoryActivity's first load) lists the win
        PrizeViewModel prizes = new PrizeViewModel();
        prizes.loadMore();
        assertEquals(roll.getList().get(0).getName(), waitFor(prizes.items::getValue, "the prize history").get(0).getName());
        // The prize's type is used as the backpack type to look it up, and exactly one item of
        // that type is found there.
        assertTrue(JobTest.<HashMap<Integer, List<PackageInfoPurBean>>>call(o -> GoodsApi.getGoodsTypes(String.valueOf(won), 0, false, o)).get(won).size() == 1);

        // A second free roll is refused with 60033; a paid roll, drawLuck(1, 0), is refused with
        // 60003 because the user has no coins.
        assertEquals(60033, JobTest.<RollResultPurBean>failure(o -> GoodsApi.drawLuck(1, 1, o)).getCode());
        assertEquals(60003, JobTest.<RollResultPurBean>failure(o -> GoodsApi.drawLuck(1, 0, o)).getCode());
    }

    /** A prize history of seventy wins (PrizeHistoryActivity's list, 30 a page) pages on to its end, and no further. */
    @Test
    public void aLongPrizeHistoryPagesOnToItsEnd() throws Exception {
        signIn();
        topUp("3");
        topUp("3");
        // Seven draws of 10 make 70 prizes; topUp("3") twice pays for them.
        for (int i = 0; i < 7; i++) {
            JobTest.<RollResultPurBean>call(o -> GoodsApi.drawLuck(10, 0, o));
        }
        PrizeViewModel prizes = new PrizeViewModel();
        // Worked through: pages of 30 give 30, then 60, then 70 items; hasMore is true after the
        // first two pages and false after the last.
        prizes.refresh();
        waitFor(prizes.items::getValue, "the first page");
        assertTrue(prizes.hasMore.getValue());
        prizes.loadMore();
        waitFor(() -> prizes.items.getValue().size() == 60 ? true : null, "the second page");
        assertTrue(prizes.hasMore.getValue());
        prizes.loadMore();
        waitFor(() -> prizes.items.getValue().size() == 70 ? true : null, "the last page");
        assertFalse(prizes.hasMore.getValue());
    }

    /** New goods (the event a draw's prize or new shop goods post) show the personal center's dress tip. */
    @Test
    public void newGoodsShowTheDressTipOnThePersonalCenter() throws Exception {
        signIn();
        android.app.Activity home = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.HomeActivity.class).setup().get();
        // The "me" tab is opened, and idle lets it attach, so the posted event reaches the
        // personal center already on screen.
        home.findViewById(R.id.me).performClick();
        idle();
        EventBus.getDefault().post(new com.jalvetor.mutter.home.room.state.NewGoodsEvent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vDressTip).getVisibility());
        com.jalvetor.mutter.utils.SharedPrefsHelper.getInstance().remove("SHOP_NEW_TIP");
    }

    @Test
    public void nobleBoughtWithCoinsIsGrantedWithItsReturnCoins() throws Exception {
        signIn();
        topUp("2");
        NobleSubscribeViewModel model = new NobleSubscribeViewModel();
        // Noble type 12 is sold as goods 301.
        model.requestNobleInfo(12);
        assertEquals(301, observe(model.getNobleInfo()).goodsId);

        // connectTime is reset to 0 first, so a non-zero value proves a new IM connection, over
        // which the system message will arrive.
        ChatManager.getInstance().connectTime = 0;
        ChatManager.getInstance().retryConnect();
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "im connected");
        NoblePage page = new NoblePage();
        // Registered before the order is placed, so the noble-opened message cannot arrive before
        // anyone is listening.
        EventBus.getDefault().register(page);
        model.requestOrder(12, 0, 0);
        observe(model.getNobleOrder());
        // NobleSubscribeActivity waits for the system message, which reloads the app's user too
        assertEquals(12, waitFor(page.opened::get, "the noble opened message").getMessage().nobleType);
        EventBus.getDefault().unregister(page);
        waitFor(() -> LoginManager.getInstance().getUser().nobleInfo, "the user's noble");
        assertEquals(12, LoginManager.getInstance().getUser().nobleInfo.nobleType);
        // Worked through: topUp("2") gives 310 coins, the noble costs 300 and returns 100, leaving
        // 110.
        assertEquals(310 - 300 + 100, coins());
    }

    @Test
    public void nobleBoughtWithMoneyIsGrantedOnlyOnceThePaymentIsMade() throws Exception {
        signIn();
        NobleSubscribeViewModel model = new NobleSubscribeViewModel();
        model.requestPay(13, 0, 0, 10000, 3);
        PayOrderPerBean order = observe(model.getPayOrder());
        // finishRecharge on an unpaid order grants nothing; the noble is still null.
        call(o -> RequestApi.finishRecharge(order.out_trade_no, o));
        assertNull(self().nobleInfo);

        server.state().wallet().payForTest(order.out_trade_no);
        // After payment, finishing the same order grants noble 13 and 400 coins.
        call(o -> RequestApi.finishRecharge(order.out_trade_no, o));
        assertEquals(13, self().nobleInfo.nobleType);
        assertEquals(400, coins());
    }

    /** A noble's daily hot cards, given to the room from its popularity dialog with a count picked from its list. */
    @Test
    public void aNobleGivesTheRoomTheHotCardsOfTheCountPicked() throws Exception {
        signIn();
        NobleSubscribeViewModel model = new NobleSubscribeViewModel();
        // Same paid noble 13 as above, so the user has hot cards to give.
        model.requestPay(13, 0, 0, 10000, 3);
        PayOrderPerBean order = observe(model.getPayOrder());
        server.state().wallet().payForTest(order.out_trade_no);
        call(o -> RequestApi.finishRecharge(order.out_trade_no, o));
        // The room is made through RoomJobsTest's helper, and its number is passed to the dialog.
        int roomNo = RoomJobsTest.createRoom("热度房").getRoomNo();
        SendPopularityDialog dialog = new SendPopularityDialog(Robolectric.buildActivity(BillPerActivity.class).setup().get(), roomNo);
        dialog.show();
        dialog.updateNobleInfo(call(o -> RoomApi.getNobleHot(roomNo, o)));
        dialog.findViewById(R.id.tvSendCount).performClick();
        RecyclerView counts = dialog.findViewById(R.id.rvSelection);
        idle();
        // The count list's second entry is 3; picking it and sending uses three cards.
        assertEquals("3次", ((TextView) counts.getChildAt(1).findViewById(R.id.tvCount)).getText().toString());
        counts.getChildAt(1).performClick();
        dialog.findViewById(R.id.ivSend).performClick();
        TextView left = dialog.findViewById(R.id.tvTimesRest);
        // Worked through: 13 daily cards − 3 sent = 10, which the remaining-cards text ends with.
        waitFor(() -> left.getText().toString().endsWith("：10次") ? true : null, "13 - 3 cards left");
    }

    @Test
    public void giftDiamondsExchangeToCoinsAndACancelledCashOutGivesThemBack() throws Exception {
        User receiver = receiverOf200Diamonds();

        ToCoinViewModel toCoin = new ToCoinViewModel();
        toCoin.diamondToCoin(50, "");
        // Worked through: 200 diamonds − 50 exchanged = 150; the receiver started with no coins,
        // so the exchange gives it 50 coins.
        assertEquals(150, num(waitFor(toCoin.getGoodsList()::getValue, "balances"), 101));
        ToCashViewModel toCash = new ToCashViewModel();
        toCash.submitWithdraw("ali@example.com", "张三", "110101199001011234", 100, receiver.phone, "", "", null, null, null);
        assertTrue(waitFor(toCash.getWithdrawResult()::getValue, "withdrawal").getFirst());
        // Withdrawing 100 diamonds leaves 50; cancelling the withdrawal restores 150, and the
        // coins stay at 50.
        assertEquals(50, num(toCash.getGoodsForBalance().getValue(), 101));

        toCash.loadWithdrawHistory();
        int id = waitFor(toCash.getWithdrawHistory()::getValue, "withdrawals").get(0).userWithdrawId;
        toCash.cancelWithdraw(id);
        assertTrue(waitFor(toCash.getCancelResult()::getValue, "cancel").getFirst());
        assertEquals(150, num(call(RequestApi::getGoodsBalanceList), 101));
        assertEquals(50, coins());
    }

    @Test
    public void tradePasswordGuardsDiamondExchange() throws Exception {
        String phone = signIn().phone;
        SetPasswordApi password = new SetPasswordApi();
        assertEquals(0, password.authCodeRequest(phone).blockingFirst().code);
        // The server keeps the SMS code it sent; sms + 1 is a code that is sure to be wrong, and
        // the server answers 20025.
        int sms = Integer.parseInt(server.state().codeFor(phone));
        assertEquals(20025, password.extractPasswordRequest(123456, sms + 1, phone).blockingFirst().code);
        // The right code sets the trade password to 123456.
        assertEquals(0, password.extractPasswordRequest(123456, sms, phone).blockingFirst().code);
        ToCoinViewModel model = new ToCoinViewModel();
        model.diamondToCoin(10, "654321");
        // A wrong password is refused with 60044.
        assertEquals(60044, (int) waitFor(model.getConvertStatus()::getValue, "exchange answer"));
        model.diamondToCoin(10, "123456");
        // the right password passes; the diamonds are short
        assertEquals(60003, (int) waitFor(() -> {
            Integer code = model.getConvertStatus().getValue();
            return code != null && code != 60044 ? code : null;
        }, "exchange answer"));
    }

    /** A wrong trade password at a withdrawal says so in the password dialog. */
    @Test
    public void wrongTradePasswordAtAWithdrawalSaysPasswordError() throws Exception {
        User receiver = receiverOf200Diamonds();
        SetPasswordApi password = new SetPasswordApi();
        password.authCodeRequest(receiver.phone).blockingFirst();
        // The password is set on the server here, and the next line marks the local User as having
        // one, to match.
        password.extractPasswordRequest(123456, Integer.parseInt(server.state().codeFor(receiver.phone)), receiver.phone).blockingFirst();
        receiver.extractPasswordStatus = 1;
        DiamondToCashActivity cash = Robolectric.buildActivity(DiamondToCashActivity.class).setup().get();
        TextView held = cash.findViewById(R.id.tvBalanceNum);
        waitFor(() -> "200".contentEquals(held.getText()) ? true : null, "the diamonds held");
        cash.findViewById(R.id.checkbox1).performClick();
        ((EditText) cash.findViewById(R.id.etAliAccount)).setText("ali@example.com");
        ((EditText) cash.findViewById(R.id.etAliName)).setText("张三");
        ((EditText) cash.findViewById(R.id.etIdCard)).setText("110101199001011237");
        ((EditText) cash.findViewById(R.id.etTel)).setText(receiver.phone);
        // The event supplies the ID card's two photos, which the form waits for before the
        // withdraw button is enabled.
        EventBus.getDefault().post(new IdCardBean("face.jpg", "emblem.jpg"));
        waitFor(() -> cash.findViewById(R.id.tvToCash).isEnabled() ? true : null, "the withdraw button");
        cash.findViewById(R.id.tvToCash).performClick();
        // The password dialog opened by the withdraw button is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pw_input_view)).setText("654321");
        dialog.findViewById(R.id.tv_complete).performClick();
        TextView warning = dialog.findViewById(R.id.tv_input_warming);
        waitFor(() -> warning.isShown() ? true : null, "the warning");
        assertEquals("Password error", warning.getText().toString());
    }

    /** A cash-out amount too long for a number leaves the button off instead of closing the page. */
    @Test
    public void overlongCashOutAmountKeepsTheButtonOff() throws Exception {
        signIn();
        DiamondToCashActivity cash = Robolectric.buildActivity(DiamondToCashActivity.class).setup().get();
        ((EditText) cash.findViewById(R.id.etInput)).setText("12345678901");
        assertFalse(cash.findViewById(R.id.tvToCash).isEnabled());
    }

    /** After one of two withdrawals is cancelled on the cash-out page, its history lists each order once. */
    @Test
    public void cashOutHistoryListsEachOrderOnceAfterACancel() throws Exception {
        User receiver = receiverOf200Diamonds();
        // Two withdrawals of 100 each use up all 200 diamonds.
        for (int i = 0; i < 2; i++) {
            ToCashViewModel toCash = new ToCashViewModel();
            toCash.submitWithdraw("ali@example.com", "张三", "110101199001011234", 100, receiver.phone, "", "", null, null, null);
            assertTrue(waitFor(toCash.getWithdrawResult()::getValue, "withdrawal").getFirst());
        }
        DiamondToCashActivity cash = Robolectric.buildActivity(DiamondToCashActivity.class).setup().get();
        RecyclerView history = cash.findViewById(R.id.rvHistory);
        waitFor(() -> history.getAdapter().getItemCount() == 2 ? true : null, "both orders");
        // ViewModelProvider on the activity returns the activity's own view model, so the cancel
        // updates the history the page shows.
        ToCashViewModel page = new ViewModelProvider(cash).get(ToCashViewModel.class);
        page.cancelWithdraw(page.getWithdrawHistory().getValue().get(0).userWithdrawId);
        // Status "3" on the first order shows the history was reloaded after the cancel; the list
        // must still hold exactly two orders.
        waitFor(() -> "3".equals(page.getWithdrawHistory().getValue().get(0).withdrawStatus) ? true : null, "the history after the cancel");
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /** The wallet shows the diamonds left right after an exchange to coins. */
    @Test
    public void walletShowsTheDiamondsLeftRightAfterAnExchange() throws Exception {
        User receiver = receiverOf200Diamonds();
        // The wallet page is kept open while the exchange runs, so its balance must update without
        // being reopened.
        TextView diamonds = Robolectric.buildActivity(MyWalletPerActivity.class).setup().get().findViewById(R.id.diamond_balance);
        waitFor(() -> "200".contentEquals(diamonds.getText()) ? true : null, "the diamonds");
        DiamondToCoinActivity exchange = Robolectric.buildActivity(DiamondToCoinActivity.class).setup().get();
        EditText count = exchange.findViewById(R.id.etExchangeCount);
        // The hint appears once the exchange rule has loaded, and the balance once the diamonds
        // are known; the amount is typed only after both.
        waitFor(() -> count.getHint() != null && count.getHint().length() > 0 ? true : null, "the exchange rule");
        TextView held = exchange.findViewById(R.id.tvDiamondBalance);
        waitFor(() -> "200".contentEquals(held.getText()) ? true : null, "the diamonds held");
        count.setText("30");
        exchange.findViewById(R.id.btnExchange).performClick();
        waitFor(() -> exchange.isFinishing() ? true : null, "the exchange");
        // Worked through: 200 − 30 = 170.
        assertEquals("170", diamonds.getText().toString());
    }

    /** The SandPay cashier opens for an order whose extend holds a percent sign. */
    @Test
    public void sandCashierOpensForAnOrderWhoseExtendHoldsAPercentSign() throws Exception {
        signIn();
        Activity page = Robolectric.buildActivity(BillPerActivity.class).setup().get();
        JSONObject order = new JSONObject();
        for (String key : new String[]{"version", "mer_no", "mer_key", "mer_order_no", "create_time", "expire_time",
                "order_amt", "notify_url", "return_url", "create_ip", "goods_name", "store_id", "product_code",
                "clear_cycle", "pay_extra", "accsplit_flag", "jump_scheme", "sign_type", "sign"}) {
            // Each required field holds "1", so extend is the only field whose content matters.
            order.put(key, "1");
        }
        order.put("extend", "{\"note\":\"95% off\"}");
        SandCashierLauncher.launchSandCashier(page, order.toString());
        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(SandWebActivity.class.getName(), cashier.getComponent().getClassName());
        // Form encoding turns "%" into "%25" and the space into "+", so the percent sign reaches
        // the cashier URL encoded.
        assertTrue(cashier.getStringExtra("url").contains("95%25+off"));
    }

    /** What NobleSubscribeActivity waits for after a noble bought with coins. */
    public static class NoblePage {
        final AtomicReference<RoomMessageHolder> opened = new AtomicReference<>();

        @Subscribe
        public void onEvent(RoomMessageHolder event) {
            opened.set(event);
        }
    }

    /** A user given 200 diamonds by another's gift, signed in. */
    private static User receiverOf200Diamonds() throws InterruptedException {
        // The receiver signs in first; the second signIn makes the giver the session's user, who
        // buys 310 coins.
        User receiver = signIn();
        signIn();
        topUp("2");
        // Worked through: 20 gifts of id 1202 at 10 coins each = 200 coins, received as 200
        // diamonds.
        JobTest.<GoodsNumInfoPerBean>call(o -> GiftApi.sendUserGift(String.valueOf(receiver.uid), 1202, 20, 1, 0, "", o));
        switchTo(receiver);
        return receiver;
    }

    private static User self() throws InterruptedException {
        // Serializing the answer and parsing it back converts it to a User.
        return new Gson().fromJson(new Gson().toJson(call(UserApi::getSelfInfo)), User.class);
    }

    private static long coins() throws InterruptedException {
        return num(call(RequestApi::getGoodsBalanceList), 100);
    }

    private static long num(List<GoodsNumInfoPerBean> list, int type) {
        // Sums every entry of the type; a type missing from the list gives 0.
        return list.stream().filter(g -> g.getType() == type).mapToLong(GoodsNumInfoPerBean::getNum).sum();
    }

    private static <T> T observe(LiveData<T> data) throws InterruptedException {
        // The empty observer keeps the LiveData active, so a derived value is computed; the helper
        // then waits until it is non-null.
        data.observeForever(v -> { });
        return waitFor(data::getValue, "a value");
    }

    @Test
    public void boughtHornAndScrollAreInTheBackpacksOtherTab() throws Exception {
        signIn();
        topUp("2");
        // Goods 5 and 6 are bought; the other tab (type 99) then lists 401 and 601, in that order.
        JobTest.<List<GoodsNumInfoPerBean>>call(o -> GoodsApi.exchange(5, 1, o));
        JobTest.<List<GoodsNumInfoPerBean>>call(o -> GoodsApi.exchange(6, 1, o));
        // the other tab asks for type 99 and keeps the goodsSubTypes it shows
        PackageViewModel backpack = new PackageViewModel();
        backpack.getPackageData(99);
        List<PackageInfoPurBean> other = waitFor(() -> backpack.getPackagesType99Live().getValue(), "the other tab");
        assertEquals(List.of(401, 601), other.stream().map(PackageInfoPurBean::getGoodsId).collect(java.util.stream.Collectors.toList()));
    }

    /** The backpack's frames tab, empty when opened, shows a frame bought since once the tab reloads, without its empty note. */
    @Test
    public void backpackTabThatWasEmptyShowsTheGoodsOfItsReload() throws Exception {
        signIn();
        topUp("2");
        com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity page =
                Robolectric.buildActivity(com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity.class).setup().get();
        // The frames tab is the PackageTypeFragment whose page type is 3.
        View frames = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment
                        && ((com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment) f).getPageType() == 3)
                .findFirst().orElseThrow().requireView();
        View empty = frames.findViewById(R.id.failed_view);
        // The tab is seen empty first, so the later list is known to come from the reload.
        waitFor(() -> empty.isShown() ? true : null, "the empty tab");
        JobTest.<List<GoodsNumInfoPerBean>>call(o -> GoodsApi.exchange(1, 1, o));
        // Reloading through the activity's own view model refreshes the fragment the page shows.
        new ViewModelProvider(page).get(PackageViewModel.class).getPackageData(3);
        RecyclerView list = frames.findViewById(R.id.rvContent);
        // Two rows: the bought frame and its heading; the empty note must then be hidden.
        waitFor(() -> list.getAdapter().getItemCount() == 2 ? true : null, "the frame and its heading");
        assertFalse(empty.isShown());
    }

    /** Wearing a head frame from the backpack ends the page's loading once the server has answered. */
    @Test
    public void wearingAHeadFrameFromTheBackpackEndsTheLoading() throws Exception {
        signIn();
        topUp("2");
        JobTest.<List<GoodsNumInfoPerBean>>call(o -> GoodsApi.exchange(1, 1, o));
        PackageViewModel backpack = new PackageViewModel();
        backpack.getPackageData(3);
        PackageInfoPurBean frame = waitFor(() -> backpack.getPackagesType3Live().getValue(), "the frames tab").get(0);
        // The first load's loading flag is awaited to read false first, so the later false belongs
        // to the selection, not to the tab load.
        waitFor(() -> Boolean.FALSE.equals(backpack.getLoading().getValue()) ? true : null, "the tab loaded");
        backpack.selectPackage(frame);
        assertEquals(501, observe(backpack.getPackageDetail()).getGoodsId());
        waitFor(() -> Boolean.FALSE.equals(backpack.getLoading().getValue()) ? true : null, "the loading to end");
    }

    @Test
    public void shopDialogBuyButtonPutsTheItemInTheBackpack() throws Exception {
        signIn();
        topUp("3");
        ShopHomePurActivity shop = Robolectric.buildActivity(ShopHomePurActivity.class).setup().get();
        // topUp("3") gives 1030 coins; the shop reads them through GoodsNumManager.
        waitFor(() -> GoodsNumManager.getInstance().getType100Num() == 1030 ? true : null, "the coins");
        HashMap items = JobTest.<HashMap>call(o -> GoodsApi.getShop(3, o));
        // Takes the first item of the shop's type "3" list, converted to MatchItemBean through a
        // Gson tree.
        shop.showBuyDialog(new Gson().fromJson(new Gson().toJsonTree(((List<?>) items.get("3")).get(0)), MatchItemBean.class));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action1).performClick();
        // Worked through: 1030 − 300 for the frame = 730.
        waitFor(() -> GoodsNumManager.getInstance().getType100Num() == 730 ? true : null, "the purchase");
        PackageInfoPurBean frame = JobTest.<HashMap<Integer, List<PackageInfoPurBean>>>call(o -> GoodsApi.getGoodsTypes("3", 0, false, o)).get(3).get(0);
        assertEquals(501, frame.getGoodsId());
    }

    /** The coin bill list loads its next page and stops at its last one. */
    @Test
    public void billListLoadsToItsLastPage() throws Exception {
        signIn();
        // 21 recharges make 21 bill entries, one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            topUp("1");
        }
        BillPerActivity screen = Robolectric.buildActivity(BillPerActivity.class).setup().get();
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("bill_type", -1) == 0).findFirst().orElseThrow().getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        // The refresh state must be None as well, so the count is read only after loading has
        // ended.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None ? true : null, "the first page");
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 21 && refresh.getState() == RefreshState.None ? true : null, "the last page");
    }

    /** Paid with Alipay from the wallet's web pay page (third_party), the recharge says 充值成功 and no timeout follows. */
    @Test
    public void webPayPaidWithAlipayTellsNoTimeoutAfterwards() throws Exception {
        signIn();
        ShanDePayWebViewActivity page = Robolectric.buildActivity(ShanDePayWebViewActivity.class,
                new Intent().putExtra("DATA_URL", com.jalvetor.mutter.base.url.UrlResolver.resolveHost("third_party"))).setup().get();
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        org.robolectric.Shadows.shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        // The test flag is reset in finally, so later tests see the default even if this one
        // fails.
        PayTask.setPaidForTest(true);
        try {
            WebView web = page.findViewById(R.id.web_layout_web);
            // The page's bridge URL carries the encoded JSON that asks for an Alipay payment.
            org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chilli://"
                    + URLEncoder.encode("{\"handler\":\"open_ali_pay\",\"params\":{\"info\":\"order\"}}", "UTF-8"));
            waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null, "the paid toast");
            // Runs the main looper 31 seconds on; the latest toast must still be the success
            // message.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PayTask.setPaidForTest(false);
        }
    }
}
