/*
 * Robolectric tests that drive the PM, indoor and more screens against the in-process CloudServer
 * held in the inherited server field. They check what the user sees when writes fail, when a name
 * is blank, when server port values change, and when a house has no units. Screens are reached by
 * clicking rows of the device list and taking the next started activity, then read through the
 * static helpers imported from DeviceScreensTest. Server state is changed first, then heartbeat
 * pulls it in and await waits for the redraw.
 */
package com.calrinex.freshair;

import static com.calrinex.freshair.DeviceScreensTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import cloudserver.CloudServer;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules under the PM, indoor and more screens: failed writes, names, heartbeat redraws, no device. */
public class SwitchRulesTest extends AppTestBase {

    /** Runs one heartbeat as the app's 10 s timer would. */
    static void heartbeat() {
        // Calling run directly lets the test decide when a heartbeat happens, instead of waiting
        // for a timer.
        new HeartbeatTask(FreshAirApp.getInstance()).run();
    }

    /**
     * The list activity stays open behind the PM screen, so callers can go on clicking its rows
     * afterwards.
     */
    static PMActivity openPm(DeviceClassActivity list) throws Exception {
        click(list, 30);
        click(next(EntranceActivity.class), R.id.view_pm);
        return next(PMActivity.class);
    }

    /** Taps an option; the write fails, the error is told, the progress goes and the button stays. */
    static void tapFails(View button, int tab, String error) throws Exception {
        // The selection is kept so that a failed write can be shown to leave the button unchanged.
        int before = selected(button);
        // Clearing earlier toasts makes awaitToast match only the toast caused by this tap.
        ShadowToast.reset();
        tap(button, tab);
        awaitToast(error);
        // The latest dialog shown must be closed; if no dialog was ever shown, getLatestDialog
        // gives null and this line throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, selected(button));
    }

    @Test
    public void failedWriteIsToldAndLeavesTheButton() throws Exception {
        // All three screens are opened before the restart and kept by reference, so each can be
        // driven while the session is invalid.
        DeviceClassActivity list = deviceRows();
        PMActivity pm = openPm(list);
        click(list, 1);
        IndoorActivity indoor = next(IndoorActivity.class);
        click(list, 2);
        MoreActivity more = next(MoreActivity.class);
        // The server restarts: the app's session is no longer known (errCode 11).
        server.stop();
        // A fresh server has no sessions, so every op after login that the app sends with its old
        // session id gets errCode 11.
        server = CloudServer.start();
        // start picks a free port, so the app must be pointed at the new URL or its requests would
        // not reach the new server.
        AppConfig.serverUrl = server.getUrl();
        String error = pm.getString(R.string.error_invalid_session);

        List<View> pmButtons = switches(pm.findViewById(R.id.layout_portlist));
        tapFails(pmButtons.get(0), R.id.tv_2, error);
        tapFails(pmButtons.get(2), R.id.tv_1, error);
        List<View> indoorButtons = switches(indoor.findViewById(R.id.layout_portlist));
        tapFails(indoorButtons.get(0), R.id.tv_2, error);
        tapFails(indoorButtons.get(2), R.id.tv_4, error);
        tapFails(more.findViewById(R.id.switch_button), R.id.tv_2, error);
        // Saving a name is also a server write, so it fails with the same session error.
        type(indoor, R.id.edit_name, "Hall");
        ShadowToast.reset();
        click(indoor, R.id.button_save);
        awaitToast(error);
    }

