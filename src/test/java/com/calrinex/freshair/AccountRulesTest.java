/*
 * Checks that the account screens refuse bad input before any request and show the server's
 * refusals, all against the replacement server from AppTestBase. Each refusal is confirmed by
 * refused: the matching toast, no progress dialog left showing, and no new screen started. Several
 * tests reuse helpers from AccountJobsTest to reach logged-in screens. Fields are checked in a
 * fixed order, so each step fixes one field and expects the next prompt.
 */
package com.calrinex.freshair;

import static com.calrinex.freshair.AccountJobsTest.dialog;
import static com.calrinex.freshair.AccountJobsTest.settings;
import static com.calrinex.freshair.AccountJobsTest.str;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrinex.freshair.storage.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The field checks and error paths of the account screens. */
public class AccountRulesTest extends AppTestBase {

    /** Waits for this toast, then checks that the progress dialog is gone and no screen was opened. */
    static void refused(int text) throws Exception {
        awaitToast(str(text));
        // A missing dialog counts as gone, for refusals made before any dialog was shown.
        await(() -> dialog() == null || !dialog().isShowing());
        // Reading the next started activity also takes it off the queue, so this checks that
        // nothing was started since next last took one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashFailedAutoLoginOpensLogin() throws Exception {
        // The saved flag is 2, so the splash tries auto login; the server refuses the saved hash
        // and the login screen opens with the fail toast.
        UserDao.saveUser(ACCOUNT, "00000000000000000000000000000000", 2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        assertEquals(str(R.string.error_fail), toast());
        // the saved account fills the fields but does not log in again
        assertEquals(ACCOUNT, text(login, R.id.edit_useraccount));
        // The queue is empty after next took the login screen, so the refused auto login is not
        // tried a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginScreenWithSavedAccountLogsInByItself() throws Exception {
        UserDao.saveUser(ACCOUNT, AccountJobsTest.HASH, 2);
        // Without the nologin extra, the login screen itself logs in with a saved flag-2 account.
        Robolectric.buildActivity(LoginActivity.class).setup();
        next(SelectHouseActivity.class);
    }

    @Test
    public void loginChecksFieldsAndShowsServerError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is checked first, then the password, then the server answers; nothing is
        // saved after the server's refusal.
        click(login, R.id.button_login);
        refused(R.string.prompt_account);
        type(login, R.id.edit_useraccount, ACCOUNT);
        click(login, R.id.button_login);
        refused(R.string.prompt_userpwd);
        type(login, R.id.edit_userpwd, "wrong1");
        click(login, R.id.button_login);
        refused(R.string.error_incorrect_pwd);
        assertNull(UserDao.getLatestUser());
    }

    @Test
    public void registerChecksEachField() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A ten-digit mobile is refused before any request; the seeded account's mobile is refused
        // by the server, and the button stays usable.
        type(reg, R.id.edit_phone, "1390000000");
        click(reg, R.id.view_get_itcode);
        refused(R.string.prompt_mophone);
        type(reg, R.id.edit_phone, "13800000000"); // the seeded account's mobile
        click(reg, R.id.view_get_itcode);
        refused(R.string.error_mobile_exist);
        assertTrue(reg.findViewById(R.id.view_get_itcode).isEnabled());

