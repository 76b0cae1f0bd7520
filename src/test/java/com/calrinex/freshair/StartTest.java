package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
}
