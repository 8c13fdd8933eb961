/*
 * Exercises phone sign-in end to end against the test server that JobTest sets up: SMS codes
 * through ThirdPartyLoginAdapter, the account-choice error codes from UserApi, registration
 * through RegisterPresenter, and sign-out. Most checks run a callback-style call through JobTest's
 * call or failure helpers and compare the returned bean or the ApiException code. The tests depend
 * on the shared LoginManager token: signIn or saveToken decides which account later UserApi calls
 * act for. The last two tests drive real screens under Robolectric instead and read the next
 * started activity or the latest toast.
 */
package com.jalvetor.mutter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalvetor.mutter.JobTest;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.fragment.InputPhoneNumFragment_D;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.login.contract.UserSettingView;
import com.jalvetor.mutter.login.presenter.RegisterPresenter;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.remote.ThirdPartyLoginAdapter;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.user.LoginManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.smssdk.SMSSDK;
import cn.smssdk.SmsServer;

/** Job 2, phone login: the rules of codes and sessions (the whole start is StartTest). */
public class LoginJobsTest extends JobTest {
    /**
     * One adapter serves every phone-code login in the class; each call takes the phone, the code
     * and the observer that call or failure supplies.
     */
    private final ThirdPartyLoginAdapter login = new ThirdPartyLoginAdapter();

    @Test
    public void onlyTheSentCodeSignsInOnceAndThePhoneKeepsItsAccount() throws Exception {
        String phone = "13700000001";
        SMSSDK.getVerificationCode(null, "86", phone);
        String code = SmsServer.codeFor(phone);
        // Picks a code that cannot match the real one: if the server sent "0000" the wrong guess
        // is "1111", otherwise "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals(20025, JobTest.<TokenBean>failure(o -> login.loginByPhoneCode(phone, wrong, o)).getCode());
        TokenBean first = call(o -> login.loginByPhoneCode(phone, code, o));
        // The same correct code sent a second time gets the same 20025 as a wrong code, so a code
        // can be used only once.
        assertEquals(20025, JobTest.<TokenBean>failure(o -> login.loginByPhoneCode(phone, code, o)).getCode());

        // A fresh code is requested because the first one is already spent.
        SMSSDK.getVerificationCode(null, "86", phone);
        TokenBean second = call(o -> login.loginByPhoneCode(phone, SmsServer.codeFor(phone), o));
        assertNotEquals(first.tk, second.tk);
        // The two tokens differ as wholes, but the part from the last '_' onward, underscore
        // included, must be identical; that shared tail is what ties both sessions to one account
        // for the phone.
        assertEquals(first.tk.substring(first.tk.lastIndexOf('_')), second.tk.substring(second.tk.lastIndexOf('_')));
    }

    @Test
    public void newUserIsOfferedRegisteringAndRegistersAsItsUser() throws Exception {
        // A token for a phone never seen before gives a session with no account behind it yet.
        LoginManager.getInstance().saveToken(token(newPhone()));
        // LoginPresenter opens RegisterActivity on 20002
        assertEquals(20002, failure(UserApi::getSelfInfo).getCode());
        AtomicReference<User> registered = new AtomicReference<>();
        UserSettingView view = new UserSettingView() {
            public void onSettingsLoaded(User bean) { registered.set(bean); }
            public void onSettingsError(int code, String msg) { }
        };
        RegisterInfo info = new RegisterInfo();
        info.nickName = "小明";
        info.sex = 1;
        new RegisterPresenter(view).onRegisterInfoReady(info);
        User user = waitFor(registered::get, "the registered user");
        // Keeps the anonymous view strongly reachable until after waitFor; otherwise garbage
        // collection could drop it and onSettingsLoaded would never set registered.
        Reference.reachabilityFence(view); // presenters hold their views weakly
        assertEquals("小明", user.userName);
        // A newly registered user's nid equals its uid.
        assertEquals(user.uid, user.nid);

        User picked = call(o -> UserApi.selectUser(String.valueOf(user.uid), o));
        assertEquals(user.uid, picked.uid);
        User other = signIn();
        // Once another user is signed in, selecting the first user's uid is refused with 20001.
        assertEquals(20001, JobTest.<User>failure(o -> UserApi.selectUser(String.valueOf(user.uid), o)).getCode());
        // The getSelfInfo result is round-tripped through Gson into a User only to read its uid,
        // which must now be the other user's.
        assertEquals(other.uid, new Gson().fromJson(new Gson().toJson(call(UserApi::getSelfInfo)), User.class).uid);
    }

    @Test
    public void aPhoneWithTwoAccountsIsAskedWhichAndThePickSignsIn() throws Exception {
        String phone = newPhone();
        LoginManager.getInstance().saveToken(token(phone));
        // Adds a second account named "小二" to the same phone on the server and returns that
        // account's uid.
        int second = server.state().secondAccountForTest(phone, "小二");
        // LoginPresenter opens LoginSelectActivity with the accounts on 20022
        ApiException asked = failure(UserApi::getSelfInfo);
        assertEquals(20022, asked.getCode());
        // The 20022 payload lists both accounts of the phone, so its size is 2.
        assertEquals(2, ((List<?>) asked.getPayload()).size());
        assertEquals("小二", JobTest.<User>call(o -> UserApi.selectUser(String.valueOf(second), o)).userName);
        assertEquals(second, new Gson().fromJson(new Gson().toJson(call(UserApi::getSelfInfo)), User.class).uid);
    }

    @Test
    public void signingOutEndsTheSessionOnTheServer() throws Exception {
        User user = signIn();
        String token = LoginManager.getInstance().getToken();
        UserApi.logout();
        // The supplier returns null until the local token is empty, so this waits for logout to
        // finish clearing it on the device.
        waitFor(() -> LoginManager.getInstance().getToken().isEmpty() ? true : null, "the local sign-out");

        // Puts the old token back locally; the 99 that follows shows the server no longer accepts
        // it.
        LoginManager.getInstance().setToken(token);
        assertEquals(99, failure(UserApi::getSelfInfo).getCode());
        assertTrue(user.uid > 0);
    }

    /** A stored splash ad whose display time is 0 is not shown: the splash goes on to the login page instead of staying. */
    @Test
    public void splashAdWithNoDisplayTimeGoesOnToTheLoginPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // nobody signed in on this device, so the splash's next page is the login page
        LoginManager.getInstance().saveToken("");
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_START_PAGE", "1");
        DatabaseManager.getInstance().getDaoSession().getSplashPageDao().insert(new SplashPageItemBean("1", 1, "/img/ad.png", 1, "", 0));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash waits for the privacy dialog's agree button before it moves on, so the test
        // has to click it.
        waitFor(ShadowDialog::getLatestDialog, "the privacy dialog").findViewById(R.id.tv_agree).performClick();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity(), "the page after the splash");
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
    }

    /** The D phone page's Get code, the view its click handler names, asks for the agreement before it sends a code. */
    @Test
    public void phonePageDGetCodeAsksForTheAgreementFirst() throws Exception {
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // calls that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InputPhoneNumFragment_D()).commitNow();
        ((android.widget.TextView) host.findViewById(R.id.et_input_phone_num)).setText("13700000002");
        // Clicked without ticking the agreement, so the only expected outcome is the prompt toast.
        host.findViewById(R.id.tv_get_code).performClick();
        String prompt = host.getString(R.string.agree_login_protocol_to_login);
        // Compares the latest toast with the string resource, not a literal, so the check follows
        // the app's translations.
        waitFor(() -> prompt.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null, "the agreement prompt");
    }
}
