/*
 * Drives the accompany marketplace end to end through the app's view models and API calls, and
 * uses the server's state where operators or a payment would act. Session signs a fresh user in
 * and keeps that user's token, and use() puts the user back, since every later signIn replaces the
 * current login. The tests switch between seller and buyer this way before each step one of them
 * takes. submitted(), accompanist() and buyer() build those users, book() and step() move an order
 * on, and orders() and value() read results once the background answers arrive.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.coin.dialog.PriceDialog;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.ui.home.viewmodel.HomeAccompanyListViewModel;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserSkillViewModel;
import com.jalvetor.mutter.ui.play.bean.Accompany;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.play.bean.PlaceOrderBean;
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity;
import com.jalvetor.mutter.ui.play.activity.SkillSettingActivity;
import com.jalvetor.mutter.ui.play.bean.Skill;
import com.jalvetor.mutter.ui.play.viewmodel.OrderDetailsViewModel;
import com.jalvetor.mutter.ui.play.viewmodel.OrderListViewModel;
import com.jalvetor.mutter.ui.play.viewmodel.OrderViewModel;
import com.jalvetor.mutter.ui.play.viewmodel.SkillAuthViewModel;
import com.jalvetor.mutter.ui.play.viewmodel.SkillViewModel;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.user.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** Job 28: the accompany marketplace — a skill through review, booked, taken, played and paid. */
public class AccompanyJobsTest extends JobTest {
    /** The skill "陪聊" of the skill list (skills.json): 10 coins a unit, no game level. */
    private static final int CHAT = 2;

    /** A signed-in user and the token of the session, to come back to it. */
    private static final class Session {
        final User user;
        final String token;

        /**
         * The token is read right after signing in, before any later signIn can replace it.
         */
        Session() throws InterruptedException {
            user = signIn();
            token = LoginManager.getInstance().getToken();
        }

        /**
         * Both the token and the user are put back, so the current login is this session's again
         * in full.
         */
        void use() {
            LoginManager.getInstance().saveToken(token);
            LoginManager.getInstance().setUser(user);
        }
    }

    /**
     * Returns the first non-null value the LiveData holds. Each caller passes a view model made
     * just for that read, so no earlier value can come back in place of the answer.
     */
    private static <T> T value(LiveData<T> data, String what) throws InterruptedException {
        return waitFor(data::getValue, what);
    }

    /** A user who submitted the skill CHAT through the app; it waits for review. */
    private static Session submitted() throws Exception {
        Session seller = new Session();
        // The cover and the voice recording are temporary files of two bytes each, deleted when
        // the JVM exits.
        File cover = File.createTempFile("cover", ".jpg");
        cover.deleteOnExit();
        File voice = File.createTempFile("voice", ".aac");
        voice.deleteOnExit();
        Files.write(cover.toPath(), new byte[]{1, 2});
        Files.write(voice.toPath(), new byte[]{3, 4});
        SkillAuthViewModel auth = new SkillAuthViewModel();
        auth.getCoverFile().setValue(cover);
        auth.getVoiceRecFile().setValue(voice);
        auth.getServiceDesc().setValue("陪你聊天");
        auth.setVoiceDuration("5");
        auth.commitAuth(CHAT, 0);
        // Polls until the view model's result state reads 2. Any other value, or none yet, keeps
        // waiting.
        waitFor(() -> auth.getResultState().getValue() == 2 ? true : null, "the skill submitted");
        return seller;
    }

    /** An accompanist whose skill CHAT the server's operators passed. */
    private static Session accompanist() throws Exception {
        Session seller = submitted();
        // The review is applied straight to the server's state, as an operator would pass the
        // skill; the returned flag must be true.
        assertTrue(server.state().accompany().review(seller.user.uid, CHAT, true));
        return seller;
    }

    /** A buyer with the coins of a paid 60-coin recharge. */
    private static Session buyer() throws InterruptedException {
        Session buyer = new Session();
        // The recharge order's trade number ties three calls together: it creates the order, marks
        // it paid on the server's side, and then has the app query its status, whose answer is not
        // checked.
        PayOrderPerBean order = call(o -> RequestApi.createRecharge(3, 1, "1", 1, o));
        server.state().wallet().payForTest(order.getOut_trade_no());
        JobTest.<PayOrderStatusInfo>call(o -> RequestApi.getPayOrderStatus(order.getOut_trade_no(), o));
        return buyer;
    }

