/*
 * Exercises the profile, account and settings features end to end. Most tests sign in through
 * JobTest's helpers, then drive the app's APIs, repositories, presenters, view models or
 * Robolectric-built screens, and check what comes back or what the server afterwards reports for
 * the user. The private helpers at the top turn callback and LiveData results into plain return
 * values: self() re-reads the signed-in user, sms() yields a code just sent, observed() waits on a
 * LiveData and upload() waits on an upload callback. Several tests touch process-wide state, such
 * as the LoginManager singleton's token and user, shared preferences and static flags, and set or
 * restore it themselves where later steps depend on it.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.SettingTacticViewModel;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthPwSetDialog;
import com.jalvetor.mutter.ui.personalcenter.model.PicListGateway;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.contract.api.ProfileView;
import com.jalvetor.mutter.contract.api.SettingApi;
import com.jalvetor.mutter.contract.presenter.SettingsPresenter;
import com.jalvetor.mutter.contract.presenter.ToggleSwitchPresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.remote.ThirdPartyLoginAdapter;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.ManageTacticRepository;
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.TacticRepository;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo;
import com.jalvetor.mutter.mine.ui.main.sub.signature.SignatureRepository;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.upload.ProgressRequestBody;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.FileUploadGateway;
import com.jalvetor.mutter.ui.personalcenter.model.HealthViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.CancellationConfirmViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.CancellationVerificationViewModel;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;
import com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ChatAccessSettingActivity;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.NobleSubscribeViewModel;
import com.google.android.material.tabs.TabLayout;
import com.jalvetor.mutter.utils.SmsUtils;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticItemBinding;
import com.jalvetor.mutter.databinding.MineProfileCustomgiftItemTitleBinding;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.CustomPavilionGiftActivity;
import org.robolectric.android.controller.ActivityController;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.RecentlyBrowsePerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import org.junit.Test;
import android.view.ViewGroup;
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankBinding;
import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog;
import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog2;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.SettingActivity;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cn.smssdk.SmsServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/** Jobs 3 (bind/change phone), 4 (soul tags), 22 (levels), 23 (profile edit), 29 (accost tactics), 30 (settings), 31 (sign-in). */
public class ProfileJobsTest extends JobTest {

    /**
     * Fetches the signed-in user afresh. It serializes whatever call returns for getSelfInfo to
     * JSON and parses that back as a User, so the tests read typed fields such as phone, uid,
     * userTags and configs. Each call is a new server read, so values reflect every change made
     * earlier in the test.
     */
    private static User self() throws InterruptedException {
        return new Gson().fromJson(new Gson().toJson(call(UserApi::getSelfInfo)), User.class);
    }

    /** The SMS code that the app's SMS helper has sent to phone. */
    private static String sms(String phone) {
        // The code must be sent first: codeFor reads back the code that this send produced for the
        // same phone, so the order of these two lines matters.
        SmsUtils.sendVerificationCode(phone);
        return SmsServer.codeFor(phone);
    }

    /**
     * The no-op observer makes the LiveData active, which is what lets a view model's pending
     * request deliver a value. waitFor then returns the first non-null value, so a LiveData that
     * already holds a stale value returns that value at once.
     */
    private static <T> T observed(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        return waitFor(data::getValue, "a value");
    }

