/*
 * Checks the PM screen, the indoor unit screen and the more-devices screen, each opened by
 * clicking a row of the device list. The tests check the readings drawn from the seeded server
 * ports. They also check that tapping a switch option writes that option's value to the port and
 * redraws the selection. The switches helper collects the button_switch of each port row, selected
 * works out which option is drawn as chosen, and tap clicks one option. server.getPortValue reads
 * back what the app wrote.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.freshair.ui.FourSwitchButton;
import com.calrinex.freshair.ui.TwoSwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** PM screen, indoor units, more devices, each reached from the device list. */
public class DeviceScreensTest extends AppTestBase {

    /** Logs in and opens the first house's device list, its rows drawn. */
    static DeviceClassActivity deviceRows() throws Exception {
        DeviceClassActivity list = openHouse();
        // Rows carry numeric ids, as the tests click them: 30 the entrance, 1 the indoor units, 2
        // more devices; waiting for id 2 waits until that row is drawn.
        await(() -> list.findViewById(2) != null);
        return list;
    }

    /** The switch buttons (button_switch) under a port list, in order. */
    static List<View> switches(View portList) {
        List<View> buttons = new ArrayList<View>();
        // One entry is added per child of the port list, so a row without a button_switch adds
        // null and still counts in the size checks.
        for (int i = 0; i < ((ViewGroup) portList).getChildCount(); i++) {
            buttons.add(((ViewGroup) portList).getChildAt(i).findViewById(R.id.button_switch));
        }
        return buttons;
    }

    /** The option shown selected (1-4: tv_1..tv_4): the enabled one drawn in white. */
    static int selected(View button) {
        int white = button.getResources().getColor(R.color.white);
        int[] tabs = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        for (int i = 0; i < tabs.length; i++) {
            TextView tv = (TextView) button.findViewById(tabs[i]);
            // A two-option button has no tv_3 or tv_4, so the null check skips them; 0 means no
            // enabled option is drawn in white.
            if (tv != null && tv.isEnabled() && tv.getCurrentTextColor() == white) {
                return i + 1;
            }
        }
        return 0;
    }

    static void tap(View button, int tab) {
        button.findViewById(tab).performClick();
    }

    static int background(Activity a, int id) {
        // Throws ClassCastException unless the view's background is a plain ColorDrawable.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void pmScreenShowsReadingsAndSwitches() throws Exception {
        click(deviceRows(), 30);
        EntranceActivity entrance = next(EntranceActivity.class);
        click(entrance, R.id.view_pm);
        PMActivity pm = next(PMActivity.class);
        // seed: 106 = 0x0050, 107 = 0x18, 108 = 0x32
        assertEquals("80", text(pm, R.id.view_pm_value));
        assertEquals("24℃", text(pm, R.id.view_temp));
        assertEquals("50%", text(pm, R.id.view_hum));
        // A PM value of 80 falls in level 1, so both the level text and the level's background
        // color come from pm_level_1.
        assertEquals(pm.getString(R.string.pm_level_1), text(pm, R.id.view_pm_level));
        assertEquals(pm.getResources().getColor(R.color.pm_level_1), background(pm, R.id.view_pm_level));
        // filter, auto mode, fan speed, loop mode, light: 105 gets no switch
        List<View> buttons = switches(pm.findViewById(R.id.layout_portlist));
        assertEquals(5, buttons.size());
        View filter = buttons.get(0), wind = buttons.get(2);
        assertTrue(filter instanceof TwoSwitchButton);
        assertTrue(wind instanceof FourSwitchButton);
        // The filter starts on option 1, which is on; tapping tv_2 below writes off.
        assertEquals(1, selected(filter));
        assertEquals(3, selected(wind)); // 0x02 = middle

        tap(filter, R.id.tv_2); // off = 0x00
        // The wait needs both the port written on the server and the button redrawn, so a write
        // without a redraw still times out.
        await(() -> "00".equals(server.getPortValue("P0000000001", 101)) && selected(filter) == 2);
        // Fan options map tab n to value 5 − n: tv_1 writes 0x04 (sleep), tv_4 writes 0x01 (high),
        // and a seeded 0x02 shows as option 3.
        tap(wind, R.id.tv_1); // sleep = 0x04
        await(() -> "04".equals(server.getPortValue("P0000000001", 103)) && selected(wind) == 1);
    }

    @Test
    public void indoorUnitShowsReadingsSwitchesAndSavesName() throws Exception {
        click(deviceRows(), 1);
        IndoorActivity indoor = next(IndoorActivity.class);
        ViewGroup units = (ViewGroup) indoor.findViewById(R.id.layout_list);
        assertEquals(1, units.getChildCount());
        assertEquals("Living room", text(indoor, R.id.edit_name));
        assertEquals(indoor.getString(R.string.pm_value) + ":35", text(indoor, R.id.view_pm));
        assertEquals(indoor.getString(R.string.temp) + ":22℃", text(indoor, R.id.view_temp));
        assertEquals(indoor.getString(R.string.humidity) + ":40%", text(indoor, R.id.view_hum));
        // filter, auto mode, fan speed, light: ports without options get no switch
        List<View> buttons = switches(indoor.findViewById(R.id.layout_portlist));
        assertEquals(4, buttons.size());
        View filter = buttons.get(0), wind = buttons.get(2);
        assertTrue(filter instanceof TwoSwitchButton);
        assertTrue(wind instanceof FourSwitchButton);
        assertEquals(2, selected(wind)); // 0x03 = low

        tap(filter, R.id.tv_2);
        await(() -> "00".equals(server.getPortValue("I0000000001", 101)) && selected(filter) == 2);
        tap(wind, R.id.tv_4); // high = 0x01
        await(() -> "01".equals(server.getPortValue("I0000000001", 103)) && selected(wind) == 4);

        // A non-ASCII name makes the saved bytes in port 6 show which encoding the save uses.
        type(indoor, R.id.edit_name, "客厅");
        click(indoor, R.id.button_save);
        awaitToast(indoor.getString(R.string.error_ok));
        assertEquals("bfcdccfc", server.getPortValue("I0000000001", 6)); // GBK
    }

    @Test
    public void moreDevicesSwitchTheGasAlarm() throws Exception {
        click(deviceRows(), 2);
        MoreActivity more = next(MoreActivity.class);
        assertEquals(more.getString(R.string.alarm_gas), text(more, R.id.iv_name));
        View alarm = more.findViewById(R.id.switch_button);
        // The gas alarm's first option is labelled rev_alarm and starts selected.
        assertEquals(more.getString(R.string.rev_alarm), ((TextView) alarm.findViewById(R.id.tv_1)).getText().toString());
        assertEquals(1, selected(alarm));

        tap(alarm, R.id.tv_2); // refuse alarm = 0x00
        await(() -> "00".equals(server.getPortValue("G0000000001", 102)) && selected(alarm) == 2);
    }
}
