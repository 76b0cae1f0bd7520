/*
 * Starts the app under Robolectric against the base class's local server and prints the texts of
 * the screen SplashActivity leads to. start may first save an account, then launches the splash,
 * builds whatever activity it started from that same intent, waits three seconds for loads, and
 * walks the view tree with texts.
 */
package com.calrinex.freshair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.storage.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): the replacement server on 127.0.0.1, SplashActivity launched as
 * Android would, and the screen it reaches printed. -Dlogin=account:password saves that account
 * for auto-login first. Not part of the test suite (surefire runs it only when named).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String login = System.getProperty("login");
        if (login != null && login.contains(":")) {
            // A limit of 2 keeps a password that contains ':' whole.
            String[] a = login.split(":", 2);
            // The password is stored as its MD5, the form StartTest passes to Api.login, with the
            // same type 2.
            UserDao.saveUser(a[0], Md5Utils.md5(a[1], "UTF-8"), 2);
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        // Taking the next started activity also removes it from the queue; the array lets the
        // lambda keep it.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity screen = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // await is used here as a plain three-second pause so the screen can finish loading.
        await(() -> System.currentTimeMillis() > end);
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View v, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
