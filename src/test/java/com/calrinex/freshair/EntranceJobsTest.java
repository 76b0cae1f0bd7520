/*
 * Checks the entrance panel, its door lock and lock matching, and adding, changing and deleting a
 * cateye. Each case is reached from the device list through the entrance helper. The menu helper
 * long-presses a view and clicks one item of the context menu, which appears as an AlertDialog
 * list. longPress returns that menu's item ids so tests can check them. Results are checked on
 * views and on the server's port values, which the app writes as hex strings. The scanner's result
 * is handed back to the add screen by hand.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qrcode.zxing.QRCodeCaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Entrance panel, door lock, lock matching and cateye set-up, each from the device list as the app reaches it. */
public class EntranceJobsTest extends AppTestBase {
    /**
     * Keys of the seeded cateye, door lock and entrance panel devices on the server.
     */
    static final String CATEYE = "E0H0000001000001", LOCK = "L0000000001", PANEL = "P0000000001";

    /** Logs in, opens the first house and taps the entrance row (30: door 1, 31: door 2). */
    static EntranceActivity entrance(int row) throws Exception {
        DeviceClassActivity d = openHouse();
        // The click has no view to find until the device list has drawn the row with this id.
        await(() -> d.findViewById(row) != null);
        d.findViewById(row).performClick();
        return next(EntranceActivity.class);
    }

