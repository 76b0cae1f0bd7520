/*
 * Checks how the entrance panel is drawn at each PM2.5 level, and the refusals on the lock code,
 * the cateye add and the cateye password change. The heartbeat helper changes the panel's ports on
 * the server and runs one HeartbeatTask directly, then waits for the redraw. The failure paths
 * point AppConfig.serverUrl at an unused local port so that the upload fails. Each test starts
 * from the entrance helpers in EntranceJobsTest.
 */
package com.calrinex.freshair;

import static com.calrinex.freshair.EntranceJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.util.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths under the entrance jobs. */
public class EntranceRulesTest extends AppTestBase {

    private static int iconWidth(EntranceActivity e) {
        // Width of the PM icon's bitmap, the size that level 5 halves.
        return ((BitmapDrawable) ((ImageView) e.findViewById(R.id.view_pm)).getDrawable()).getBitmap().getWidth();
    }

    /** The panel's PM2.5 changes on the server; the app's heartbeat redraws the screen. */
    private void heartbeat(EntranceActivity e, String pm, int temp) throws Exception {
        // Port 106 takes the PM value as four hex digits and port 107 the temperature as two, e.g.
        // temp 3 becomes "03".
        server.setPortValue(PANEL, 106, pm);
        server.setPortValue(PANEL, 107, String.format("%02x", temp));
        new HeartbeatTask(FreshAirApp.getInstance()).run();
        // Each call passes a new temperature, so the wait ends only once the screen shows this
        // heartbeat's data.
        await(() -> text(e, R.id.view_temp).endsWith(":" + temp));
    }

    private static int background(EntranceActivity e) {
        return shadowOf(e.findViewById(R.id.layout_content).getBackground()).getCreatedFromResId();
    }

    @Test
    public void levelsPickBackgroundAndTextAndLevel5KeepsIconSizeAndSwitchOffShows() throws Exception {
        EntranceActivity e = entrance(30);
        // The width at level 1 is the reference for the halving checks below.
        int full = iconWidth(e);
        heartbeat(e, "0065", 1); // 101: level 2
        assertEquals(R.drawable.ic_level_2, background(e));
        assertEquals(e.getString(R.string.pm_level_des_2), text(e, R.id.view_pm_des));
        assertEquals(e.getResources().getColor(R.color.black), ((TextView) e.findViewById(R.id.view_temp)).getCurrentTextColor());
        heartbeat(e, "012c", 2); // 300: level 4
        assertEquals(R.drawable.ic_level_4, background(e));
        // Level 4 keeps the full icon size; only level 5 shrinks it.
        assertEquals(full, iconWidth(e));
        heartbeat(e, "012d", 3); // 301: level 5, small icons
        assertEquals(R.drawable.ic_level_5, background(e));
        assertEquals(View.VISIBLE, e.findViewById(R.id.flag_pm_level_5).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.view_pm_des).getVisibility());
        assertEquals(full / 2, iconWidth(e));
        // Two more level-5 heartbeats must leave the icon at half width rather than halve it
        // again.
        heartbeat(e, "012d", 4);
        heartbeat(e, "012d", 5);
        assertEquals(full / 2, iconWidth(e));
        heartbeat(e, "0000", 6); // no level
        assertEquals(e.getString(R.string.unknow), text(e, R.id.view_pm_des));
        assertEquals(View.GONE, e.findViewById(R.id.flag_pm_level_5).getVisibility());
        // Leaving level 5 restores the full width and hides the level-5 flag.
        assertEquals(full, iconWidth(e));
        server.setPortValue(PANEL, 101, "00"); // the panel, on so far, is switched off
        heartbeat(e, "0000", 7);
        // With port 101 at 00 the switch view's background becomes bg_gray.
        assertEquals(R.drawable.bg_gray, shadowOf(e.findViewById(R.id.view_switch).getBackground()).getCreatedFromResId());
    }

    @Test
    public void blankLockCodeIsToldAndWrongCodeDoesNotOpen() throws Exception {
        EntranceActivity e = entrance(30);
        menu(e, R.id.view_door_lock, R.id.def_lock);
        DoorLockActivity d = next(DoorLockActivity.class);
        // A code of one space counts as blank: the prompt is toasted and the dialog stays open for
        // another try.
        Dialog dialog = enterLockCode(d, " ");
        awaitToast(d.getString(R.string.prompt_lockcode));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("654321");
        dialog.findViewById(R.id.dia_ok).performClick();
        awaitToast(d.getString(R.string.prompt_lock_open_fail));
        // The wrong code leaves the lock's port 101 at 01, where a right code writes 00.
        assertEquals("01", server.getPortValue(LOCK, 101));
    }

    @Test
    public void addCateyeTellsBlankFieldsAndAFailedUpload() throws Exception {
        server.setPortValue(CATEYE, 106, "02"); // door 1 has no camera: a click adds one
        EntranceActivity e = entrance(30);
        click(e, R.id.view_cateye);
        AddCateyeActivity add = next(AddCateyeActivity.class);
        // The add click checks the account first, then the password, with one toast per click.
        click(add, R.id.button_add);
        awaitToast(add.getString(R.string.prompt_device_account));
        type(add, R.id.edit_deviceaccount, "CAM2");
        click(add, R.id.button_add);
        awaitToast(add.getString(R.string.prompt_userpwd));
        type(add, R.id.edit_devicepwd, "pw");
        AppConfig.serverUrl = "http://127.0.0.1:1"; // nothing listens there
        click(add, R.id.button_add);
        // The failed upload keeps the screen open and leaves the cateye's door port at 02.
        awaitToast(add.getString(R.string.error_fail));
        assertFalse(add.isFinishing());
        assertEquals("02", server.getPortValue(CATEYE, 106));
    }

    @Test
    public void cateyePasswordsMustBeGivenAndMatch() throws Exception {
        EntranceActivity e = entrance(30);
        menu(e, R.id.view_cateye, R.id.modify_cateye);
        ModifyCateyeActivity m = next(ModifyCateyeActivity.class);
        click(m, R.id.button_modify);
        awaitToast(m.getString(R.string.prompt_newpwd_cateye));
        type(m, R.id.edit_newpwd, "9999");
        click(m, R.id.button_modify);
        awaitToast(m.getString(R.string.prompt_confirm_pwd));
        // Clearing the recorded toasts makes the next wait need a new prompt_confirm_pwd toast for
        // the mismatch, not the one just shown for the empty confirmation.
        ShadowToast.reset();
        type(m, R.id.edit_confirmnewpwd, "9998");
        click(m, R.id.button_modify);
        awaitToast(m.getString(R.string.prompt_confirm_pwd));
        type(m, R.id.edit_confirmnewpwd, "9999");
        AppConfig.serverUrl = "http://127.0.0.1:1";
        click(m, R.id.button_modify);
        awaitToast(m.getString(R.string.error_fail));
        assertFalse(m.isFinishing());
        // The seeded password is unchanged after the failed upload.
        assertEquals("38383838", server.getPortValue(CATEYE, 102));
    }
}