    private static GoodsNumInfoPerBean book(User seller, int count) throws InterruptedException {
        PlaceOrderBean bean = new PlaceOrderBean();
        bean.setUserId(seller.uid);
        bean.setSkillId(CHAT);
        bean.setOrderNum(count);
        bean.setBillType(1);
        bean.setServiceType(1);
        bean.setRemark("晚上聊");
        OrderViewModel orders = new OrderViewModel();
        orders.placeOrder(bean);
        return value(orders.getGoodsNum(), "the booking");
    }

    private static List<Order> orders(String from) throws InterruptedException {
        OrderListViewModel list = new OrderListViewModel();
        list.refreshOrderList(from);
        return value(list.getRefreshOrderListData(), "the order list");
    }

    /** One step of an order through the order page's view model, then its state as the page reloads it. */
    private static int step(String orderNo, Function<OrderDetailsViewModel, LiveData<BaseBean<Object>>> action)
            throws InterruptedException {
        OrderDetailsViewModel details = new OrderDetailsViewModel();
        AtomicReference<Object> done = new AtomicReference<>();
        // Any answer sets done, whether success or failure, so a refused step does not hang the
        // test; whether the step took shows only in the status read afterwards.
        action.apply(details).observeForever(r -> done.set(true));
        waitFor(done::get, "the step's answer");
        // The order is reloaded only after the step's answer, so the status read back reflects the
        // step.
        details.getOrder(orderNo);
        return value(details.getOrderDetail(), "the order").dataInfo.getOrderStatus();
    }

    @Test
    public void passedSkillIsBookedTakenPlayedAndCounted() throws Exception {
        Session seller = accompanist();
        SkillViewModel skills = new SkillViewModel();
        skills.loadSkillSelections();
        Skill chat = value(skills.getSkillSelectionsData(), "the skills").getEntertainment().stream()
                .filter(s -> s.getSkillId() == CHAT).findFirst().get();
        assertEquals(2, chat.getUserSkillStatus());

        Session buyer = buyer();
        HomeAccompanyListViewModel market = new HomeAccompanyListViewModel();
        market.refreshAccompanyList(String.valueOf(CHAT));
        // findFirst().get() throws if the seller's offer is missing, so this line also checks that
        // a passed skill is listed.
        Accompany offer = value(market.getRefreshResult(), "the marketplace").stream()
                .filter(a -> a.getUserInfo().getUid() == seller.user.uid).findFirst().get();
        assertEquals(10, offer.getPrice());
        // With buyer()'s 60 coins and a price of 10, booking 2 units is answered with 40, the
        // coins left after 60 − 2 × 10.
        assertEquals(40, book(seller.user, 2).getNum());

        // The seller reads the orders and accepts, then the buyer starts and completes, so the
        // status moves 20 → 30 → 40 → 50.
        seller.use();
        Order taken = orders("1").get(0);
        assertEquals(20, taken.getOrderStatus());
        assertEquals(buyer.user.uid, taken.getToUserInfo().uid);
        assertEquals(30, step(taken.getOrderNo(), d -> {
            d.acceptOrder(taken.getOrderNo(), "1");
            return d.getAcceptOrderResult();
        }));
        buyer.use();
        assertEquals(40, step(taken.getOrderNo(), d -> {
            d.startOrder(taken.getOrderNo(), "0");
            return d.getStartOrderResult();
        }));
        assertEquals(50, step(taken.getOrderNo(), d -> {
            d.completeOrder(taken.getOrderNo(), "0");
            return d.getCompleteOrderResult();
        }));

        UserSkillViewModel profile = new UserSkillViewModel();
        profile.loadSelfSkills(seller.user.uid);
        UserSkillBean shown = value(profile.getSkills(), "the user's skills").get(0);
        assertEquals(1, shown.getOrderNum());
    }