    @Test
    public void blankNameIsToldAndTypedNameSurvivesRedraw() throws Exception {
        click(deviceRows(), 1);
        IndoorActivity indoor = next(IndoorActivity.class);
        // A name of only spaces counts as blank.
        type(indoor, R.id.edit_name, "  ");
        click(indoor, R.id.button_save);
        awaitToast(indoor.getString(R.string.prompt_device_name));
        // The port keeps this value, so the blank name was never written.
        assertEquals("4c6976696e6720726f6f6d", server.getPortValue("I0000000001", 6));

        // A typed, unsaved name stays while the heartbeat redraws the unit from the server.
        type(indoor, R.id.edit_name, "Study");
        server.setPortValue("I0000000001", 106, "0064");
        server.setPortValue("I0000000001", 101, "00");
        heartbeat();
        // The redraw is not immediate, so the test waits for it before checking that the unsaved
        // typed name was left alone.
        await(() -> text(indoor, R.id.view_pm).endsWith(":100"));
        assertEquals("Study", text(indoor, R.id.edit_name));
        assertEquals(2, selected(switches(indoor.findViewById(R.id.layout_portlist)).get(0)));

        // A refreshed list with one unit more than shown: the new one takes its stored name.
        ArrayList units = new ArrayList(FreshAirApp.getInstance().devices);
        units.addAll(IndoorActivity.getIndoorDevices(units));
        FreshAirApp.getInstance().dataListener.onDataLoaded(units);
        ViewGroup shown = (ViewGroup) indoor.findViewById(R.id.layout_list);
        // Once both rows exist, the first must still hold the typed, unsaved name and the second
        // its stored one.
        await(() -> shown.getChildCount() == 2);
        assertEquals("Study", CateyeJobsTest.text(shown.getChildAt(0), R.id.edit_name));
        assertEquals("Living room", CateyeJobsTest.text(shown.getChildAt(1), R.id.edit_name));
    }

    /** A device of the fifth type: its only item, watch mode, is named and gets on and off. */
    @Test
    public void fifthTypeNamesItsWatchMode() {
        DataItem item = new Packet("G0000000002", "E00010000000005").getElement((byte) 102);
        assertEquals(AccountJobsTest.str(R.string.defence_disarm), item.getName());
        assertEquals(AccountJobsTest.str(R.string.on), item.getOptions()[0]);
    }

    @Test
    public void heartbeatRedrawsPmAndMore() throws Exception {
        DeviceClassActivity list = deviceRows();
        PMActivity pm = openPm(list);
        server.setPortValue("P0000000001", 106, "0100");
        server.setPortValue("P0000000001", 103, "01");
        heartbeat();
        await(() -> text(pm, R.id.view_pm_value).equals("256"));
        assertEquals(pm.getString(R.string.pm_level_4), text(pm, R.id.view_pm_level));
        assertEquals(pm.getResources().getColor(R.color.pm_level_4), background(pm, R.id.view_pm_level));
        assertEquals(4, selected(switches(pm.findViewById(R.id.layout_portlist)).get(2)));

        click(list, 2);
        MoreActivity more = next(MoreActivity.class);
        server.setPortValue("G0000000001", 102, "00");
        heartbeat();
        await(() -> selected(more.findViewById(R.id.switch_button)) == 2);
    }

    @Test
    public void houseWithoutUnitsTellsNoDevice() throws Exception {
        SelectHouseActivity houses = login();
        // The first house must be loaded before the second slot is tapped.
        await(() -> text(houses, R.id.view_house1).endsWith("Home"));
        click(houses, R.id.view_house2);
        EnableHouseActivity enable = next(EnableHouseActivity.class);
        type(enable, R.id.edit_housename, "Flat");
        type(enable, R.id.edit_houseid, "H0000002");
        type(enable, R.id.edit_confirm, "H0000002");
        // The same id is typed twice, into the id field and the confirmation field.
        click(enable, R.id.button_enable);
        DeviceClassActivity list = next(DeviceClassActivity.class);
        // The row with view id 2 is waited for because row 2 is clicked below.
        await(() -> list.findViewById(2) != null);
        for (int row : new int[] {1, 2}) {
            // Resetting before each row stops the second check from matching the first row's
            // toast.
            ShadowToast.reset();
            click(list, row);
            awaitToast(list.getString(R.string.prompt_no_device));
        }
    }
}