    /**
     * Turns a callback-style upload into a returned URL. The request is handed an observer that
     * stores either the URL or the ApiException in one AtomicReference. waitFor returns the first
     * non-null entry, and the assertion rejects the exception case, putting the exception text in
     * the failure message.
     */
    private static String upload(Consumer<ApiObserver<String>> request) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new ApiObserver<String>() {
            @Override
            public void onSuccess(String url) {
                answer.set(url);
            }

            @Override
            public void onFailure(ApiException e) {
                answer.set(e);
            }
        });
        // Whichever callback fires first decides the result, since the reference is only read once
        // it becomes non-null.
        Object result = waitFor(answer::get, "the upload");
        assertTrue("upload failed: " + result, result instanceof String);
        return (String) result;
    }

    /**
     * Phone change happy path: the old number's code is checked first, then reused as the proof of
     * ownership in bindMobile together with the new number's own code. The final assertion signs
     * in by the new number and expects the same uid, so the account moved rather than a new one
     * being created.
     */
    @Test
    public void changePhoneAfterVerifyingTheOldOne() throws InterruptedException {
        User user = signIn();
        String oldCode = sms(user.phone);
        // The same oldCode is passed again to bindMobile below; bindMobile relies on this earlier
        // check having succeeded with that code.
        call(o -> UserApi.checkOldMobileCode(oldCode, 2, o));
        String phone = "13600000001";
        call(o -> UserApi.bindMobile("86", phone, sms(phone), oldCode, 2, o));
        assertEquals(phone, self().phone);
        // signInWith replaces the session token, so any step placed after this line runs as
        // whatever account the new phone maps to.
        assertEquals(user.uid, signInWith(phone).uid);
    }

    /** The new-number page of a phone change, opened once the user's old number is verified. */
    private static BindByPhoneActivity newPhonePage(User user) throws InterruptedException {
        // Verifies the old number before building the screen, and passes the verified code to the
        // page in the route bundle under DATA_OLD_PHONE_CODE. setup() runs the activity through
        // create, start and resume, so the page is live when returned.
        String oldCode = sms(user.phone);
        call(o -> UserApi.checkOldMobileCode(oldCode, 2, o));
        Bundle bundle = new Bundle();
        bundle.putString("DATA_OLD_PHONE_CODE", oldCode);
        return Robolectric.buildActivity(BindByPhoneActivity.class,
                new Intent().putExtra(ActivityNavigator.ROUTE_DATA, bundle)).setup().get();
    }

    /** A change made on the bind page refreshes the signed-in user, so the next change names the new number. */
    @Test
    public void phoneChangedOnTheBindPageIsTheSignedInUsersPhone() throws InterruptedException {
        // onCodeEntered is the page's own submit path. The test waits on the LoginManager user
        // rather than the server, because the point is that the page refreshes the cached user and
        // then finishes.
        BindByPhoneActivity screen = newPhonePage(signIn());
        // newPhone comes from JobTest; the test relies on it being a number not bound to any
        // account, so the bind can succeed.
        String phone = newPhone();
        screen.onCodeEntered(phone, sms(phone), 1);
        waitFor(() -> phone.equals(LoginManager.getInstance().getUser().phone) ? true : null, "the signed-in user's new phone");
        assertTrue(screen.isFinishing());
    }

    /** Signs in by phone and SMS code through the app's login adapter: the account of that phone. */
    private static User signInWith(String phone) throws InterruptedException {
        // Uses the real login adapter with a freshly sent code. Saving the returned token makes
        // every later API call act as this phone's account; skipRegistering then returns that
        // account's user.
        TokenBean token = call(o -> new ThirdPartyLoginAdapter().loginByPhoneCode(phone, sms(phone), o));
        LoginManager.getInstance().saveToken(token.tk);
        return skipRegistering();
    }

    /**
     * Three refusals in order, each checked by its error code: a wrong old code (20025), a bind
     * whose old-phone code was never verified (20049), and a bind to a number already owned by
     * another account (30004). The last assertion confirms that none of them changed the user's
     * phone.
     */
    @Test
    public void phoneChangeNeedsTheRightCodesAndAFreePhone() throws InterruptedException {
        User other = signIn();
        // The second signIn makes user the active session, so every call below acts as user, while
        // other only supplies a phone number that is already taken.
        User user = signIn();
        assertEquals(20025, failure(o -> UserApi.checkOldMobileCode("0000", 2, o)).getCode());
        String phone = "13600000002";
        assertEquals(20049, failure(o -> UserApi.bindMobile("86", phone, sms(phone), "1234", 2, o)).getCode());
        String oldCode = sms(user.phone);
        call(o -> UserApi.checkOldMobileCode(oldCode, 2, o));
        // Here the old code is valid and the new number's code is valid, so the refusal can only
        // come from other already owning that phone.
        assertEquals(30004, failure(o -> UserApi.bindMobile("86", other.phone, sms(other.phone), oldCode, 2, o)).getCode());
        assertEquals(user.phone, self().phone);
    }

    /** The new-number page's Get code is off on the empty field, and a number the server refuses toasts the server's reason. */
    @Test
    public void newPhonePageStartsWithGetCodeOffAndToastsARefusal() throws InterruptedException {
        BindByPhoneActivity screen = newPhonePage(signIn());
        // The page is given time to settle before the check, so the button's disabled state
        // reflects the initial empty field rather than a half-initialised view.
        idle();
        TextView getCode = screen.findViewById(R.id.id_tv_get_code);
        assertFalse(getCode.isEnabled());
        ((TextView) screen.findViewById(R.id.id_et_input_phone_num)).setText("23900000000");
        // The number typed here enables the button; the server then refuses it, and the expected
        // toast is the server's message shown verbatim.
        getCode.performClick();
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()) ? true : null, "the server's reason");
    }

    @Test
    public void soulTagsPickedAreTheUsersTags() throws InterruptedException {
        User user = signIn();
        SoulTagsViewModel model = new SoulTagsViewModel();
        // Each LiveData getter is read before its request is fired, so observed() is waiting on
        // the same instance that the request fills.
        LiveData<List<SoulTagBean>> all = model.getAllTags();
        model.requestTags();
        List<SoulTagBean> tags = observed(all);
        // first is the first child of the first category and second is the second child of the
        // second category. The saved ids are then sent joined by a comma, for example "12,34".
        int first = tags.get(0).getChildren().get(0).getId();
        int second = tags.get(1).getChildren().get(1).getId();
        LiveData<Object> saved = model.getTagDetail();
        model.requestTagDetail(first + "," + second);
        assertEquals(true, observed(saved));
        LiveData<List<SoulTagBean>> mine = model.getUserTags();
        model.requestUserTags(String.valueOf(user.uid));
        List<SoulTagBean> userTags = observed(mine);
        assertEquals(2, userTags.size());
        assertEquals(first, userTags.get(0).getChildren().get(0).getId());
        // In the re-read user, the second category lists only the picked child, so its child at
        // index 0 must be the second tag picked.
        assertEquals(second, self().userTags.get(1).getChildren().get(0).getId());

        // more than five tags of one category are refused
        StringBuilder six = new StringBuilder();
        // Builds up to six ids from one category, each followed by a comma, for example
        // "1,2,3,4,5,6,". split drops the trailing empty piece, so the count check confirms
        // exactly six ids were gathered.
        tags.get(0).getChildren().stream().limit(6).forEach(t -> six.append(t.getId()).append(','));
        assertEquals(6, six.toString().split(",").length);
        // A fresh view model is needed because the first model's tag-detail LiveData still holds
        // true, which observed() would return at once.
        SoulTagsViewModel again = new SoulTagsViewModel();
        LiveData<Object> refused = again.getTagDetail();
        // substring removes the trailing comma before sending.
        again.requestTagDetail(six.substring(0, six.length() - 1));
        assertEquals(false, observed(refused));
        // The refused save must leave the two earlier tags in place.
        assertEquals(2, self().userTags.size());
    }

    @Test
    public void levelsGrowWithSignInRewards() throws InterruptedException {
        User user = signIn();
        // A new user starts at score 0 and level 1. One sign-in through the repository (day 1,
        // second argument 0) is expected to add 10 to both the score and today's experience, and
        // to make level 2 the next level.
        LevelProgressBean before = call(RequestApi::getUserPlatformLevel);
        assertEquals(0, before.getScore());
        assertEquals(1, before.getLevel());
        new SignatureRepository().commitSign(1, 0).blockingFirst();
        LevelProgressBean after = call(RequestApi::getUserPlatformLevel);
        assertEquals(10, after.getScore());
        assertEquals(10, after.getTodayExp());
        assertEquals(Integer.valueOf(2), after.getNextLevel());
        // getUserLevels for the user's own uid returns two entries, both tied to that uid, and the
        // first is checked to belong to it.
        List<UserLevelBean.DataInfoBean> wealthAndCharm = call(o -> UserApi.getUserLevels(String.valueOf(user.uid), o));
        assertEquals(2, wealthAndCharm.size());
        assertEquals(user.uid, wealthAndCharm.get(0).uid);
    }

    @Test
    public void profileEditSavesFieldsAndPhotos() throws Exception {
        signIn();
        AtomicInteger refreshed = new AtomicInteger();
        // Counts successful saves. showUnreadCount sets a large negative value, so if it is called
        // the count can no longer reach four and the wait below does not succeed.
        ProfileView view = new ProfileView() {
            @Override
            public void refreshProfile() {
                refreshed.incrementAndGet();
            }

            @Override
            public void showUnreadCount(int code) {
                refreshed.set(-1000);
            }
        };
        SettingsPresenter presenter = new SettingsPresenter(view);
        // Four setters, one save each: the name, the description, the city and the birthday. The
        // wait below expects exactly four refreshes.
        presenter.setContent("新名字");
        presenter.setHint("喜欢唱歌");
        presenter.setTitle("杭州");
        // The birthday is given day first as d/M/yyyy. It is compared below with the parsed
        // "25/01/2000" at the local midnight of that day, so the unpadded month still matches.
        presenter.setSubtitle("25/1/2000");
        waitFor(() -> refreshed.get() == 4 ? true : null, "four saves");
        // Keeps the anonymous view strongly reachable until every save has reported back, because
        // the presenter holds its view weakly.
        Reference.reachabilityFence(view);
        User user = self();
        assertEquals("新名字", user.userName);
        assertEquals("喜欢唱歌", user.desc);
        assertEquals("杭州", user.city);
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").parse("25/01/2000").getTime(), user.getBirthday());
        // 25 January falls in Aquarius, and the second check pins the boundary: January 19 still
        // falls in Capricorn.
        assertEquals("Aquarius", DateUtils.getConstellationOfMillis(user.getBirthday()));
        assertEquals("Capricorn", DateUtils.getConstellationByDate(1, 19));

        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // A handful of fixed bytes is enough: the assertion below compares the downloaded bytes
        // with these exactly, so the server must store the file unchanged.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        // The avatar is uploaded for slot 1. The returned URL is fetched directly, and the picture
        // list is then expected to hold it first, with index 2 as the server reports it.
        String url = upload(o -> new FileUploadGateway().uploadAvatar(1, photo, o));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals(url, self().getPics().get(0).url);
        assertEquals(2, self().getPics().get(0).index);
        // Moving the picture from index 2 to 0 is expected to leave the user with no picture list
        // at all, so getPics returns null.
        call(o -> RequestApi.moveUserPic(2, 0, o));
        assertNull(self().getPics());
    }

    @Test
    public void accostTacticsAreSavedToggledAndDeleted() {
        TacticRepository tactics = new TacticRepository();
        ManageTacticRepository manage = new ManageTacticRepository();
        // signIn declares InterruptedException and this test method declares none, so the
        // exception is rethrown as a test failure.
        try {
            signIn();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One text message item in the tactic detail JSON. The same string is reused for every
        // tactic added below.
        String detail = "[{\"id\":0,\"accostId\":0,\"content\":\"你好呀\",\"msgType\":1,\"order\":1,\"duration\":0}]";
        // addTactic reports the new tactic's id as a string in dataInfo, which is parsed for the
        // lookups below.
        int id = Integer.parseInt(tactics.addTactic(detail, 0, "打招呼").blockingFirst().dataInfo);
        List<DataInfo> list = manage.getTacticList().blockingFirst().dataInfo;
        assertEquals(1, list.size());
        assertEquals("打招呼", list.get(0).getName());
        assertEquals("你好呀", tactics.getTacticDetails(id).blockingFirst().dataInfo.get(0).getContent());
        // Despite its name, this call sets the tactic's status, since the next line expects status
        // 1 after it.
        manage.getAccostStatus(id, 1).blockingFirst();
        assertEquals(1, manage.getTacticList().blockingFirst().dataInfo.get(0).getStatus());
        // Four more tactics bring the total to five, each accepted with code 0. The next add is
        // expected to fail with 20053, and deleting the first then leaves four.
        for (int i = 1; i < 5; i++) {
            assertEquals(0, tactics.addTactic(detail, 0, "策略" + i).blockingFirst().code);
        }
        assertEquals(20053, tactics.addTactic(detail, 0, "第六个").blockingFirst().code);
        manage.deleteTactic(id).blockingFirst();
        assertEquals(4, manage.getTacticList().blockingFirst().dataInfo.size());
        assertEquals(Integer.valueOf(0), manage.getUserAccostTimes().blockingFirst().dataInfo);
    }

    @Test
    public void settingsSwitchesAndYouthMode() throws InterruptedException {
        signIn();
        AtomicReference<String> switched = new AtomicReference<>();
        // Records the outcome as a string: key plus flag on success, for example "151" and true
        // giving "151true", or the level on the path that reports a level.
        SettingApi view = new SettingApi() {
            @Override
            public void setSwitch(String key, boolean enabled) {
                switched.set(key + enabled);
            }

            @Override
            public void setSwitchWithLevel(String key, boolean enabled, int level) {
                switched.set("failed " + level);
            }
        };
        // Switch key "151" turned on is expected to set configs.invisible on the server-side user.
        new ToggleSwitchPresenter(view).setNameVisible("151", true);
        assertEquals("151true", waitFor(switched::get, "the switch"));
        Reference.reachabilityFence(view); // presenters hold their views weakly
        assertTrue(self().configs.invisible);

        HealthViewModel youth = new HealthViewModel();
        // HealthyModelActivity's dialog: a 4-digit password, then the same again
        HealthPwSetDialog set = HealthPwSetDialog.newInstance(Robolectric.buildActivity(Activity.class).setup().get(), youth);
        set.show();
        // Two passes: the first click sets the password, the second confirms it with the same
        // digits. idle() lets each click's work run before the next pass.
        for (int step = 0; step < 2; step++) {
            ((TextView) set.findViewById(R.id.pw_input_view)).setText("1234");
            set.findViewById(R.id.tv_complete).performClick();
            idle();
            Thread.sleep(1100); // the button takes one click a second
        }
        waitFor(youth.message::getValue, "youth mode on");
        assertTrue(call(RequestApi::isOnYouthModel).isYouthModelOpen());
        // message is cleared before each request so that waitFor sees only the answer to that
        // request, not the previous one.
        youth.message.setValue(null);
        // A wrong password must be refused with the expected text and must leave youth mode on,
        // which the next two lines check on the server.
        youth.closeYouthMode("0000");
        assertEquals("密码错误", waitFor(youth.message::getValue, "a refusal"));
        HealthStatusBean still = call(RequestApi::isOnYouthModel);
        assertTrue(still.isYouthModelOpen());
        youth.message.setValue(null);
        // The password set through the dialog turns youth mode off.
        youth.closeYouthMode("1234");
        waitFor(youth.message::getValue, "youth mode off");
        assertFalse(call(RequestApi::isOnYouthModel).isYouthModelOpen());
    }

    /** The recently browsed rooms page, which asks the server nothing, ends its refresh on its empty page. */
    @Test
    public void recentlyBrowsedRoomsPageEndsItsRefresh() throws Exception {
        signIn();
        Bundle bundle = new Bundle();
        // TYPE_BROWSE selects the recently browsed list. It is passed in the route bundle that the
        // page reads from ActivityNavigator.ROUTE_DATA.
        bundle.putInt(RecentlyBrowsePerActivity.TYPE_KEY, RecentlyBrowsePerActivity.TYPE_BROWSE);
        RecentlyBrowsePerActivity page = Robolectric.buildActivity(RecentlyBrowsePerActivity.class,
                new Intent().putExtra(ActivityNavigator.ROUTE_DATA, bundle)).setup().get();
        SmartRefreshLayout refresh = page.findViewById(R.id.ignored_ppl_smartRefreshLayout);
        View empty = page.findViewById(R.id.error_view).findViewById(R.id.ll_empty);
        // Both conditions must hold at once: the empty view is shown and the refresh layout is
        // back in its idle state, so a refresh left running fails the wait.
        waitFor(() -> empty.isShown() && refresh.getState() == RefreshState.None ? true : null, "the empty page");
    }

    /** The privacy page's chat access row says the choice made on the chat access page, live and when opened again. */
    @Test
    public void privacyRowSaysTheChatAccessChosen() throws InterruptedException {
        signIn();
        // The privacy page is built before any change, so its row must update live while the chat
        // access page changes the setting.
        TextView row = Robolectric.buildActivity(PrivateSettingActivity.class).setup().get().findViewById(R.id.tvChatAccess);
        Activity access = Robolectric.buildActivity(ChatAccessSettingActivity.class).setup().get();
        // buttons and rows are parallel arrays: index 0 is fans only, 1 is people followed, 2 is
        // everyone.
        int[] buttons = {R.id.rbFans, R.id.rbFollow, R.id.rbAll};
        String[] rows = {"Chat access: Fans only", "Chat access: People I follow", "Chat access: Everyone"};
        for (int i = 0; i < buttons.length; i++) {
            String said = rows[i];
            access.findViewById(buttons[i]).performClick();
            // said is copied into a local variable because a lambda can only capture effectively
            // final variables, and i changes each pass.
            waitFor(() -> said.contentEquals(row.getText()) ? true : null, said);
            // The success dialog is waited out before the next pass so that the next click is not
            // blocked by it and the next latest dialog belongs to that click.
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true, "the success dialog to close");
            // A newly built privacy page must show the same choice, so the setting is read back
            // from where it was saved, not only updated in place.
            TextView reopened = Robolectric.buildActivity(PrivateSettingActivity.class).setup().get().findViewById(R.id.tvChatAccess);
            assertEquals(said, reopened.getText().toString());
        }
    }

    @Test
    public void feedbackKeepsItsText() throws InterruptedException {
        User user = signIn();
        // IdeaBackPerActivity sends its text and the contact through PicListPresenter
        call(o -> new PicListGateway().uploadPicsByUrl("进房间后闪退", "qq 12345", null, o));
        assertEquals(List.of("进房间后闪退"), server.state().feedbackOf(user.uid));
    }

    /** A failed feedback picture removed while a later one uploads: the later one's upload still finishes on its own row. */
    @Test
    public void feedbackPictureUploadEndsOnItsRowAfterAnEarlierOneIsRemoved() throws Exception {
        signIn();
        Activity screen = Robolectric.buildActivity(com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity.class).setup().get();
        // Granting camera and storage lets the add tile open the picker instead of asking for
        // permissions.
        Shadows.shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView pictures = screen.findViewById(R.id.picture_rv);
        // the first row's view of that id, if shown
        java.util.function.IntFunction<View> first = id -> {
            View row = pictures.getLayoutManager().findViewByPosition(0);
            View v = row == null ? null : row.findViewById(id);
            return v != null && v.isShown() ? v : null;
        };
        // gone is never written, so picking it makes the first upload fail; picked is written with
        // a few bytes, so its upload can succeed.
        File gone = new File(screen.getCacheDir(), "gone.png");
        File picked = new File(screen.getCacheDir(), "shot.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        waitFor(() -> first.apply(R.id.add_photo_layout), "the add tile").performClick();
        idle();
        // The add tile starts a picker for a result. The test takes that intent and answers it
        // with the file's URI, as a picker would.
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(gone)));
        // Tapping the failed picture's error mark opens a dialog of options. Its list is kept here
        // so that the item click later goes to that dialog even after more dialogs may have
        // opened.
        waitFor(() -> first.apply(R.id.fl_error), "the failed upload").performClick();
        idle();
        android.widget.ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        Thread.sleep(1000); // the add tile takes one tap a second
        // After the failure the add tile sits at position 1, behind the failed picture.
        pictures.getLayoutManager().findViewByPosition(1).findViewById(R.id.add_photo_layout).performClick();
        idle();
        pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        // Option 1 of the failed picture's dialog is chosen only after the second picture's upload
        // has started, so the removal happens while that upload is in flight.
        options.performItemClick(options.getChildAt(1), 1, 1);
        // Two items and a shown delete control on row 0 mean the later picture now sits in row 0
        // and its upload finished there.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2 ? first.apply(R.id.delete) : null, "the upload done");
    }

    @Test
    public void accountCancellationNeedsCodeAndNoReports() throws InterruptedException {
        User user = signIn();
        // The first user's token is kept so that the session can be switched back after another
        // account files a report.
        String token = LoginManager.getInstance().getToken();
        CancellationConfirmViewModel confirm = new CancellationConfirmViewModel();
        // A wrong code is refused with 20025 before any safety check applies.
        confirm.cancelAccount("0000", 1);
        assertEquals(20025, waitFor(confirm.getResultData()::getValue, "a refusal").code);

        // A second account signs in and reports the first user with one evidence picture.
        signIn();
        PicListPerBean evidence = new PicListPerBean();
        evidence.url = "shot.jpg";
        call(o -> RequestApi.reportWithPics(user.uid, 0, "骚扰", List.of(evidence), o));
        // Restores the first user as the session, both the token for API calls and the cached user
        // that the view models read.
        LoginManager.getInstance().saveToken(token);
        LoginManager.getInstance().setUser(user);
        CancellationVerificationViewModel verify = new CancellationVerificationViewModel();
        verify.checkUserSafe();
        // The reported user is expected to fail the safety check.
        assertFalse(waitFor(verify.getSafeStatus()::getValue, "the safety check"));
        CancellationConfirmViewModel refused = new CancellationConfirmViewModel();
        // Even with a valid SMS code, cancellation is refused for the reported user: dataInfo is
        // false and the code is 20043.
        refused.cancelAccount(sms(user.phone), 1);
        BaseBean<Boolean> result = waitFor(refused.getResultData()::getValue, "a refusal");
        assertFalse(result.dataInfo);
        assertEquals(20043, result.code);

        // A new account with no reports can cancel. Afterwards its token no longer works, with
        // error 99, and signing in by the same phone creates a different account with a new uid.
        User clean = signIn();
        CancellationConfirmViewModel done = new CancellationConfirmViewModel();
        done.cancelAccount(sms(clean.phone), 1);
        assertTrue(waitFor(done.getResultData()::getValue, "the cancellation").dataInfo);
        assertEquals(99, failure(UserApi::getSelfInfo).getCode());
        assertTrue(signInWith(clean.phone).uid != clean.uid);
    }

    @Test
    public void dailySignInOncePerDay() throws InterruptedException {
        signIn();
        SignatureRepository repository = new SignatureRepository();
        // The card holds seven days. Before signing, day 0 has status 1; after one sign-in it has
        // status 2 and day 1 has status 0, and signing again the same day is refused with 20051.
        SignatureItemBean card = repository.getSignList().blockingFirst().dataInfo;
        assertEquals(7, card.getList().size());
        assertEquals(1, card.getList().get(0).getSignStatus());
        assertEquals(1, repository.commitSign(1, 0).blockingFirst().dataInfo.getContinueDays());
        card = repository.getSignList().blockingFirst().dataInfo;
        assertEquals(1, card.getSignTimes());
        assertEquals(2, card.getList().get(0).getSignStatus());
        assertEquals(0, card.getList().get(1).getSignStatus());
        assertEquals(20051, repository.commitSign(1, 0).blockingFirst().code);
    }

    @Test
    public void manageScreenListsTheTacticsAndItsAddButtonStopsAtFive() throws InterruptedException {
        signIn();
        String detail = "[{\"id\":0,\"accostId\":0,\"content\":\"你好呀\",\"msgType\":1,\"order\":1,\"duration\":0}]";
        // Five tactics are added before the screen opens, so its first load lists all five and the
        // add button has reached its limit.
        for (int i = 0; i < 5; i++) {
            new TacticRepository().addTactic(detail, 0, "打招呼").blockingFirst();
        }
        ManageTacticActivity screen = Robolectric.buildActivity(ManageTacticActivity.class).setup().get();
        MineExpectencounterManagetacticItemBinding item = firstTacticRow(screen, 5);
        assertEquals("打招呼", item.tacticMSTitle.getText().toString());
        assertEquals("消息类型：文字", item.tacticMSType.getText().toString());
        screen.findViewById(R.id.add_tactic).performClick();
        // At five tactics the add button only toasts the limit message instead of opening the
        // editor.
        assertEquals("最多可以设置5个搭讪策略", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the manage screen lists its count tactics, then binds and returns its first row. */
    private static MineExpectencounterManagetacticItemBinding firstTacticRow(ManageTacticActivity screen, int count) throws InterruptedException {
        // Polls the screen's own list until it holds count items. It then creates a view holder of
        // type 0 and binds position 0 by hand, so the row's text is set even when the RecyclerView
        // has not laid out any rows.
        waitFor(() -> screen.getTactics().size() == count ? true : null, "the tactics");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // DataBindingUtil.getBinding returns the binding attached to the row's root view; the
        // caller reads the row's text views through it.
        return DataBindingUtil.getBinding(row.itemView);
    }

    /** A tactic's switch tapped while another update is in flight goes back to the tactic's status. */
    @Test
    public void tacticSwitchTappedWhileBusyShowsItsStatus() throws InterruptedException {
        signIn();
        String detail = "[{\"id\":0,\"accostId\":0,\"content\":\"你好呀\",\"msgType\":1,\"order\":1,\"duration\":0}]";
        int id = Integer.parseInt(new TacticRepository().addTactic(detail, 0, "打招呼").blockingFirst().dataInfo);
        // The tactic's status is set to 2 before the screen loads it, so the row starts from that
        // status.
        new ManageTacticRepository().getAccostStatus(id, 2).blockingFirst();
        ManageTacticActivity screen = Robolectric.buildActivity(ManageTacticActivity.class).setup().get();
        MineExpectencounterManagetacticItemBinding item = firstTacticRow(screen, 1);
        // The busy flag lives on the activity's companion object, which is shared by all
        // instances, and it is set only after the row is bound.
        ManageTacticActivity.Companion.setSwitchBusy(true);
        item.tacticSwitch.performClick();
        // With the flag set the tap must not start an update, and the switch is expected to show
        // the loaded status again, which here is checked.
        assertTrue(item.tacticSwitch.isChecked());
    }

    /** A tactic picture small enough to go uncompressed is uploaded and still there afterwards. */
    @Test
    public void tacticPictureUploadKeepsTheUncompressedPicture() throws Exception {
        signIn();
        File picture = File.createTempFile("tactic", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Application app = ApplicationProvider.getApplicationContext();
        // observed() waits for the view model's upload to produce a URL. The file must still exist
        // afterwards, so delete() returning true proves the upload left it in place; the URL
        // serves as the failure message.
        String url = observed(new SettingTacticViewModel(app).uploadImg(app, new ImageView(app), picture));
        assertTrue(url, picture.delete());
    }

    @Test
    public void customGiftPavilionOpensAndListsItsTitleRow() throws InterruptedException {
        signIn();
        ActivityController<CustomPavilionGiftActivity> opened = Robolectric.buildActivity(CustomPavilionGiftActivity.class).setup();
        CustomPavilionGiftActivity screen = opened.get();
        // getItems fills asynchronously after setup, so the test waits until it is non-empty
        // before binding row 0 by hand as a type-0 title row.
        waitFor(() -> screen.getItems().isEmpty() ? null : true, "the pavilion's rows");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        MineProfileCustomgiftItemTitleBinding title = DataBindingUtil.getBinding(row.itemView);
        assertEquals("现有定制礼物及主人", title.titleText.getText().toString());
    }

    /** Me's noble tip turns to the noble's once a noble is bought with coins. */
    @Test
    public void meShowsTheNobleOnceOneIsBought() throws Exception {
        // onLoginSuccess runs the app's full login path, including the chat connection, which the
        // next line waits for through a non-zero connectTime.
        LoginManager.getInstance().onLoginSuccess(signIn());
        waitFor(() -> ChatManager.getInstance().connectTime != 0 ? true : null, "im connected");
        // topUp comes from JobTest; it gives the account enough coins for the order placed below.
        topUp("2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opening the me tab loads the tip text. Its starting value is checked before buying so
        // that the later change is seen as a live update.
        home.findViewById(R.id.me).performClick();
        idle();
        TextView tip = home.findViewById(R.id.nobelTip02);
        assertEquals("暂未开通等级特权", tip.getText().toString());
        NobleSubscribeViewModel noble = new NobleSubscribeViewModel();
        // The order LiveData is observed so that requestOrder's result is delivered. The tip text
        // then changes to the bought noble's text without reopening the page.
        noble.getNobleOrder().observeForever(order -> { });
        noble.requestOrder(12, 0, 0);
        waitFor(() -> "享专属特权".contentEquals(tip.getText()) ? true : null, "the noble tip");
    }

    /** An incomplete profile's prompt (ConfirmDialog) opens the profile editor from its button labelled 补充资料. */
    @Test
    public void incompleteProfilePromptOpensTheEditorFromItsButton() throws Exception {
        signIn();
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // For a new user the check returns false and shows the prompt dialog, which ShadowDialog
        // then exposes as the latest dialog.
        assertFalse(CommonUtils.checkProfileOrPrompt(page));
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView button = prompt.findViewById(R.id.tv_cancel);
        // The prompt's button label may sit on either of its two buttons, so whichever shows the
        // expected label is the one clicked.
        button = "补充资料".contentEquals(button.getText()) ? button : prompt.findViewById(R.id.tv_confirm);
        button.performClick();
        idle();
        // The click is expected to start the profile editor, read from the next activity started
        // by the page.
        assertEquals(EditUserInfoPerActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the own page's guard wall, the owner's default-guard button starts choosing a default guard. */
    @Test
    public void ownGuardWallDefaultButtonStartsEditing() throws Exception {
        signIn();
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        idle();
        ((TabLayout) page.findViewById(R.id.type_tabs)).getTabAt(2).select();
        idle();
        TextView toggle = page.findViewById(R.id.setDefaultGuard1);
        toggle.performClick();
        // One tap switches the button into editing, which it shows by changing its label to the
        // cancel string.
        assertEquals(page.getString(R.string.cancel), toggle.getText().toString());
    }

    /** A couple's contract (type 1) shows on the own guard tab's CP card, with both names. */
    @Test
    public void ownGuardTabShowsTheCoupleOnItsCpCard() throws Exception {
        User owner = signIn();
        // The partner signs in last and is the active session, so the contract below is received
        // by the partner from the owner.
        User partner = signIn();
        UserInfo from = new UserInfo();
        from.setUid(owner.uid);
        from.setUserName(owner.userName);
        // The explicit type argument gives call a result type, since nothing here uses the
        // returned value. Type "1" is the couple contract, per the test's own description.
        JobTest.<Object>call(o -> RoomApi.receiveContract(from, "1", "", UserInfo.BuildSelf(), o));
        // switchTo comes from JobTest and makes the owner the active session again, so the page
        // built next is the owner's own page.
        switchTo(owner);
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        idle();
        ((TabLayout) page.findViewById(R.id.type_tabs)).getTabAt(2).select();
        // The CP card shows the owner's name first and the partner's second.
        waitFor(() -> page.findViewById(R.id.CPExist).getVisibility() == View.VISIBLE ? true : null, "the CP card");
        assertEquals(owner.userName, ((TextView) page.findViewById(R.id.name1)).getText().toString());
        assertEquals(partner.userName, ((TextView) page.findViewById(R.id.name2)).getText().toString());
    }

    /** The own page's level badge reads the signed-in user's platform level (a new user's 1), as the rankings' rows do. */
    @Test
    public void ownPageShowsTheUsersLevel() throws Exception {
        signIn();
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // A user who has done nothing yet is at platform level 1, so the badge shows "1" right
        // after setup.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_user_level)).getText().toString());
    }

    /** On a user's birthday their page's age line already counts the new year (24 years back, so leap days line up). */
    @Test
    public void userPageCountsTheAgeOnTheBirthday() throws Exception {
        User born = signIn();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        // Exactly 24 years back from today, so today is the birthday. A multiple of four years
        // keeps a 29 February date valid.
        birthday.add(java.util.Calendar.YEAR, -24);
        AtomicInteger saved = new AtomicInteger();
        ProfileView view = new ProfileView() {
            @Override
            public void refreshProfile() {
                saved.incrementAndGet();
            }

            @Override
            public void showUnreadCount(int code) {
                saved.set(-1000);
            }
        };
        // The date is sent as d/M/yyyy without leading zeros. saved counts refreshes, and
        // showUnreadCount pushes it far negative so the wait fails if that is called.
        new SettingsPresenter(view).setSubtitle(new java.text.SimpleDateFormat("d/M/yyyy").format(birthday.getTime()));
        waitFor(() -> saved.get() == 1 ? true : null, "the birthday saved");
        Reference.reachabilityFence(view);
        // A different account signs in so that the page is opened as another user's page, not the
        // birthday user's own.
        signIn();
        Bundle route = new Bundle();
        // The page type and user id travel in a bundle under the literal route_data key; the page
        // type value is passed as the page reads it.
        route.putInt("DATA_PAGE_TYPE", 11536);
        route.putString("DATA_USER_ID", String.valueOf(born.uid));
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("route_data", route)).setup().get();
        TextView line = page.findViewById(R.id.tv_age);
        // Waits until the age line also holds the constellation, which shows the line is fully
        // filled in. It then checks that the line begins with the age text for 24 followed by the
        // separator, for example age 24 then "·".
        String shown = waitFor(() -> line.getText().toString().contains(DateUtils.getConstellationOfMillis(birthday.getTimeInMillis())) ? line.getText().toString() : null, "the user's age line");
        assertTrue(shown, shown.startsWith(page.getString(R.string.age, "24") + "·"));
    }

    /** An upload's body that the HTTP client writes a second time (a retry, a 307 redirect) reaches the new request's sink. */
    @Test
    public void uploadBodyWrittenAgainReachesTheNewSink() throws Exception {
        byte[] photo = "a picture".getBytes();
        // The observer does nothing; only the bytes written matter here. The wrapped body uses the
        // okhttp3 create(MediaType, byte[]) form.
        ProgressRequestBody<String> body = new ProgressRequestBody<>(RequestBody.create(MediaType.parse("image/jpg"), photo), new ApiObserver<String>() {
            @Override
            public void onSuccess(String url) { }

            @Override
            public void onFailure(ApiException e) { }
        });
        BufferedSink first = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
        // The first write goes to a sink that is closed straight away, like a request that was
        // abandoned.
        body.writeTo(first);
        first.close();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        BufferedSink second = Okio.buffer(Okio.sink(sent));
        // The second write must send all the bytes to the new sink. A body that kept writing to
        // the first, closed sink would leave sent empty.
        body.writeTo(second);
        second.flush();
        assertArrayEquals(photo, sent.toByteArray());
    }

    /** The daily sign-in dialog, once its day's sign-in is sent, shows the day's reward on its reward panel. */
    @Test
    public void signInDialogShowsTheDaysRewardAfterTheSignIn() throws Exception {
        signIn();
        // Day 0 of the sign-in card supplies the reward name and count that the dialog must show
        // after signing.
        SignatureItemBean.Item day = new SignatureRepository().getSignList().blockingFirst().dataInfo.getList().get(0);
        SignatureDialog2 dialog = new SignatureDialog2(Robolectric.buildActivity(SettingActivity.class).setup().get());
        dialog.setSelectedItem(day);
        // observeCommit starts the sign-in for the selected day. The reward panel's count field is
        // empty until the commit returns.
        dialog.observeCommit();
        TextView reward = waitFor(() -> dialog.getBinding().num.length() > 0 ? dialog.getBinding().num : null, "the reward panel");
        // The reward reads as goods name, the letter x, then the count, for example a name then
        // "x3". The base panel is then hidden.
        assertEquals(day.getGoodsName() + "x" + day.getGoodsNum(), reward.getText().toString());
        assertEquals(View.GONE, dialog.getBinding().CLBase01.getVisibility());
    }

    /** The sign-in list dialog sends the day's sign-in, then shows the day signed and the days signed in a row. */
    @Test
    public void signInListDialogSignsTheDayIn() throws Exception {
        signIn();
        SignatureDialog dialog = new SignatureDialog(Robolectric.buildActivity(SettingActivity.class).setup().get());
        // Day 1 with second argument 0, as in the repository calls above. The button text turns to
        // the signed label and the streak line shows 1 day.
        dialog.sign(1, 0);
        waitFor(() -> "已签到".contentEquals(dialog.getBinding().commit.getText()) ? true : null, "the day signed");
        assertEquals("已连续签到 1 天", dialog.getBinding().day.getText().toString());
    }

    /** The guard ranking's Rules opens its rules popup. */
    @Test
    public void guardRankingRulesOpenTheirPopup() throws Exception {
        User owner = signIn();
        AccompanyRankActivity rank = Robolectric.buildActivity(AccompanyRankActivity.class,
                new Intent().putExtra("userId", owner.uid)).setup().get();
        MineProfileAccompanyAccompanyrankBinding page =
                DataBindingUtil.getBinding(((ViewGroup) rank.findViewById(android.R.id.content)).getChildAt(0));
        page.rulesText.performClick();
        // The popup is looked up on the application shadow, since it is not a dialog.
        assertTrue(Shadows.shadowOf(rank.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** On a start after the one that agreed to the privacy policy, Settings → User agreement opens its page with the user's id and token. */
    @Test
    public void webPageGetsTheUserAndTokenOnALaterStart() throws Exception {
        User user = signIn();
        // debugMode is saved and set to false so that the page follows the non-debug path. The
        // finally block restores it and removes the agreement flag, so later tests start from the
        // same state.
        boolean debugMode = com.jalvetor.mutter.utils.ChannelUtils.debugMode;
        com.jalvetor.mutter.utils.ChannelUtils.debugMode = false;
        try {
            // Setting the agreement flag before the splash starts makes this start count as a
            // later one, as though the user had agreed on an earlier start.
            SharedPrefsHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
            Robolectric.buildActivity(com.jalvetor.mutter.ui.register.activity.SplashActivity.class).setup();
            Activity settings = Robolectric.buildActivity(com.jalvetor.mutter.ui.personalcenter.activity.SettingActivity.class).setup().get();
            settings.findViewById(R.id.userAgree).performClick();
            // The intent the settings page started is used as-is to build the web page, so
            // whatever it carries reaches the page unchanged.
            Activity page = Robolectric.buildActivity(com.jalvetor.mutter.ui.home.activity.WebViewActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
            String loaded = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_web_view)).getLastLoadedUrl();
            // Both parameters are matched with their surrounding separators, so a longer uid or
            // token that merely begins with the expected value does not match.
            assertTrue(loaded, loaded.contains("user_id=" + user.uid + "&") && loaded.contains("&_token=" + LoginManager.getInstance().getToken() + "&"));
        } finally {
            com.jalvetor.mutter.utils.ChannelUtils.debugMode = debugMode;
            SharedPrefsHelper.getInstance().remove("SPLASH_DIALOG_AGREE");
        }
    }
}
