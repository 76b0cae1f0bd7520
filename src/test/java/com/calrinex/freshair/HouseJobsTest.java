/*
 * Checks the house list, adding and disabling a host, clearing a house, the device list with its
 * banner and drawer, and the heartbeat. Each screen is driven by clicks from login onward. The
 * tests leave each screen either by checking the intent it started or by taking the next activity.
 * Results are read on views, on the server's port values and on the app-wide FreshAirApp state.
 * The static helpers str, started, clickDialog and settings are shared steps for these tests.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.service.InfoService;
import com.qrcode.zxing.QRCodeCaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** House list, hosts, device list and heartbeat: one test each, from the house list on, as a user drives them. */
public class HouseJobsTest extends AppTestBase {

    static String str(int id) {
        // Strings are read from the application, so no activity is needed.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The activity's next started intent (not taken from the app-wide queue). */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void clickDialog(int id) {
        // Clicks in whichever dialog was shown last; the caller must know that dialog holds this
        // id.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    /** The house list: Settings from its drawer. */
    static SettingActivity settings() throws Exception {
        SelectHouseActivity houses = login();
        // houses stays null until the list arrives, so the drawer is opened only after that.
        await(() -> houses.houses != null);
        click(houses, R.id.topbar_action);
        click(houses, R.id.layout_setting);
        return next(SettingActivity.class);
    }

    /** Op 9 fills the two slots; a house opens the device list, the empty slot "add host". */
    @Test
    public void houseList() throws Exception {
        SelectHouseActivity a = login();
        // The first slot shows the account's house; the second, empty, offers enable_host.
        await(() -> text(a, R.id.view_house1).equals("House: Home"));
        assertEquals(str(R.string.enable_host), text(a, R.id.view_house2));
        // Login also starts InfoService, read from the application's queue of started services
        // rather than the activity's.
        assertEquals(InfoService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        click(a, R.id.view_house2);
        assertEquals(EnableHouseActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.view_house1);
        // Clicking the house makes it the app's current house.
        assertEquals(DeviceClassActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("H0000001", FreshAirApp.getInstance().currentHouse.getName());
    }

    /** The code from the scanner stand-in, a name, op 14; the new house's device list opens. */
    @Test
    public void addHost() throws Exception {
        SelectHouseActivity houses = login();
        await(() -> houses.houses != null);
        click(houses, R.id.view_house2);
        EnableHouseActivity a = next(EnableHouseActivity.class);
        type(a, R.id.edit_housename, "Cottage");
        click(a, R.id.tv_scan);
        QRCodeCaptureActivity scan = next(QRCodeCaptureActivity.class);
        ((EditText) scan.findViewById(QRCodeCaptureActivity.ID_CODE)).setText("H0000002");
        scan.findViewById(QRCodeCaptureActivity.ID_OK).performClick();
        shadowOf(a).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The scanned code fills the confirm field.
        assertEquals("H0000002", text(a, R.id.edit_confirm));
        click(a, R.id.button_enable);
        next(DeviceClassActivity.class);
        assertEquals("H0000002", FreshAirApp.getInstance().currentHouse.getName());
        // The added house keeps the scanned code as its name and the typed text as its value.
        assertEquals("Cottage", FreshAirApp.getInstance().currentHouse.getValue());
        // op 10 answers only for a house of the account: the house was added
        awaitToast(str(R.string.prompt_no_device));
        assertTrue(a.isFinishing());
    }

    /** Settings, disable host, pick the house, the login password (op 15); exit to login. */
    @Test
    public void disableHost() throws Exception {
        SettingActivity s = settings();
        click(s, R.id.layout_disable_house);
        DisableHouseActivity a = next(DisableHouseActivity.class);
        assertEquals("Disable: Home", text(a, R.id.view_house1));
        // A dialog shown as the screen opens is closed with OK before the house is picked.
        clickDialog(R.id.dia_ok);
        click(a, R.id.view_house1);
        EditText pwd = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        // The password field is masked.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        pwd.setText(PASSWORD);
        clickDialog(R.id.dia_ok);
        // The app returns to login with the nologin extra set true, after a success toast, and its
        // house list is empty.
        assertTrue(next(LoginActivity.class).getIntent().getBooleanExtra("nologin", false));
        assertEquals(str(R.string.error_ok), toast());
        assertTrue(FreshAirApp.getInstance().houses.isEmpty());
        // A fresh login checks the server side: the house list comes back empty there too.
        SelectHouseActivity again = login();
        await(() -> again.houses != null);
        assertTrue(again.houses.isEmpty());
    }

    /** Settings, clear house, confirm (op 13, port 103 = 01): the devices are gone. */
    @Test
    public void clearHouse() throws Exception {
        SettingActivity s = settings();
        click(s, R.id.layout_clear_house);
        ClearHouseActivity a = next(ClearHouseActivity.class);
        assertEquals("Clear: Home", text(a, R.id.view_house1));
        click(a, R.id.view_house1);
        clickDialog(R.id.dia_yes);
        assertTrue(next(LoginActivity.class).getIntent().getBooleanExtra("nologin", false));
        assertEquals(str(R.string.error_ok), toast());
        // After the clear the panel's port 111 is gone on the server.
        assertNull(server.getPortValue("P0000000001", 111));
    }

    /** Rows, a row opens its screen, the banner (op 7 type 2 and its image) opens its link, the drawer. */
    @Test
    public void deviceList() throws Exception {
        DeviceClassActivity a = openHouse();
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.layout_content);
        // Three rows stand for the entrance at door 1, the indoor units and more devices, while
        // the app holds five devices: panel, lock, cateye, indoor unit and gas alarm.
        await(() -> rows.getChildCount() == 3);
        assertEquals(str(R.string.entrance_door1), ((TextView) rows.getChildAt(0).findViewById(R.id.view_name)).getText().toString());
        assertEquals(str(R.string.indoor), ((TextView) rows.getChildAt(1).findViewById(R.id.view_name)).getText().toString());
        assertEquals(str(R.string.more_devices), ((TextView) rows.getChildAt(2).findViewById(R.id.view_name)).getText().toString());
        assertEquals(5, FreshAirApp.getInstance().devices.size());
        rows.getChildAt(0).performClick();
        Intent door = started(a);
        assertEquals(EntranceActivity.class.getName(), door.getComponent().getClassName());
        // The door number travels as a byte extra, and the click also makes the panel the default
        // device.
        assertEquals(1, door.getByteExtra("entrance_door", (byte) 0));
        assertEquals("P0000000001", FreshAirApp.getInstance().defaultDeviceId);
        rows.getChildAt(1).performClick();
        assertEquals(IndoorActivity.class.getName(), started(a).getComponent().getClassName());
        rows.getChildAt(2).performClick();
        assertEquals(MoreActivity.class.getName(), started(a).getComponent().getClassName());

        ImageView banner = (ImageView) a.findViewById(R.id.iv_banner);
        await(() -> banner.getVisibility() == View.VISIBLE);
        Bitmap image = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        // E.g. on a 480 × 800 display the bitmap is 480 wide and min(24·480/64, 800/3) = min(180,
        // 266) = 180 high.
        int w = a.getWindowManager().getDefaultDisplay().getWidth(), h = a.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(w, image.getWidth()); // banner.png is 64 x 24: to the screen width, at most a third high
        assertEquals((int) Math.min(24f * w / 64, h / 3), image.getHeight());
        // The banner opens WebActivity with its link as the url extra.
        banner.performClick();
        Intent web = started(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", web.getStringExtra("url"));

        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawerLayout);
        click(a, R.id.topbar_action);
        await(() -> {
            drawer.computeScroll(); // Robolectric does not draw, which runs the slide
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        int[] menu = {R.id.layout_setting, R.id.layout_info, R.id.layout_apprec, R.id.layout_appstore};
        Class<?>[] opens = {SettingActivity.class, InfoActivity.class, WebActivity.class, WebActivity.class};
        // Each drawer entry starts its own screen; the last two both open WebActivity and differ
        // only in the title extra.
        for (int i = 0; i < menu.length; i++) {
            click(a, menu[i]);
            Intent in = started(a);
            assertEquals(opens[i].getName(), in.getComponent().getClassName());
            if (i >= 2) {
                assertEquals(i == 2 ? R.string.app_rec : R.string.app_store, in.getIntExtra("title", 0));
            }
        }
    }

    /** The heartbeat fetches op 10 again and the indoor screen in front shows a changed port. */
    @Test
    public void heartbeat() throws Exception {
        DeviceClassActivity list = openHouse();
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.layout_content);
        await(() -> rows.getChildCount() == 3);
        rows.getChildAt(1).performClick();
        IndoorActivity a = next(IndoorActivity.class);
        LinearLayout units = (LinearLayout) a.findViewById(R.id.layout_list);
        assertEquals(str(R.string.pm_value) + ":35", ((TextView) units.getChildAt(0).findViewById(R.id.view_pm)).getText().toString());
        // Hex 0045 is 69, which the heartbeat must carry both to the unit's row and to element 106
        // of the stored device.
        server.setPortValue("I0000000001", 106, "0045");
        new HeartbeatTask(FreshAirApp.getInstance()).run();
        await(() -> (str(R.string.pm_value) + ":69").equals(
                ((TextView) units.getChildAt(0).findViewById(R.id.view_pm)).getText().toString()));
        // The redraw updates the existing row in place instead of adding another.
        assertEquals(1, units.getChildCount());
        assertEquals(69, FreshAirApp.getInstance().findDevice("I0000000001").getElement((byte) 106).getShortValue());
    }
}
