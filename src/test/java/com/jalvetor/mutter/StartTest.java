/*
 * Starts the app the way a launcher would and walks a new user through the first screens: the
 * privacy dialog, phone login with an SMS code, the register page's skip, and then home with one
 * room created. Robolectric records each started activity's intent instead of opening it, so the
 * test reads the next intent and builds that activity itself through start(). The main looper is
 * paused, and idle() moves it on. A server runs for the whole class, and show() prints each
 * screen's visible view tree and, once it is laid out, saves a PNG of it.
 */
package com.jalvetor.mutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalvetor.mutter.JobTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.contract.RoomCreateListener;
import com.jalvetor.mutter.room.presenter.RoomCreatePresenter;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.activity.RegisterActivity;
import com.jalvetor.mutter.ui.room.bean.Room;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import cn.smssdk.SmsServer;
import server.MutterServer;

/**
 * The start, as Android runs it: the manifest's Application and its launcher activity, against
 * the server stand-in. Also the README's start command: it prints each screen reached (the
 * activity and its view tree) and writes a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static MutterServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port. The property is set in class setup, so it is in
        // place before any test starts the app.
        server = MutterServer.start(0);
        System.setProperty("mutter.config.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so a later test class cannot see the
        // address of a server that is gone.
        System.clearProperty("mutter.config.url");
        server.stop();
    }

    @After
    public void endTheApp() throws Exception {
        JobTest.leaveNothingBehind();
    }

    @Test
    public void newUserLogsInWithPhoneAndCodeSkipsRegisteringAndReachesHome() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof NanApplication);
        // The package manager's launch intent names the launcher activity, as a home screen would
        // start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);

        // first start: the privacy dialog, then the host map and config, then the login page
        Dialog privacy = waitFor(ShadowDialog::getLatestDialog, "privacy dialog");
        privacy.findViewById(R.id.tv_agree).performClick();
        // waitFor polls its supplier; the lambdas here return null to mean "not yet".
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity(), "page after the splash");
        assertEquals(PhoneLoginActivity_Second.class.getName(), next.getComponent().getClassName());
        Activity login = start(next);
        show(login, "login");

        String phone = "13800000001";
        EditText phoneInput = login.findViewById(R.id.id_et_input_phone_num);
        phoneInput.setText(phone);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.login_layout).performClick();
        // The code is read back from the SMS server's record for this phone number, so the boxes
        // get the code that was really sent.
        String code = waitFor(() -> SmsServer.codeFor(phone), "the SMS code");
        EditText[] boxes = {login.findViewById(R.id.et_code_1), login.findViewById(R.id.et_code_2),
                login.findViewById(R.id.et_code_3), login.findViewById(R.id.et_code_4)};
        // Each box gets one character, so a code "4821" goes in as "4", "8", "2", "1". A code
        // shorter than four characters would make substring throw.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        // a new user is offered registering first; the register page's skip goes on to the home screen
        Intent register = waitFor(() -> shadowOf(app).getNextStartedActivity(), "the register page");
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        Activity registerPage = start(register);
        show(registerPage, "register");
        registerPage.findViewById(R.id.tv_skip).performClick();
        // getNextStartedActivity removes each intent it returns. Any other activity started after
        // the skip is taken and passed over, and polling goes on until the HomeActivity intent
        // comes up.
        Intent home = waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && HomeActivity.class.getName().equals(started.getComponent().getClassName())
                    ? started : null;
        }, "HomeActivity");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // a room, opened as the home's create dialog does, so the room list has a row
        AtomicReference<Object> created = new AtomicReference<>();
        RoomCreateListener view = new RoomCreateListener() {
            public void onCreateSuccess(Room room, String name) { created.set(room); }
            public void onCreateFailed(int code, String detail) { created.set(code); }
        };
        new RoomCreatePresenter(view).createRoom("Evening radio", 3, "11", "1", 0, 0);
        assertTrue(waitFor(created::get, "the room") instanceof Room);
        // Keeps the listener reachable until the room has come back, so garbage collection cannot
        // drop it while the presenter's answer is pending.
        Reference.reachabilityFence(view);
        Activity homePage = start(home);
        // Takes about 1.5 s of wall time. Each pass runs 100 ms of the paused main looper, then
        // sleeps 10 ms so that answers from other threads can be posted before the next pass.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        show(homePage, "home");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * With the looper paused, queued main-thread work runs only when its clock moves; this runs
     * what is due within the next 100 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Prints the screen's activity and view tree and writes its screenshot to target/. */
    private static void show(Activity activity, String name) throws IOException {
        idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        describe(root, "", tree);
        System.out.println("screen: " + activity.getClass().getName() + "\n" + tree);
        // A window that was never laid out has zero width or height, and createBitmap would throw
        // for it, so in that case only the tree is printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, and the target folder must exist or
            // FileOutputStream throws.
            File file = new File("target", "start-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        }
    }

    /**
     * Appends one line per visible view, indented two spaces per level, for example "FrameLayout
     * #content" followed by "  TextView #title "Hi"". A view that is not VISIBLE is left out
     * together with all of its children.
     */
    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
