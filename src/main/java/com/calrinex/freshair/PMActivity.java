/*
 * Displays readings for one device: the app's default device at first resume, or a packet passed
 * later through updateDevice. It shows an AQI number, temperature, humidity, a level text with a
 * colour, and a switch row for each selected element. showDeviceData stores the packet in
 * currentDevice, fills the fixed views and rebuilds the switch list, choosing a two-state or
 * four-state switch by the length of each element's data. PMSwitchListener handles switch events,
 * and sendSwitchState sends new bytes for one element to currentDevice through Api.sendDeviceData.
 * On resume a PmListCallback is set as the app's data listener, and findDeviceById locates a
 * packet by key in a list.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.DeviceSetup;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.calrinex.freshair.ui.FourSwitchButton;
import com.calrinex.freshair.ui.TwoSwitchButton;
import com.calrinex.freshair.util.LevelUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PMActivity extends BaseFragmentActivity {

    /**
     * The last packet passed to showDeviceData, possibly null; sendSwitchState addresses its
     * requests by this packet's key.
     */
    Packet currentDevice;
    private ViewEventListener switchListener;

    /**
     * Linear search that returns the first packet whose getKey equals id, or null when none does.
     * For example, with keys A, B and C and id B, it returns the second packet after two
     * comparisons.
     */
    static Packet findDeviceById(ArrayList devices, String id) {
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            Packet packet = (Packet) iterator.next();
            if (packet.getKey().equals(id)) {
                return packet;
            }
        }
        return null;
    }

    static void updateDevice(PMActivity activity, Packet packet) {
        activity.showDeviceData(packet);
    }

    // Sends the new value of one element to the current device
    static void sendSwitchState(PMActivity activity, DataItem item, byte[] data, ResultCallback callback) {
        // Keeps the element id from the switch's item but substitutes the new data, so the request
        // carries exactly one element.
        DataItem[] items = {new DataItem(item.getId(), data)};
        Api.sendDeviceData(activity.currentDevice.getKey(), items, callback);
    }

    @Override
    public final void onFirstResume() {
        // Passes null when the app has no default device; showDeviceData then only clears
        // currentDevice and leaves the views as they are.
        showDeviceData(FreshAirApp.getInstance().getDefaultDevice());
    }

    private void showDeviceData(Packet packet) {
        // currentDevice is assigned before the null check, so a null packet also clears it.
        currentDevice = packet;
        if (packet != null) {
            String invalid = getString(R.string.invalid_data);
            TextView tv = (TextView) findViewById(R.id.view_pm_value);
            // Each reading is shown only when its element has raw data, and otherwise the shared
            // invalid-data text is used. In each case the value is read before that test.
            DataItem item = packet.getElement(DeviceSetup.AQI);
            // The AQI value is a short, and it is also passed to LevelUtils below whether or not
            // the item has raw data.
            short pm = item.getShortValue();
            if (item.hasRaw()) {
                tv.setText(pm + "");
            } else {
                tv.setText(invalid);
            }
            tv = (TextView) findViewById(R.id.view_temp);
            item = packet.getElement(DeviceSetup.TEMP_VALUE);
            // Temperature and humidity each use only the first byte, printed as a signed Java
            // byte; for example, a first byte of 0xFE shows as -2℃.
            byte temp = item.getFirstByte();
            if (item.hasRaw()) {
                tv.setText(temp + "℃");
            } else {
                tv.setText(invalid);
            }
            tv = (TextView) findViewById(R.id.view_hum);
            item = packet.getElement(DeviceSetup.HUMIDITY_VALUE);
            byte hum = item.getFirstByte();
            if (item.hasRaw()) {
                tv.setText(hum + "%");
            } else {
                tv.setText(invalid);
            }
            tv = (TextView) findViewById(R.id.view_pm_level);

            // Levels 1 to 5 each get their own text and colour; any other result shows the unknown
            // text on the level-1 colour.
            switch (LevelUtils.getFreshAirLevel(pm)) {
                case 1:
                    tv.setText(R.string.pm_level_1);
                    tv.setBackgroundResource(R.color.pm_level_1);
                    break;
                case 2:
                    tv.setText(R.string.pm_level_2);
                    tv.setBackgroundResource(R.color.pm_level_2);
                    break;
                case 3:
                    tv.setText(R.string.pm_level_3);
                    tv.setBackgroundResource(R.color.pm_level_3);
                    break;
                case 4:
                    tv.setText(R.string.pm_level_4);
                    tv.setBackgroundResource(R.color.pm_level_4);
                    break;
                case 5:
                    tv.setText(R.string.pm_level_5);
                    tv.setBackgroundResource(R.color.pm_level_5);
                    break;
                default:
                    tv.setText(R.string.unknow);
                    tv.setBackgroundResource(R.color.pm_level_1);
                    break;
            }

            // The switch rows are built from the packet's selected elements.
            showPorts(packet.getSelectedElements());
        }
    }

    private void showPorts(DataItem[] items) {
        // A null array leaves the existing rows untouched; otherwise the list is cleared and
        // rebuilt.
        if (items != null) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_portlist);
            layout.removeAllViews();
            for (DataItem item : items) {
                // The element whose id is DeviceSetup.AIR_SWITCH never gets a row here.
                if (item.getId() == DeviceSetup.AIR_SWITCH) {
                    continue;
                }
                View view;
                // Data exactly two bytes long selects the two-state switch layout; any other
                // length, such as one or three bytes, gets the four-state switch.
                if (item.getData().length == 2) {
                    view = getLayoutInflater().inflate(R.layout.item_switch_two, null);
                    TwoSwitchButton button = (TwoSwitchButton) view.findViewById(R.id.button_switch);
                    button.setSwitchListener(switchListener);
                    button.setSwitchItem(item);
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_switch_four, null);
                    FourSwitchButton button = (FourSwitchButton) view.findViewById(R.id.button_switch);
                    button.setListener(switchListener);
                    button.setModel(item);
                }
                ((TextView) view.findViewById(R.id.view_name)).setText(item.getName());
                layout.addView(view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_action:
                toggleDrawer();
                break;
            case R.id.topbar_back:
                finish();
                break;
            case R.id.layout_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.layout_info:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.layout_apprec:
                Intent intent = new Intent(this, WebActivity.class);
                // The 'title' extra is an int string-resource id, not text.
                intent.putExtra("title", R.string.app_rec);
                startActivity(intent);
                break;
            case R.id.layout_appstore:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", R.string.app_store);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm);

        initDrawer();
        setTopBar(R.string.pm);
        // One listener is built here and shared by every switch row that showPorts creates.
        switchListener = new PMSwitchListener(this);
    }

    @Override
    protected void onPause() {
        // Marks the app as in the background before the base class's pause runs.
        FreshAirApp.getInstance().markBackground();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new PmListCallback, given this activity, is set as the app's data listener each time
        // the screen returns to the front.
        FreshAirApp.getInstance().setDataListener(new PmListCallback(this));
    }
}