    /** Long-presses a view; returns the ids of the context menu it shows (left open). */
    static List<Integer> longPress(Activity a, int view) {
        assertTrue(a.findViewById(view).performLongClick());
        // The context menu is the latest dialog; each adapter item is a MenuItem carrying the id
        // the menu declares.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((MenuItem) list.getAdapter().getItem(i)).getItemId());
        }
        return ids;
    }

    /** Long-presses a view and taps the menu item with this id. */
    static void menu(Activity a, int view, int item) {
        // indexOf gives −1 for an id the menu lacks, which the assert turns into a failure before
        // any click.
        int i = longPress(a, view).indexOf(item);
        assertTrue("no menu item", i >= 0);
        // The list is clicked by position, which is why the id was first turned into its index.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(i);
    }

    static String started(Activity a) {
        // Takes from this activity's own queue of started intents, so each call uses up one start;
        // with none queued the chained calls throw NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Types the lock code into the dialog DoorLockActivity opens and taps OK; returns the dialog. */
    static Dialog enterLockCode(DoorLockActivity d, String code) {
        click(d, R.id.view_lock_open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText(code);
        dialog.findViewById(R.id.dia_ok).performClick();
        // The dialog is returned so callers can check that it stays open after a rejected code.
        return dialog;
    }

    @Test
    public void entrancePanel() throws Exception {
        EntranceActivity e = entrance(30);
        assertEquals("80", text(e, R.id.view_pm_value));
        assertEquals(e.getString(R.string.temp) + ":24", text(e, R.id.view_temp));
        assertEquals(e.getString(R.string.humidity) + ":50", text(e, R.id.view_humidity));
        assertEquals(e.getString(R.string.pm_level_des_1), text(e, R.id.view_pm_des));
        assertEquals(View.GONE, e.findViewById(R.id.flag_pm_level_5).getVisibility());
        assertEquals(R.drawable.ic_pm_on, shadowOf(e.findViewById(R.id.view_switch).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_level_1, shadowOf(e.findViewById(R.id.layout_content).getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList(R.id.def_lock, R.id.switch_lock), longPress(e, R.id.view_door_lock));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(Arrays.asList(R.id.modify_cateye, R.id.delete_cateye), longPress(e, R.id.view_cateye));
        ShadowDialog.getLatestDialog().dismiss();
        click(e, R.id.view_pm);
        assertEquals(PMActivity.class.getName(), started(e));
    }

    @Test
    public void openTheDoor() throws Exception {
        EntranceActivity e = entrance(30);
        click(e, R.id.view_door_lock);
        DoorLockActivity d = next(DoorLockActivity.class);
        // Door 1's entrance leads straight to the seeded lock.
        assertEquals(LOCK, d.doorLockDevice.getKey());
        enterLockCode(d, "123456");
        awaitToast(d.getString(R.string.prompt_lock_open));
        // The opened lock's port 101 reads 00; a wrong code leaves it at 01, as EntranceRulesTest
        // checks.
        assertEquals("00", server.getPortValue(LOCK, 101));
    }

    @Test
    public void matchALock() throws Exception {
        // Entrance 31 is door 2, so the door-lock click below opens MatchLockActivity rather than
        // DoorLockActivity.
        server.setPortValue(PANEL, 111, "02"); // the panel is door 2; the lock holds door 1
        EntranceActivity e = entrance(31);
        click(e, R.id.view_door_lock);
        MatchLockActivity m = next(MatchLockActivity.class);
        assertEquals(View.VISIBLE, m.findViewById(R.id.layout_lock1).getVisibility());
        click(m, R.id.button_ok); // none chosen: nothing opens
        // With no lock chosen, OK closes the dialog; idling the main looper runs whatever was
        // queued, and the screen must still not be finishing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(m.getMainLooper()).idle();
        assertFalse(m.isFinishing());
        click(m, R.id.layout_lock1);
        click(m, R.id.button_ok);
        DoorLockActivity d = next(DoorLockActivity.class);
        // Matching writes the door number 02 into the lock's port 104.
        assertEquals("02", server.getPortValue(LOCK, 104));
        assertEquals(LOCK, d.doorLockDevice.getKey());
        click(d, R.id.view_cateye); // the cateye is on door 1
        awaitToast(d.getString(R.string.prompt_no_device));
    }

    @Test
    public void addACateyeFromTheMenuWithTheScanner() throws Exception {
        server.setPortValue(PANEL, 111, "02");
        EntranceActivity e = entrance(31);
        menu(e, R.id.view_cateye, R.id.add_cateye);
        AddCateyeActivity add = next(AddCateyeActivity.class);
        click(add, R.id.tv_scan);
        QRCodeCaptureActivity scan = next(QRCodeCaptureActivity.class);
        type(scan, QRCodeCaptureActivity.ID_CODE, "CAM2");
        click(scan, QRCodeCaptureActivity.ID_OK);
        // Robolectric does not pass a result between activities by itself, so the scanner's result
        // code and intent are handed to the add screen here.
        shadowOf(add).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("CAM2", text(add, R.id.edit_deviceaccount));
        type(add, R.id.edit_devicepwd, "pw");
        click(add, R.id.button_add);
        next(CateyeActivity.class);
        // The add screen records the new cateye's id on the app, and the port checks below read
        // the server under that id.
        String id = FreshAirApp.getInstance().cateyeDeviceId;
        assertTrue(add.isFinishing());
        assertEquals("43414d32", server.getPortValue(id, 105)); // account "CAM2"
        assertEquals("7077", server.getPortValue(id, 102)); // password "pw"
        assertEquals("02", server.getPortValue(id, 106)); // door 2
        // The app's current cateye becomes the new device.
        assertEquals(id, FreshAirApp.getInstance().getCateyeDevice().getKey());
    }

    @Test
    public void changeTheCateyePassword() throws Exception {
        EntranceActivity e = entrance(30);
        menu(e, R.id.view_cateye, R.id.modify_cateye);
        ModifyCateyeActivity m = next(ModifyCateyeActivity.class);
        type(m, R.id.edit_newpwd, "9999");
        type(m, R.id.edit_confirmnewpwd, "9999");
        click(m, R.id.button_modify);
        await(m::isFinishing);
        assertEquals(m.getString(R.string.error_ok), toast());
        // The password port takes the new value, while the account (105) and door (106) ports keep
        // their seeded values.
        assertEquals("39393939", server.getPortValue(CATEYE, 102));
        assertEquals("43414d3030303031", server.getPortValue(CATEYE, 105));
        assertEquals("01", server.getPortValue(CATEYE, 106));
    }

    @Test
    public void deleteTheCateye() throws Exception {
        EntranceActivity e = entrance(30);
        menu(e, R.id.view_cateye, R.id.delete_cateye);
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_yes).performClick();
        awaitToast(e.getString(R.string.error_ok));
        // Deleting removes the cateye's port 101, and a later click on the cateye view opens the
        // add screen again.
        assertNull(server.getPortValue(CATEYE, 101));
        click(e, R.id.view_cateye);
        assertEquals(AddCateyeActivity.class.getName(), started(e));
    }
}
