/*
 * Collects a house name and code and sends them through Api.renameDevice. The user types the name,
 * the code and the code again, or fills both code fields from a QR scan. onClick checks the three
 * fields in order before calling the Api, passing the code and name to EnableHouseLoginCallback
 * for the reply. onCreate wires the views and gives each field its own focus listener built with
 * this activity.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseFragmentActivity;
import com.qrcode.zxing.QRCodeCaptureActivity;

public class EnableHouseActivity extends BaseFragmentActivity {

    /**
     * Icons and divider views are package-visible and only assigned in onCreate; nothing else in
     * this class reads them.
     */
    ImageView iconHouseName;
    ImageView iconHouseId;
    ImageView iconConfirm;
    private EditText editHouseName;
    private EditText editHouseId;
    private EditText editConfirm;
    TextView divideHouseName;
    TextView divideHouseId;
    TextView divideConfirm;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the scan started from tv_scan; the scanned text fills both the
        // code and its confirmation, so the two always agree.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                // Any exception while reading the result, such as a null data intent, ends in a
                // toast instead of a crash.
                String code = data.getStringExtra("result");
                if (code != null) {
                    editHouseId.setText(code);
                    editConfirm.setText(code);
                }
            } catch (Exception e) {
                showToast(getString(R.string.prompt_support_dev));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.layout_info:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.layout_apprec:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", R.string.app_rec);
                startActivity(intent);
                break;
            case R.id.layout_appstore:
                // intent, declared in the previous case, stays in scope for the whole switch, so
                // it is reused here.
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
            case R.id.tv_scan:
                startActivityForResult(new Intent(this, QRCodeCaptureActivity.class), 1);
                break;
            case R.id.button_enable:
                // Checks stop at the first failure, each with its own toast: name first, then
                // code, then confirmation.
                String name = editHouseName.getEditableText().toString();

                if (InputValidator.isBlank(name)) {
                    showToast(getString(R.string.prompt_hostname));
                    return;
                }

                String houseId = editHouseId.getEditableText().toString();

                if (InputValidator.isBlank(houseId)) {
                    showToast(getString(R.string.prompt_hostcode));
                    return;
                }

                String verify = editConfirm.getEditableText().toString();
                // The confirmation must equal the code exactly, case included; ab12 against AB12
                // fails.
                if (InputValidator.isBlank(verify) || !houseId.equals(verify)) {
                    showToast(getString(R.string.prompt_nosame));
                    return;
                }

                showProgress(getString(R.string.waitting));
                // The callback gets the same code and name that passed the checks.
                Api.renameDevice(houseId, name, new EnableHouseLoginCallback(this, houseId, name));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enablehouse);
        initDrawer();
        setTopBar(R.string.enable_host);

        findViewById(R.id.button_enable).setOnClickListener(this);
        findViewById(R.id.tv_scan).setOnClickListener(this);
        iconHouseName = (ImageView) findViewById(R.id.icon_housename);
        iconHouseId = (ImageView) findViewById(R.id.icon_houseid);
        iconConfirm = (ImageView) findViewById(R.id.icon_confirm);
        editHouseName = (EditText) findViewById(R.id.edit_housename);
        editHouseId = (EditText) findViewById(R.id.edit_houseid);
        editConfirm = (EditText) findViewById(R.id.edit_confirm);
        divideHouseName = (TextView) findViewById(R.id.divide_housename);
        divideHouseId = (TextView) findViewById(R.id.divide_houseid);
        divideConfirm = (TextView) findViewById(R.id.divide_confirm);
        // Each field gets its own listener class, each holding this activity.
        editHouseName.setOnFocusChangeListener(new EnableHouseFocusListener(this));
        editHouseId.setOnFocusChangeListener(new EnableHouseLeftFocusListener(this));
        editConfirm.setOnFocusChangeListener(new EnableHouseRightFocusListener(this));
    }
}
