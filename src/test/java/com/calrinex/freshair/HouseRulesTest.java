package com.calrinex.freshair;

import static com.calrinex.freshair.HouseJobsTest.clickDialog;
import static com.calrinex.freshair.HouseJobsTest.started;
import static com.calrinex.freshair.HouseJobsTest.str;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.util.AppConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths that the house and device list screens rest on. */
public class HouseRulesTest extends AppTestBase {

    private static final String DEAD = "http://127.0.0.1:1";

    private static SelectHouseActivity houses() throws Exception {
        SelectHouseActivity a = login();
        await(() -> a.houses != null);
        return a;
    }

    /** Op 9 fails (no server): told, both slots stay "add host" and open EnableHouseActivity. */
    @Test
    public void houseListFailureIsTold() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_useraccount, ACCOUNT);
        type(login, R.id.edit_userpwd, PASSWORD);
        click(login, R.id.button_login);
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(SelectHouseActivity.class.getName());
        });
        AppConfig.serverUrl = DEAD;
        ShadowToast.reset();
        SelectHouseActivity a = next(SelectHouseActivity.class);
        await(() -> toast() != null); // the network error, as HttpUtil words it
        assertEquals(str(R.string.enable_host), text(a, R.id.view_house1));
        click(a, R.id.view_house1);
        assertEquals(EnableHouseActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /** Blank name, blank code, a confirm that differs, and a code the server refuses are told. */
    @Test
    public void addHostChecks() throws Exception {
        click(houses(), R.id.view_house2);
        EnableHouseActivity a = next(EnableHouseActivity.class);
        click(a, R.id.button_enable);
        awaitToast(str(R.string.prompt_hostname));
        type(a, R.id.edit_housename, "Cottage");
        click(a, R.id.button_enable);
        awaitToast(str(R.string.prompt_hostcode));
        type(a, R.id.edit_houseid, "H0000001");
        type(a, R.id.edit_confirm, "h0000001");
        click(a, R.id.button_enable);
        awaitToast(str(R.string.prompt_nosame));
        type(a, R.id.edit_confirm, "H0000001");
        click(a, R.id.button_enable);
        awaitToast(str(R.string.error_house_exists));
        assertFalse(a.isFinishing());
        assertEquals(1, FreshAirApp.getInstance().houses.size());
    }

    /** A second slot without a house, a blank and a wrong password are told; the house stays. */
    @Test
    public void disableHostChecks() throws Exception {
        SettingActivity s = HouseJobsTest.settings();
        click(s, R.id.layout_disable_house);
        DisableHouseActivity a = next(DisableHouseActivity.class);
        clickDialog(R.id.dia_ok);
        click(a, R.id.view_house2);
        awaitToast(str(R.string.no_house));
        click(a, R.id.view_house1);
        clickDialog(R.id.dia_ok);
        awaitToast(str(R.string.input_pwd));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).setText("654321");
        clickDialog(R.id.dia_ok);
        awaitToast(str(R.string.error_incorrect_pwd));
        assertEquals(1, a.houses.size());
        assertNull(started(a));
    }

    /** An unbound panel (111 = 00) and an unbound lock (104 = 00) are bound to door 1 on the server. */
    @Test
    public void entranceDoorsAreBound() throws Exception {
        server.setPortValue("P0000000001", 111, "00");
        server.setPortValue("L0000000001", 104, "00");
        click(houses(), R.id.view_house1);
        DeviceClassActivity a = next(DeviceClassActivity.class);
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.layout_content);
        await(() -> rows.getChildCount() == 3);
        assertEquals(30, rows.getChildAt(0).getId());
        assertEquals("01", server.getPortValue("P0000000001", 111));
        assertEquals("01", server.getPortValue("L0000000001", 104));
    }

    /** Op 10 and op 7 fail: told; only indoor and more rows, and both tell prompt_no_device. */
    @Test
    public void deviceListFailure() throws Exception {
        SelectHouseActivity h = houses();
        AppConfig.serverUrl = DEAD;
        ShadowToast.reset();
        click(h, R.id.view_house1);
        DeviceClassActivity a = next(DeviceClassActivity.class);
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.layout_content);
        await(() -> rows.getChildCount() == 2);
        assertNotNull(toast()); // the network error; an empty list would say prompt_no_device
        rows.getChildAt(0).performClick();
        awaitToast(str(R.string.prompt_no_device));
        ShadowToast.reset();
        rows.getChildAt(1).performClick();
        awaitToast(str(R.string.prompt_no_device));
        assertNull(started(a));
    }

    /** With the indoor screen paused the heartbeat fetches nothing and the screen stays. */
    @Test
    public void heartbeatOnlyInFront() throws Exception {
        click(houses(), R.id.view_house1);
        DeviceClassActivity list = next(DeviceClassActivity.class);
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.layout_content);
        await(() -> rows.getChildCount() == 3);
        rows.getChildAt(1).performClick();
        ActivityController<IndoorActivity> c = Robolectric.buildActivity(IndoorActivity.class, started(list)).setup();
        ArrayList devices = FreshAirApp.getInstance().devices;
        c.pause();
        server.setPortValue("I0000000001", 106, "0045");
        new HeartbeatTask(FreshAirApp.getInstance()).run();
        Thread.sleep(500); // a request would be answered well within this
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(devices, FreshAirApp.getInstance().devices);
        LinearLayout units = (LinearLayout) c.get().findViewById(R.id.layout_list);
        assertEquals(str(R.string.pm_value) + ":35", ((TextView) units.getChildAt(0).findViewById(R.id.view_pm)).getText().toString());
    }
}
