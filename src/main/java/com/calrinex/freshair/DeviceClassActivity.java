/*
 * Builds the device menu for the current house and opens a screen for each device group.
 * onFirstResume requests the house's devices and one batch of messages. The static helpers here
 * work on the shared FreshAirApp.devices list: bindEntranceDoors picks two entrance panels and may
 * assign door numbers, addDeviceViews appends the menu rows, and loadBanner fetches the banner.
 * Panels have value E00010000000012 with their door number in element 111, and locks have
 * E00010000000003 with it in element 104. The row ids 30, 31, 1 and 2 set by addDeviceViews are
 * the cases onClick handles.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.calrinex.freshair.player.InputValidator;

import java.util.ArrayList;

/**
 * 设备类型页面（设备列表）界面
 */
public class DeviceClassActivity extends BaseFragmentActivity {

    LinearLayout contentLayout;
    ImageView bannerView;
    /**
     * Set by bindEntranceDoors and null when no panel was found for that door; rows 30 and 31
     * exist only for non-null doors.
     */
    Packet entranceDoor1, entranceDoor2;

                        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceclass);
        initDrawer();

        setTopBar(R.string.my_devices);
        
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);

        bannerView = (ImageView) findViewById(R.id.iv_banner);
        bannerView.setOnClickListener(this);

    }
    
    @Override
    public final void onFirstResume() {
        // currentHouse must be set before this screen resumes.
        String houseId = FreshAirApp.getInstance().currentHouse.getName();		
        showProgress(getString(R.string.waitting));
        Api.fetchDevices(houseId, new DeviceClassCallback(this));
        Api.fetchMessages(0L, 1, 2, new DeviceImageCallback(this));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.topbar_action:
                toggleDrawer();
                break;
            // Row ids from addDeviceViews, where 1 is the indoor row and 2 the more row; the check
            // reads the device list as it is at click time.
            case 1:
                if (hasIndoorDevice()) {
                    startActivity(new Intent(this, IndoorActivity.class));
                } else {
                    showToast(getString(R.string.prompt_no_device));
                }
                break;
            case 2:
                if (hasMoreDevices()) {
                    startActivity(new Intent(this, MoreActivity.class));
                } else {
                    showToast(getString(R.string.prompt_no_device));
                }
                break;
            case 30:
                // The chosen panel's key is stored on the app object, and its door number is
                // passed as the extra.
                FreshAirApp.getInstance().defaultDeviceId = entranceDoor1.getKey();
                Intent intent = new Intent(this, EntranceActivity.class);
                intent.putExtra("entrance_door", (byte) 1);
                startActivity(intent);
                break;
            case 31:
                FreshAirApp.getInstance().defaultDeviceId = entranceDoor2.getKey();
                Intent intent1 = new Intent(this, EntranceActivity.class);
                intent1.putExtra("entrance_door", (byte) 2);
                startActivity(intent1);
                break;
            case R.id.layout_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.layout_info:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.layout_apprec:
            	Intent recIntent = new Intent(this, WebActivity.class);
                recIntent.putExtra("title", R.string.app_rec);
                startActivity(recIntent);
                break;
            case R.id.layout_appstore:
            	Intent storeIntent = new Intent(this, WebActivity.class);
            	storeIntent.putExtra("title", R.string.app_store);
                startActivity(storeIntent);
                break;
            case R.id.iv_banner:
                // The banner's tag must be set before a click; a blank tag does nothing.
                String url = v.getTag().toString();
                if (!InputValidator.isBlank(url)) {
                    Intent urlIntent = new Intent(this, WebActivity.class);
                    urlIntent.putExtra("title", R.string.ad);
                    urlIntent.putExtra("url", url);
                    startActivity(urlIntent);
                }
                break;
        }
    }

    // 确定两个进门设备，并在只有一个未绑定的墙面设备时为其绑定门号
    static void bindEntranceDoors(DeviceClassActivity activity) {
        // Door 1 is looked up first so that its key can be excluded from the door 2 search. With
        // panels A and B both at 0, A is numbered 1 and B is numbered 2.
        activity.entranceDoor1 = findOrBindEntrance((byte) 1, null);
        activity.entranceDoor2 = findOrBindEntrance((byte) 2, activity.entranceDoor1 != null ? activity.entranceDoor1.getKey() : null);
        // Counts locks whose element 104 starts with 0 or -1 (0xFF); a lock gets numbered only
        // when exactly one such lock exists.
        int unboundCount = 0;
        if (FreshAirApp.getInstance().devices != null) {
            for (Packet device: (ArrayList<Packet>) FreshAirApp.getInstance().devices) {
                if ("E00010000000003".equals(device.getValue())) {
                    DataItem door = device.getElement((byte) 104);
                    if (door.getFirstByte() == 0 || door.getFirstByte() == -1) {
                        unboundCount++;
                    }
                }
            }
        }
        // With only door 1 found and no lock on door 1, the free lock is numbered 1. With both
        // doors found, it gets 1 when door 2 has a lock and door 1 has none, or 2 in the reverse
        // case. When both doors or neither have locks, nothing is numbered.
        if (unboundCount == 1) {
            // The counts read the local element values, including any change sendDoorCommand has
            // already applied.
            int door1Count = countDevices("E00010000000003", (byte) 1);
            int door2Count = countDevices("E00010000000003", (byte) 2);
            if (activity.entranceDoor1 != null && activity.entranceDoor2 == null) {
                if (door1Count == 0) {
                    bindEntranceDoor((byte) 1);
                }
            } else if (activity.entranceDoor2 != null && activity.entranceDoor1 == null) {
                if (door2Count == 0) {
                    bindEntranceDoor((byte) 2);
                }
            } else if (activity.entranceDoor1 != null && activity.entranceDoor2 != null) {
                if (door1Count == 0) {
                    if (door2Count > 0) {
                        bindEntranceDoor((byte) 1);
                    }
                } else if (door2Count == 0) {
                    bindEntranceDoor((byte) 2);
                }
            }
        }
    }

    /**
     * Loads the banner image from url off the UI thread.
     */
    final void loadBanner(String url) {
        new DeviceImageLoadThread(this, url).start();
    }

    /**
     * Starts a DeviceClassThread for this activity and houseId.
     */
    static void startDeviceThread(DeviceClassActivity activity, String houseId) {
        new DeviceClassThread(activity, houseId).start();
    }

    /**
     * Appends without clearing contentLayout, so each call adds another set of rows; the indoor
     * and more rows are always added.
     */
    static void addDeviceViews(DeviceClassActivity activity) {
        if (activity.entranceDoor1 != null) {
            View view = activity.getLayoutInflater().inflate(R.layout.deviceclass, null);
            view.findViewById(R.id.view_icon).setBackgroundResource(R.drawable.ic_entrance_door);
            ((TextView) view.findViewById(R.id.view_name)).setText(R.string.entrance_door1);
            view.setId(30);
            view.setOnClickListener(activity);
            activity.contentLayout.addView(view);
        }
        if (activity.entranceDoor2 != null) {
            View view = activity.getLayoutInflater().inflate(R.layout.deviceclass, null);
            view.findViewById(R.id.view_icon).setBackgroundResource(R.drawable.ic_entrance_door);
            ((TextView) view.findViewById(R.id.view_name)).setText(R.string.entrance_door2);
            view.setId(31);
            view.setOnClickListener(activity);
            activity.contentLayout.addView(view);
        }
        View indoorView = activity.getLayoutInflater().inflate(R.layout.deviceclass, null);
        indoorView.findViewById(R.id.view_icon).setBackgroundResource(R.drawable.ic_indoor);
        ((TextView) indoorView.findViewById(R.id.view_name)).setText(R.string.indoor);
        indoorView.setId(1);
        indoorView.setOnClickListener(activity);
        activity.contentLayout.addView(indoorView);
        View moreView = activity.getLayoutInflater().inflate(R.layout.deviceclass, null);
        moreView.findViewById(R.id.view_icon).setBackgroundResource(R.drawable.ic_more);
        ((TextView) moreView.findViewById(R.id.view_name)).setText(R.string.more_devices);
        moreView.setId(2);
        moreView.setOnClickListener(activity);
        activity.contentLayout.addView(moreView);
    }


    /**
     * Counts devices whose value equals typeId and whose element 104 starts with entrance.
     * Element 104 must exist on every device.
     */
    private static int countDevices(String typeId, byte entrance) {
        int count = 0;
        if (FreshAirApp.getInstance().devices != null) {
            for (Packet device: (ArrayList<Packet>) FreshAirApp.getInstance().devices) {
                // The && short-circuits, so element 104 is read only for devices whose value
                // matches typeId.
                if (device.getValue().equals(typeId) && device.getElement((byte) 104).getFirstByte() == entrance) {
                    count++;
                }
            }
            return count;
        } else {
            return 0;
        }
    }

    /**
     * A panel already set to entrance is returned first. Otherwise the first unnumbered panel,
     * with 111 at 0, is sent the number and returned even if the send fails.
     */
    private static Packet findOrBindEntrance(byte entrance, String excludedKey) {
        if (FreshAirApp.getInstance().devices != null) {
            Packet diffDoor = findOtherEntranceDoor(entrance, excludedKey);
            if (diffDoor != null) {
                return diffDoor;
            }
            Packet entranceWall = findOtherEntranceDoor((byte) 0, excludedKey);
            if (entranceWall != null) {
                DataItem doorItem = entranceWall.getElement((byte) 111);
                byte[] newData = {entrance};
                sendDoorCommand(entranceWall.getKey(), doorItem, newData);
                return entranceWall;
            }
        }
        return null;
    }

    private static void bindEntranceDoor(byte entrance) {
        Packet unboundLock = null;
        if (FreshAirApp.getInstance().devices != null) {
            for (Packet device: (ArrayList<Packet>) FreshAirApp.getInstance().devices) {
                // Only a first byte of exactly 0 qualifies here, so a lock counted at -1 in
                // bindEntranceDoors is not picked.
                if (device.getValue().equals("E00010000000003") && device.getElement((byte) 104).getFirstByte() == 0) {
                    unboundLock = device;
                    break;
                }
            }
        }
        
        if (unboundLock != null) {
            DataItem door = unboundLock.getElement((byte) 104);
            byte[] newDoor = {entrance};
            sendDoorCommand(unboundLock.getKey(), door, newDoor);
        }
    }

    private static void sendDoorCommand(String serial, DataItem door, byte[] newData) {
        // The new item keeps the element's id; this two-argument sendDeviceData returns a result
        // that is checked below.
        DataItem item = new DataItem(door.getId(), newData);
        // The cached element changes only when resultCode is 9999, so after a failed send, later
        // lookups in the same pass see the old number.
        if (Api.sendDeviceData(serial, new DataItem[]{item}).resultCode == 9999) {
            door.setRaw(newData);
        }
    }

    /**
     * Returns the first match. devices must be non-null; callers check this. A null excludedKey excludes
     * nothing.
     */
    private static Packet findOtherEntranceDoor(byte entrance, String excludedKey) {
        Packet diffDoorWall = null;
        for (Packet device: (ArrayList<Packet>) FreshAirApp.getInstance().devices) {
            // Element 111 is read only after the key and value checks pass.
            if (!device.getKey().equals(excludedKey) && device.getValue().equals("E00010000000012") && device.getElement((byte) 111).getFirstByte() == entrance) {
                diffDoorWall = device;
                break;
            }
        }
        return diffDoorWall;
    }

    private static boolean hasIndoorDevice() {
        if (FreshAirApp.getInstance().devices == null) {
            return false;
        }
        for (Packet device: (ArrayList<Packet>) FreshAirApp.getInstance().devices) {
            if (device.getValue().equals("E00010000000002")) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasMoreDevices() {
        if (FreshAirApp.getInstance().devices == null) {
            return false;
        }
        for (Packet device: (ArrayList<Packet>) FreshAirApp.getInstance().devices) {
            // True as soon as one device's value is none of the four listed types; an empty list
            // gives false.
            if (!device.getValue().equals("E00010000000012") && !device.getValue().equals("E00010000000002") && !device.getValue().equals("E00010000000003") && !device.getValue().equals("E00010000000006")) {
                return true;
            }
        }
        return false;
    }

}
