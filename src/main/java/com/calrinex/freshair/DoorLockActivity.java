/*
 * Door lock screen that unlocks the lock by sending a typed code and opens the cateye device bound
 * to the same entrance. onCreate reads the entrance number from the intent. onFirstResume takes
 * the lock from the app and searches the app's device list for a matching cateye, giving its view
 * the offline icon when none is found. onClick opens other screens from the drawer and shows the
 * code dialog; the dialog's ok sends the code as data item 103 through Api.sendDeviceData, with
 * DoorLockCallback handling the reply. doorLockDevice is set in onFirstResume, so that must run
 * before a code is sent or requestLockState reads it.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;

public class DoorLockActivity extends BaseFragmentActivity {

    /**
     * Entrance number from the entrance_door extra, or 1 when it is absent; a cateye counts as
     * bound only if the first byte of its item 106 equals this.
     */
    private byte entranceDoor;
    private Dialog inputDialog;
    /**
     * 正在使用中的门锁.
     */
    Packet doorLockDevice;

    /**
     * 绑定的猫眼.
     */
    private Packet boundCateye;

    /**
     * 请求门锁的数据项 101.
     */
    static void requestLockState(DoorLockActivity activity) {
        // Asks only for data item 101 of the lock set in onFirstResume. The result goes to
        // DoorLockStatusCallback.
        int[] ids = {101};
        Api.fetchDevicePorts(activity.doorLockDevice, ids, new DoorLockStatusCallback(activity));
    }

    @Override
    public final void onFirstResume() {
        FreshAirApp app = FreshAirApp.getInstance();
        doorLockDevice = app.getDoorLockDevice();
        Packet cateyeDevice = null;
        if (app.devices != null) {
            for (Object item : app.devices) {
                Packet d = (Packet) item;
                // Only devices whose value equals this fixed string are checked, and the first
                // whose item 106 matches entranceDoor is taken. Example: with entranceDoor 2, a
                // cateye holding 1 is skipped and the next one holding 2 is picked.
                if (!d.getValue().equals("E00010000000006")) {
                    continue;
                }
                if (d.getElement((byte) 106).getFirstByte() == entranceDoor) {
                    cateyeDevice = d;
                    break;
                }
            }
        }
        boundCateye = cateyeDevice;
        // Without a match the view shows the offline icon, and tapping it only shows a toast.
        if (boundCateye == null) {
            TextView view = (TextView) findViewById(R.id.view_cateye);
            Drawable top = getResources().getDrawable(R.drawable.ic_cateye_2_offline);
            view.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.layout_info:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.layout_apprec:
                intent = new Intent(this, WebActivity.class);
                // The title extra carries a string resource id, an int, not the text itself.
                intent.putExtra("title", R.string.app_rec);
                startActivity(intent);
                break;
            case R.id.layout_appstore:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", R.string.app_store);
                startActivity(intent);
                break;
            case R.id.topbar_back:
                finish();
                break;
            case R.id.topbar_action:
                toggleDrawer();
                break;
            case R.id.view_cateye:
                if (boundCateye == null) {
                    showToast(getString(R.string.prompt_no_device));
                    return;
                }
                // The chosen cateye's key is passed through the app object, not the intent.
                FreshAirApp.getInstance().cateyeDeviceId = boundCateye.getKey();
                startActivity(new Intent(this, CateyeActivity.class));
                break;
            case R.id.view_lock_open:
                String title = getString(R.string.input_lockcode);
                // The dialog can't be cancelled by back or an outside touch. Unlike the house
                // password dialog, no input type is set here, so the layout's type applies.
                Dialog dialog = new Dialog(this, R.style.Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dia_input, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.dia_title);
                if (!InputValidator.isBlank(title)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
                dialogView.findViewById(R.id.dia_ok).setOnClickListener(this);
                dialogView.findViewById(R.id.dia_cancel).setOnClickListener(this);
                dialog.setContentView(dialogView);
                dialog.show();
                DialogHelper.adjustDialogWidth(this, dialog);
                inputDialog = dialog;
                break;
            case R.id.dia_ok:
                // Reads from inputDialog, so view_lock_open must have opened it first.
                EditText codeEdit = (EditText) inputDialog.findViewById(R.id.edit_input);
                String value = codeEdit.getText().toString();
                if (InputValidator.isBlank(value)) {
                    showToast(getString(R.string.prompt_lockcode));
                } else {
                    inputDialog.cancel();
                    showProgress(getString(R.string.waitting));
                    // Only the id of the lock's item 103 is reused; the payload is the code's
                    // bytes.
                    byte commandId = 103;
                    DataItem commandItem = doorLockDevice.getElement(commandId);
                    byte[] detail = null;
                    try {
                        // The code is sent GBK-encoded; if the charset is unsupported, detail
                        // stays null and the send is skipped with an error toast. Example: code
                        // 1234 becomes the four ASCII bytes of those digits.
                        detail = value.getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (detail == null) {
                        showToast(getString(R.string.error_fail));
                        return;
                    }
                    DataItem[] commands = new DataItem[1];
                    commands[0] = new DataItem(commandItem.getId(), detail);
                    // The single-item array is sent under the lock's key.
                    Api.sendDeviceData(doorLockDevice.getKey(), commands, new DoorLockCallback(this));
                }
                break;
            case R.id.dia_cancel:
                inputDialog.cancel();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorlock);
        initDrawer();
        setTopBar(R.string.door_lock);
        findViewById(R.id.view_lock_open).setOnClickListener(this);
        findViewById(R.id.view_cateye).setOnClickListener(this);
        entranceDoor = getIntent().getByteExtra("entrance_door", (byte) 1);
    }

    @Override
    protected void onDestroy() {
        // Closes the code dialog if the screen goes away while it is open.
        if (inputDialog != null) {
            inputDialog.cancel();
        }
        super.onDestroy();
    }

}