    @Test
    public void skillsUnderReviewAreNotOfferedAndShortCoinsBookNothing() throws Exception {
        Session seller = submitted();
        // A second user is signed in to book; this user has no coins because buyer() is not used.
        new Session();
        HomeAccompanyListViewModel market = new HomeAccompanyListViewModel();
        market.refreshAccompanyList(String.valueOf(CHAT));
        assertTrue(value(market.getRefreshResult(), "the marketplace").stream()
                .noneMatch(a -> a.getUserInfo().getUid() == seller.user.uid));
        // not offered yet: the order page gets no detail
        OrderViewModel orders = new OrderViewModel();
        orders.loadAccompanyDetail(CHAT, seller.user.uid);
        AtomicReference<Object[]> detail = new AtomicReference<>();
        // The value is wrapped in an array so that a null detail still counts as an answer; on a
        // bare null, waitFor would keep waiting.
        orders.getAccompany().observeForever(a -> detail.set(new Object[]{a}));
        assertNull(waitFor(detail::get, "the detail")[0]);

        // Passing the review now makes the skill bookable, so the refusal below comes from the
        // missing coins.
        server.state().accompany().review(seller.user.uid, CHAT, true);
        // no coins: the app's recharge prompt (num -101, from code 60003), and no order
        assertEquals(-101, book(seller.user, 1).getNum());
        // The buyer's order list stays empty, because the refused booking created nothing.
        assertTrue(orders("0").isEmpty());
    }

    @Test
    public void cancelledOrderIsRefundedAndCannotBeTaken() throws Exception {
        Session seller = accompanist();
        // buyer()'s session stays the current login, so it makes the bookings below.
        buyer();
        // 3 units at 10 coins leave 30 of the 60.
        assertEquals(30, book(seller.user, 3).getNum());
        String orderNo = orders("0").get(0).getOrderNo();
        assertEquals(60, step(orderNo, d -> {
            d.cancelOrder(orderNo, "0", "不想玩了");
            return d.getCancelOrderResult();
        }));
        // the refund pays for the next one
        assertEquals(40, book(seller.user, 2).getNum());

        // The seller's accept on the cancelled order leaves the status at 60.
        seller.use();
        assertEquals(60, step(orderNo, d -> {
            d.acceptOrder(orderNo, "1");
            return d.getAcceptOrderResult();
        }));
    }

    /** A custom price typed past the 1000-coin top on the skill settings page is cut to 1000. */
    @Test
    public void customPriceAboveTheTopIsCutTo1000() throws Exception {
        signIn();
        // The price dialog is shown over a SkillSettingActivity that has been fully set up.
        PriceDialog prices = new PriceDialog(Robolectric.buildActivity(SkillSettingActivity.class).setup().get());
        prices.show();
        prices.updateSelection(30, 1);
        AtomicReference<Integer> picked = new AtomicReference<>();
        prices.setCallback(picked::set);
        // Tapping the custom price opens a second dialog, which is then read back as the latest
        // dialog.
        prices.findViewById(R.id.coinsDefined).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText amount = input.findViewById(R.id.editPrice);
        // 20,000,000,000 is past the largest int, yet the field already reads 1000 right after
        // setText.
        amount.setText("20000000000");
        assertEquals("1000", amount.getText().toString());
        input.findViewById(R.id.setting).performClick();
        assertEquals(1000, (int) waitFor(picked::get, "the price"));
        // The wait ends only when neither the price dialog nor the input dialog is showing.
        waitFor(() -> prices.isShowing() || input.isShowing() ? null : true, "both dialogs closed");
    }

    /** The order page started with no order number, as its start allows, asks for it and shows the server's answer. */
    @Test
    public void orderPageWithNoOrderNumberShowsTheServersAnswer() throws Exception {
        signIn();
        // A bare activity starts the order page with a null order number. Robolectric only records
        // that start, so the recorded intent is built into the page on the next line.
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        OrderDetailsActivity.Companion.start(list, null);
        Robolectric.buildActivity(OrderDetailsActivity.class, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup();
        // Polls until the latest toast reads exactly the server's text for the missing order.
        waitFor(() -> "订单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null, "the answer");
    }
}
