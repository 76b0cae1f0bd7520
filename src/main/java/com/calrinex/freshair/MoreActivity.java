/*
 * Shows one row for each device whose packet value equals a fixed string; each row has an icon, a
 * text and a two-state switch bound to one element of that packet. On the first resume,
 * getGasAlarmDevices filters FreshAirApp's shared device list to supply the rows. On every resume
 * a MoreListListener is installed as the app's data listener, and the static updateDevices lets
 * code outside the instance redraw the rows with a new list. Switch events go to
 * MoreSwitchListener, and sendGasAlarmSwitch wraps one element id and its bytes into a single
 * DataItem for Api.sendDeviceData. onPause marks the app as in the background.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.callback.ViewEventListener;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.calrinex.freshair.ui.TwoSwitchButton;

import java.util.ArrayList;
import java.util.Iterator;

public class MoreActivity extends BaseFragmentActivity {
    /**
     * Container that receives the device rows and their one-pixel dividers; it is cleared before
     * each non-empty redraw.
     */
    private LinearLayout contentLayout;
    private ViewEventListener switchListener;
    /**
     * Unparameterised list of Packet objects filtered at first resume; it is null when the app has
     * no device list.
     */
    private ArrayList devices;

    static void updateDevices(MoreActivity activity, ArrayList devices) {
        activity.showDevices(devices);
    }

    // Sends a single element value to the given device
    static void sendGasAlarmSwitch(String deviceId, byte elementId, byte[] data, ResultCallback callback) {
        // The device is addressed by deviceId, and the array holds exactly one item, so each call
        // changes one element.
        Api.sendDeviceData(deviceId, new DataItem[]{new DataItem(elementId, data)}, callback);
    }

    @Override
    public final void onFirstResume() {
        // A null result here reaches showDevices, which then shows the no-device toast.
        devices = getGasAlarmDevices();
        showDevices(devices);
    }

    private void showDevices(ArrayList devices) {
        // A null list and an empty list both fall through to the no-device toast. Otherwise the
        // layout is cleared first, so repeated calls replace the rows instead of appending to
        // them.
        if (devices != null && devices.size() > 0) {
            contentLayout.removeAllViews();
            Iterator<Packet> iterator = devices.iterator();
            while (iterator.hasNext()) {
                Packet packet = iterator.next();
                // The fixed-value test is applied again here, so packets with any other value are
                // skipped even when a caller passes an unfiltered list. A list in which no packet
                // matches leaves the layout empty and shows no toast.
                if ("E00010000000004".equals(packet.getValue())) {
                    View view = getLayoutInflater().inflate(R.layout.item_more, null);
                    ((ImageView) view.findViewById(R.id.iv_icon))
                            .setBackgroundResource(R.drawable.ic_alarm_gas);
                    ((TextView) view.findViewById(R.id.iv_name))
                            .setText(R.string.alarm_gas);
                    // The switch is bound to element 102 of the packet. Tagging the button with
                    // its packet keeps the device attached to the switch for whatever handles its
                    // events.
                    DataItem item = packet.getElement((byte) 102);
                    TwoSwitchButton button = (TwoSwitchButton) view.findViewById(R.id.switch_button);
                    button.setSwitchListener(switchListener);
                    button.setTag(packet);
                    button.setSwitchItem(item);
                    contentLayout.addView(view);

                    // A plain TextView one pixel high, filled with the divide colour and stretched
                    // to the parent's width, serves as the separator after each row.
                    TextView tv = new TextView(this);
                    tv.setBackgroundResource(R.color.divide);
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
                    contentLayout.addView(tv, params);
                }
            }
        } else {
            showToast(getString(R.string.prompt_no_device));
        }
    }

    static ArrayList getGasAlarmDevices() {
        // Returns null when the app holds no device list, and otherwise a possibly empty list;
        // showDevices treats both cases the same way.
        if (FreshAirApp.getInstance().devices != null) {
            Iterator<Packet> iterator = FreshAirApp.getInstance().devices.iterator();
            ArrayList devices = new ArrayList();
            while (iterator.hasNext()) {
                Packet packet = iterator.next();
                // Uses the same fixed-value test as showDevices, and a matching packet is added by
                // reference.
                if (packet.getValue().equals("E00010000000004")) {
                    devices.add(packet);
                }
            }
            return devices;
        }
        return null;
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
        setContentView(R.layout.activity_more);

        initDrawer();
        setTopBar(R.string.more_devices);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        // One listener is built here and shared by every switch row that showDevices creates.
        switchListener = new MoreSwitchListener(this);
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

        // A new MoreListListener, given this activity, is set as the app's data listener each time
        // the screen returns to the front.
        FreshAirApp.getInstance().setDataListener(new MoreListListener(this));
    }
}
