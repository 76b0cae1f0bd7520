/*
 * Two checks of startup: on a fresh install SplashActivity leads to LoginActivity with "nologin"
 * set and its account, password and login views present, and Api.login called directly gives 9999
 * and a session id for the right password but 9998 with the wrong-password text for a wrong one.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.player.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallStartsAtLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("nologin", false));
        assertNotNull(login.findViewById(R.id.edit_useraccount));
        assertNotNull(login.findViewById(R.id.edit_userpwd));
        assertNotNull(login.findViewById(R.id.button_login));
    }

    @Test
    public void loginGetsSessionOrServerErrorText() throws Exception {
        final ApiResult[] reply = new ApiResult[1];
        // The password is sent as its MD5 with type 2, as saved accounts hold it.
        Api.login(new ItemInfo(ACCOUNT, Md5Utils.md5(PASSWORD, "UTF-8"), 2), r -> reply[0] = r);
        await(() -> reply[0] != null);
        assertEquals(9999, reply[0].resultCode);
        assertTrue(FreshAirApp.getInstance().session.getSessionId() > 0);

        // Clearing the reply makes the next await wait for the second login's answer.
        reply[0] = null;
        Api.login(new ItemInfo(ACCOUNT, Md5Utils.md5("654321", "UTF-8"), 2), r -> reply[0] = r);
        await(() -> reply[0] != null);
        assertEquals(9998, reply[0].resultCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_incorrect_pwd), reply[0].data);
    }
}
