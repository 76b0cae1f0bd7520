/*
 * Final password-recovery step, which checks the new password and its confirmation and then asks
 * the user to confirm in a dialog. On yes it sends the name, phone and code received as extras,
 * together with an Md5Utils hash of the new password, through Api.registerWithDevice.
 * RetrievePwdStepThreeCallback receives the reply along with the account name. Progress is shown
 * before the request.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.Md5Utils;

/**
 * 找回密码界面第三步
 */
public class RetrievePwdActivityStepThree extends BaseActivity {
    private EditText editNewPwd;
    private EditText editConfirmPwd;
    ImageView iconNewPwd, iconConfirmPwd;
    TextView divideNewPwd, divideConfirmPwd;
    private Dialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.button_modify:// 重置密码
                String newpwd = editNewPwd.getEditableText().toString();
                // The new password needs at least 6 characters, and the confirmation must also
                // have at least 6 and be equal to it. For example, abc123 and abc124 pass the
                // length checks but fail on equality.
                if (InputValidator.isBlank(newpwd)
                        || newpwd.length() < 6) {
                    showToast(getString(R.string.prompt_newpwd));
                    break;
                }
                String confirmpwd = editConfirmPwd.getEditableText().toString();
                if (InputValidator.isBlank(confirmpwd)
                        || confirmpwd.length() < 6
                        || !newpwd.equals(confirmpwd)) {
                    showToast(getString(R.string.prompt_confirm_pwd));
                    break;
                }
                // The confirmation dialog has a null title, and this activity is passed as its
                // click listener, so its buttons arrive below as dia_yes or dia_no.
                dialog = DialogHelper.showCommonDialog(this, null,
                        getString(R.string.prompt_modify), this);
                break;
            case R.id.dia_yes:
                dialog.cancel();
                // These extras are the ones step one puts on its intent before starting this
                // screen.
                String name = getIntent().getStringExtra("name");
                String phone = getIntent().getStringExtra("phone");
                String itcode = getIntent().getStringExtra("itcode");
                // The password is read from the field again at confirm time and hashed, so only
                // the hash is sent.
                String md5pwd = Md5Utils.md5(editNewPwd.getEditableText().toString(), "UTF-8");
                showProgress(getString(R.string.waitting));
                Api.registerWithDevice(name, md5pwd, phone, itcode,
                        new RetrievePwdStepThreeCallback(this, name));
                break;
            case R.id.dia_no:
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepwd_stepthree);
        setTopBar(true, R.string.retrieve_pwd, -1);
        RetrievePwdStepThreeFocusListener focusListener = new RetrievePwdStepThreeFocusListener(this);
        editNewPwd = (EditText) findViewById(R.id.edit_newpwd);
        editNewPwd.setOnFocusChangeListener(focusListener);
        editConfirmPwd = (EditText) findViewById(R.id.edit_confirmnewpwd);
        editConfirmPwd.setOnFocusChangeListener(focusListener);
        iconNewPwd = (ImageView) findViewById(R.id.icon_newpwd);
        iconConfirmPwd = (ImageView) findViewById(R.id.icon_confirmnewpwd);
        divideNewPwd = (TextView) findViewById(R.id.divide_newpwd);
        divideConfirmPwd = (TextView) findViewById(R.id.divide_confirmnewpwd);
        findViewById(R.id.button_modify).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a confirmation dialog that is still open so its window is not leaked on destroy.
        if (dialog != null) {
            dialog.cancel();
        }
        super.onDestroy();
    }
}