        String[][] steps = {
            {"new@freshair", "13900000001", "111111", "abcdef", "abcdef"},
            {"new@freshair.test", "1390000000x", "111111", "abcdef", "abcdef"},
            {"new@freshair.test", "13900000001", " ", "abcdef", "abcdef"},
            {"new@freshair.test", "13900000001", "111111", "abcde", "abcde"},
            {"new@freshair.test", "13900000001", "111111", "abcdef", "abcdeg"},
        };
        int[] prompts = {R.string.prompt_email_format, R.string.prompt_mophone, R.string.prompt_itcode,
            R.string.prompt_pwd, R.string.prompt_confirm_pwd};
        int[] ids = {R.id.edit_username, R.id.edit_phone, R.id.edit_itcode, R.id.edit_pwd, R.id.edit_confirm_pwd};
        // All five fields are retyped for every row, so no bad value from an earlier row lingers.
        for (int s = 0; s < steps.length; s++) {
            for (int f = 0; f < ids.length; f++) {
                type(reg, ids[f], steps[s][f]);
            }
            click(reg, R.id.button_regist);
            refused(prompts[s]);
        }
        // refusing the agreement leaves it unticked; a wrong code is told by the server
        type(reg, R.id.edit_confirm_pwd, "abcdef");
        click(reg, R.id.button_regist);
        dialog().findViewById(R.id.button_refuse).performClick();
        assertFalse(dialog().isShowing());
        // With the agreement ticked the request reaches the server, which refuses code 111111 as
        // expired, and the screen stays open.
        click(reg, R.id.check_agreement);
        click(reg, R.id.button_regist);
        refused(R.string.error_verifycode_expired);
        assertFalse(reg.isFinishing());
    }

    @Test
    public void retrievePasswordChecks() throws Exception {
        RetrievePwdActivityStepOne one = Robolectric.buildActivity(RetrievePwdActivityStepOne.class).setup().get();
        type(one, R.id.edit_phone, "13800000000");
        type(one, R.id.edit_username, "demo@freshair");
        click(one, R.id.view_get_itcode);
        // The address is checked before the mobile: demo@freshair is refused for its format though
        // the mobile is the account's.
        refused(R.string.prompt_email_format);
        type(one, R.id.edit_username, ACCOUNT);
        type(one, R.id.edit_phone, "13800000009"); // not this account's mobile
        click(one, R.id.view_get_itcode);
        refused(R.string.error_mobile_notregist);
        click(one, R.id.button_nextstep);
        // Going on without a code is refused locally.
        refused(R.string.prompt_itcode);

        // Step three is built straight from an intent carrying name, phone and code extras, with a
        // code the server never issued.
        RetrievePwdActivityStepThree three = Robolectric.buildActivity(RetrievePwdActivityStepThree.class,
                new Intent().putExtra("name", ACCOUNT).putExtra("phone", "13800000000").putExtra("itcode", "000000"))
                .setup().get();
        type(three, R.id.edit_newpwd, "65432");
        click(three, R.id.button_modify);
        // Five characters are too short for a new password; six pass.
        refused(R.string.prompt_newpwd);
        type(three, R.id.edit_newpwd, "654321");
        type(three, R.id.edit_confirmnewpwd, "654320");
        click(three, R.id.button_modify);
        refused(R.string.prompt_confirm_pwd);
        type(three, R.id.edit_confirmnewpwd, "654321");
        click(three, R.id.button_modify);
        // The request goes out only after the confirm dialog's yes.
        dialog().findViewById(R.id.dia_yes).performClick();
        refused(R.string.error_verifycode_expired); // no code was sent
    }

    @Test
    public void changePasswordAndMobileShowServerErrors() throws Exception {
        SettingActivity set = settings(AccountJobsTest.autoLogin());
        click(set, R.id.layout_modify_pwd);
        ModifyPwdActivity m = next(ModifyPwdActivity.class);
        type(m, R.id.edit_oldpwd, "12345");
        click(m, R.id.button_modify);
        // A five-character old password is refused locally; a six-character wrong one goes to the
        // server.
        refused(R.string.prompt_oldpwd);
        type(m, R.id.edit_oldpwd, "654321");
        type(m, R.id.edit_newpwd, "abcdef");
        type(m, R.id.edit_confirmnewpwd, "abcdef");
        click(m, R.id.button_modify);
        dialog().findViewById(R.id.dia_yes).performClick();
        refused(R.string.error_incorrect_pwd);
        // A failed change leaves the auto-login flag at 2, unlike the successful change in
        // AccountJobsTest.
        assertEquals(2, UserDao.getLatestUser().getFlag());

        // The settings screen stays open behind the password screen, so it can be clicked again.
        click(set, R.id.layout_modify_phone);
        ModifyPhoneActivity p = next(ModifyPhoneActivity.class);
        type(p, R.id.edit_phone, "13700000000");
        type(p, R.id.edit_itcode, "000000");
        type(p, R.id.edit_pwd, "654321");
        click(p, R.id.button_modify);
        dialog().findViewById(R.id.dia_yes).performClick();
        refused(R.string.error_incorrect_pwd);
        // The server reports the wrong password, and the screen stays open for another try.
        assertFalse(p.isFinishing());
    }

    @Test
    public void settingsLatestVersionCancelledLogoutBlankFeedback() throws Exception {
        // With the server's update code set to 1 instead of the 2 used in AccountJobsTest, the
        // check toasts that there is no update.
        server.setUpdateCode(1);
        SettingActivity set = settings(AccountJobsTest.autoLogin());
        click(set, R.id.layout_update_version);
        refused(R.string.no_update);
        click(set, R.id.layout_logout);
        dialog().findViewById(R.id.dia_no).performClick();
        // Answering no closes the dialog and keeps the session: settings stays open and the flag
        // stays 2.
        assertFalse(dialog().isShowing() || set.isFinishing());
        assertEquals(2, UserDao.getLatestUser().getFlag());
        click(set, R.id.layout_feedback);
        FeedbackActivity f = next(FeedbackActivity.class);
        click(f, R.id.button_send);
        refused(R.string.prompt_feedback);
        // A blank feedback is refused locally, and the server never receives any.
        assertNull(server.getLastFeedback());
    }
}
