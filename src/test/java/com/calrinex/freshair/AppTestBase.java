package com.calrinex.freshair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cloudserver.CloudServer;
import com.calrinex.freshair.storage.DatabaseHelper;
import com.calrinex.freshair.ui.ActivityStack;
import com.calrinex.freshair.util.AppConfig;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the replacement server for each test and points the app at it; helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String ACCOUNT = "demo@freshair.test", PASSWORD = "123456";
    protected CloudServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh install: the app's static database helper and activity list outlive a test.
        Field db = DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        ActivityStack.clear();
        server = CloudServer.start();
        AppConfig.serverUrl = server.getUrl();
        AppConfig.fileUrl = server.getUrl() + "/";
        AppConfig.host = "127.0.0.1"; // the camera server a new cateye is given
    }

    @After
    public void stopServer() {
        FreshAirApp.getInstance().markBackground();
        server.stop();
    }

    /** Runs the main looper (and its clock) until cond holds; network replies come from other threads. */
    public static void await(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The activity the app started last, created and resumed as Android would. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            intent[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    public static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) throws Exception {
        await(() -> text.equals(toast()));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs the seeded account in through LoginActivity and returns the house list it opens. */
    public static SelectHouseActivity login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_useraccount, ACCOUNT);
        type(login, R.id.edit_userpwd, PASSWORD);
        click(login, R.id.button_login);
        return next(SelectHouseActivity.class);
    }

    /** Logs in and opens the first house's device list, as the house list's first slot does. */
    public static DeviceClassActivity openHouse() throws Exception {
        SelectHouseActivity houses = login();
        await(() -> houses.houses != null);
        click(houses, R.id.view_house1);
        return next(DeviceClassActivity.class);
    }
}
