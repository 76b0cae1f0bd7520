/*
 * Drives the account screens end to end under Robolectric against the replacement server set up by
 * AppTestBase, each test starting from a fresh database and activity list. Screens are reached as
 * a user would reach them, by typing into fields and clicking views. Each started activity is
 * built from the intent the app sent, which next finds. Dialogs are read through the latest shown
 * dialog, so each check reads the one the last click opened. AccountRulesTest reuses the static
 * helpers here to reach logged-in screens.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.storage.UserDao;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Start, log in, register, retrieve a password, change password and mobile, settings, feedback, web page. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Compared with the stored password and searched for in the log, so it must match exactly what
     * the app saves for PASSWORD.
     */
    static final String HASH = "e10adc3949ba59abbe56e057f20f883e"; // md5("123456"), lowercase

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Only the most recent dialog is returned, so after later clicks an earlier dialog can no
     * longer be read this way; it is null until some dialog has been shown.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Logs the seeded account in with "auto login" ticked. */
    static SelectHouseActivity autoLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_useraccount, ACCOUNT);
        type(login, R.id.edit_userpwd, PASSWORD);
        // Ticking auto login leads to the saved flag of 2 that
        // loginSavesTheAccountAndFillsItNextTime checks.
        click(login, R.id.check_autologin);
        click(login, R.id.button_login);
        return next(SelectHouseActivity.class);
    }

    /** Opens Settings from the house list's drawer. */
    static SettingActivity settings(SelectHouseActivity house) throws Exception {
        click(house, R.id.layout_setting);
        return next(SettingActivity.class);
    }

    @Test
    public void savedAccountLogsInByItself() throws Exception {
        // A saved user with flag 2, as auto login leaves it, makes the splash log in without
        // showing the login screen.
        UserDao.saveUser(ACCOUNT, HASH, 2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(SelectHouseActivity.class);
        assertEquals(ACCOUNT, FreshAirApp.getInstance().session.getAccount());
        // The update info arrives on another thread after the house list opens, so it is awaited
        // rather than read at once; the name and code are those the replacement server sends here.
        await(() -> FreshAirApp.getInstance().updateInfo != null);
        assertEquals("FreshAir 1.1", FreshAirApp.getInstance().updateInfo.getName());
        assertEquals(2, FreshAirApp.getInstance().updateInfo.getCode());
    }

    @Test
    public void loginSavesTheAccountAndFillsItNextTime() throws Exception {
        autoLogin();
        ItemInfo saved = UserDao.getLatestUser();
        assertEquals(ACCOUNT, saved.getAccount());
        assertEquals(HASH, saved.getPassword());
        assertEquals(2, saved.getFlag());
        // No log line, at any level, may carry the saved password hash.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains(HASH));
        }
        // Back at login (as the splash opens it): the saved hash, cut to 16 characters, logs in as saved.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("nologin", true)).setup().get();
        assertEquals(ACCOUNT, text(again, R.id.edit_useraccount));
        // The password field shows only the first 16 characters of the saved hash, yet login still
        // succeeds and the stored password stays the full hash.
        assertEquals(HASH.substring(0, 16), text(again, R.id.edit_userpwd));
        click(again, R.id.button_login);
        next(SelectHouseActivity.class);
        assertEquals(HASH, UserDao.getLatestUser().getPassword());
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.topbar_action);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.edit_phone, "13900000001");
        click(reg, R.id.view_get_itcode);
        Button getCode = (Button) reg.findViewById(R.id.view_get_itcode);
        // Getting a code starts a countdown: the button is disabled and its text becomes a
        // bracketed number followed by the seconds string.
        await(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\[\\d+" + str(R.string.second) + "\\]"));
        // Advancing the main looper clock by 60 seconds runs the countdown out, which re-enables
        // the button and restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals(str(R.string.get_it_code), getCode.getText().toString());

        type(reg, R.id.edit_username, "new@freshair.test");
        // The code is read from the server for this phone number, so no message is needed.
        type(reg, R.id.edit_itcode, server.getCode("13900000001"));
        type(reg, R.id.edit_pwd, "abcdef");
        type(reg, R.id.edit_confirm_pwd, "abcdef");
        click(reg, R.id.button_regist);
        // The agreement is not ticked: its dialog shows the text, and "agree" waits 10 s.
        Button agree = (Button) dialog().findViewById(R.id.button_agree);
        WebView web = (WebView) dialog().findViewById(R.id.view_web);
        // The agreement text is loaded from the app's assets into the dialog's web view.
        assertEquals("file:///android_asset/agreement.txt", shadowOf(web).getLastLoadedUrl());
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(agree.isEnabled());
        agree.performClick();
        next(SelectHouseActivity.class);
        // Both the login and register screens must close once the new account is in.
        assertTrue(login.isFinishing() && reg.isFinishing());
        assertEquals("13900000001", UserDao.getLatestUser().getAccount());
    }

    @Test
    public void retrievedPasswordReplacesTheOldOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.view_fogretpwd);
        RetrievePwdActivityStepOne one = next(RetrievePwdActivityStepOne.class);
        type(one, R.id.edit_phone, "13800000000");
        type(one, R.id.edit_username, ACCOUNT);
        click(one, R.id.view_get_itcode);
        // The wait holds until the latest dialog is the prompt with dia_content, not a progress
        // dialog shown before it.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dia_content) != null);
        assertEquals(str(R.string.prompt_itcode_email), dialogText(R.id.dia_content));
        // The get-code button is still disabled while the prompt shows.
        assertFalse(one.findViewById(R.id.view_get_itcode).isEnabled());
        dialog().findViewById(R.id.dia_yes).performClick();
        assertFalse(dialog().isShowing());
        type(one, R.id.edit_itcode, server.getCode("13800000000"));
        click(one, R.id.button_nextstep);

        RetrievePwdActivityStepThree three = next(RetrievePwdActivityStepThree.class);
        type(three, R.id.edit_newpwd, "654321");
        type(three, R.id.edit_confirmnewpwd, "654321");
        click(three, R.id.button_modify);
        dialog().findViewById(R.id.dia_yes).performClick();
        // After the change the app returns to login with the account already filled in.
        LoginActivity back = next(LoginActivity.class);
        assertEquals(ACCOUNT, text(back, R.id.edit_useraccount));
        type(back, R.id.edit_userpwd, PASSWORD);
        click(back, R.id.button_login);
        // The old password is now refused by the server, with the incorrect-password toast.
        awaitToast(str(R.string.error_incorrect_pwd));
        type(back, R.id.edit_userpwd, "654321");
        click(back, R.id.button_login);
        next(SelectHouseActivity.class);
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        SelectHouseActivity house = autoLogin();
        SettingActivity set = settings(house);
        click(set, R.id.layout_modify_pwd);
        ModifyPwdActivity m = next(ModifyPwdActivity.class);
        type(m, R.id.edit_oldpwd, PASSWORD);
        type(m, R.id.edit_newpwd, "abcdef");
        type(m, R.id.edit_confirmnewpwd, "abcdef");
        click(m, R.id.button_modify);
        dialog().findViewById(R.id.dia_yes).performClick();
        LoginActivity login = next(LoginActivity.class);
        // A password change clears the auto-login flag to 0, so the next start shows the login
        // screen.
        assertEquals(0, UserDao.getLatestUser().getFlag());
        // Every screen opened since login is finished, not only the one in front.
        assertTrue(house.isFinishing() && set.isFinishing() && m.isFinishing());
        assertEquals(ACCOUNT, text(login, R.id.edit_useraccount));
        type(login, R.id.edit_userpwd, "abcdef");
        click(login, R.id.button_login);
        next(SelectHouseActivity.class);
    }

    @Test
    public void changeMobile() throws Exception {
        // This login does not tick auto login; the mobile change does not depend on it.
        SettingActivity set = settings(login());
        click(set, R.id.layout_modify_phone);
        ModifyPhoneActivity p = next(ModifyPhoneActivity.class);
        type(p, R.id.edit_phone, "13700000000");
        click(p, R.id.view_get_itcode);
        await(() -> !p.findViewById(R.id.view_get_itcode).isEnabled());
        type(p, R.id.edit_itcode, server.getCode("13700000000"));
        type(p, R.id.edit_pwd, PASSWORD);
        click(p, R.id.button_modify);
        dialog().findViewById(R.id.dia_yes).performClick();
        // The screen closes after the server accepts, and the last toast carries the success text.
        await(p::isFinishing);
        assertEquals(str(R.string.error_ok), toast());
        // The new mobile then works as the login account, with the same password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_useraccount, "13700000000");
        type(login, R.id.edit_userpwd, PASSWORD);
        click(login, R.id.button_login);
        next(SelectHouseActivity.class);
    }

    @Test
    public void settingsUpdateCheckAndLogout() throws Exception {
        SettingActivity set = settings(autoLogin());
        click(set, R.id.layout_update_version);
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dia_name) != null);
        assertEquals("Version: FreshAir 1.1", dialogText(R.id.dia_name));
        dialog().findViewById(R.id.dia_cancel).performClick();
        assertFalse(dialog().isShowing());

        // While logged in at least one alarm is scheduled; logout must cancel all of them.
        AlarmManager alarms = (AlarmManager) set.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        click(set, R.id.layout_logout);
        assertEquals(str(R.string.prompt_logout), dialogText(R.id.dia_content));
        dialog().findViewById(R.id.dia_yes).performClick();
        next(LoginActivity.class);
        assertEquals(0, UserDao.getLatestUser().getFlag());
        assertTrue(set.isFinishing());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // Logout also sends an APP_EXIT broadcast intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.intent.action.APP_EXIT".equals(i.getAction())));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        SettingActivity set = settings(login());
        click(set, R.id.layout_feedback);
        FeedbackActivity f = next(FeedbackActivity.class);
        type(f, R.id.edit_feedback, "Nice app");
        click(f, R.id.button_send);
        awaitToast(str(R.string.prompt_feedback_send));
        await(f::isFinishing);
        // The typed text must reach the server unchanged.
        assertEquals("Nice app", server.getLastFeedback());
    }

    @Test
    public void webPageShowsItsUrlOrNoContent() throws Exception {
        // Opened from the house list without a url, the web screen shows its no-data view instead
        // of a page.
        click(login(), R.id.layout_appstore);
        WebActivity store = next(WebActivity.class);
        assertEquals(str(R.string.app_store), text(store, R.id.topbar_title));
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_nodata).getVisibility());
        // As the banner opens it: a title and a url.
        WebActivity ad = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("title", R.string.ad).putExtra("url", "http://127.0.0.1/ad")).setup().get();
        assertEquals(str(R.string.ad), text(ad, R.id.topbar_title));
        assertEquals(View.GONE, ad.findViewById(R.id.tv_nodata).getVisibility());
        WebView web = (WebView) ad.findViewById(R.id.view_web);
        assertEquals("http://127.0.0.1/ad", shadowOf(web).getLastLoadedUrl());
        // A link inside the page opens in the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/ad/2");
        assertEquals("http://127.0.0.1/ad/2", shadowOf(web).getLastLoadedUrl());
    }
}
