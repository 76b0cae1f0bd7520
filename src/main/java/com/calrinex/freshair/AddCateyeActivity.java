/*
 * Collects a cat-eye device account and password, either typed in or filled from a QR scan, and
 * uploads them with the stored host, port and user account and the entrance door number. The
 * upload outcome goes to AddCateyeCallback. The two static helpers take the activity explicitly:
 * openCateye stores the device key in FreshAirApp before starting CateyeActivity, and
 * refreshDevices fetches the current house's devices with AddCateyeDeviceCallback.
 */
package com.calrinex.freshair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.util.AppConfig;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.InputValidator;
import com.qrcode.zxing.QRCodeCaptureActivity;

/**
 * 添加猫眼界面
 */
public class AddCateyeActivity extends BaseActivity {

    /**
     * Door number from the entrance_door extra, 1 when the extra is absent; it is sent with every
     * upload.
     */
    private byte entranceDoor;

    ImageView iconDeviceAccount, iconDevicePwd;
    private EditText deviceAccountEdit, devicePwdEdit;
    TextView deviceAccountDivider, devicePwdDivider;

    static void openCateye(AddCateyeActivity activity, Packet device) {
        // CateyeActivity takes its device from FreshAirApp rather than from the intent, so the key
        // must be stored before the activity starts.
        FreshAirApp.getInstance().cateyeDeviceId = device.getKey();
        activity.startActivity(new Intent(activity, CateyeActivity.class));
    }

    static void refreshDevices(AddCateyeActivity activity, String deviceAccount) {
        // Needs currentHouse to be set; the callback is given the account typed on this screen.
        Api.fetchDevices(FreshAirApp.getInstance().currentHouse.getName(), new AddCateyeDeviceCallback(activity, deviceAccount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcateye);
        setTopBar(true, R.string.add_cateye, -1);

        iconDeviceAccount = (ImageView) findViewById(R.id.icon_deviceaccount);
        iconDevicePwd = (ImageView) findViewById(R.id.icon_devicepwd);
        deviceAccountEdit = (EditText) findViewById(R.id.edit_deviceaccount);
        devicePwdEdit = (EditText) findViewById(R.id.edit_devicepwd);
        deviceAccountDivider = (TextView) findViewById(R.id.divide_deviceaccount);
        devicePwdDivider = (TextView) findViewById(R.id.divide_devicepwd);

        entranceDoor = getIntent().getByteExtra("entrance_door", (byte) 1);

        deviceAccountEdit.setOnFocusChangeListener(new AddCateyeFocusListener(this));
        devicePwdEdit.setOnFocusChangeListener(new AddCateyePasswordFocusListener(this));
        findViewById(R.id.button_add).setOnClickListener(this);
        findViewById(R.id.tv_scan).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the QR scan started in onClick; results for other codes are
            // ignored.
            if (requestCode == 1) {
                    try {
                        // A null data intent throws here and reaches the catch, which shows the
                        // unsupported-device prompt; a null result leaves the field unchanged.
                        String result = data.getStringExtra("result"); 
                        if(result != null){
                            deviceAccountEdit.setText(result);
                        }
                    } catch (Exception e) {
                    	showToast(getString(R.string.prompt_support_dev));
                    }
                }
        }		
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.button_add:
                String deviceAccount = deviceAccountEdit.getText().toString();
                // The account is checked before the password; the first blank field shows its
                // prompt and returns before any progress dialog or request.
                if (InputValidator.isBlank(deviceAccount)) {
                    showToast(getString(R.string.prompt_device_account));
                    return;
                }
                String devicePwd = devicePwdEdit.getText().toString();
                if (InputValidator.isBlank(devicePwd)) {
                    showToast(getString(R.string.prompt_userpwd));
                    return;
                }
                
                showProgress(getString(R.string.waitting));
                String userAccount = AppConfig.username;
                String userPwd = AppConfig.deviceId;
                String host = AppConfig.host;
                String port = AppConfig.port + "";
                // "E0" + the first 8 chars of the current house id + the first 6 digits of the
                // current millis. Id "12345678AB" at 1700000000000 gives "E012345678170000". An id
                // shorter than 8 throws. The millis part changes only every 10^7 ms.
                String cateyeId = "E0" + FreshAirApp.getInstance().currentHouse.getName().substring(0, 8) + String.valueOf(System.currentTimeMillis()).substring(0, 6);
                // The callback is given the typed account as well as this activity.
                AddCateyeCallback callback = new AddCateyeCallback(this, deviceAccount);
                Api.uploadCatEyeData(cateyeId, userAccount, deviceAccount, devicePwd, userPwd, host, port, entranceDoor, callback);
                break;
            case R.id.tv_scan:
            	startActivityForResult(new Intent(this, QRCodeCaptureActivity.class), 1);
            	break;
        }
    }

}
