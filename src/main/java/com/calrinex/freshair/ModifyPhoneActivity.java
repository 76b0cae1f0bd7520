/*
 * Collects a phone number, a verification code and a password, and submits them through
 * Api.resetPassword once the user confirms in a dialog. The get-code button sends a request only
 * for a value that InputValidator.isPhoneNumber accepts, and the reply goes to
 * ModifyPhoneResponse. The modify button validates the phone, then the code, then the password
 * before opening the confirmation dialog. The password is sent as its MD5 digest, and
 * ModifyPhoneFinishResponse receives the final reply. The dialog and the code countdown timer are
 * kept in fields so that onDestroy can cancel both.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.ui.BaseActivity;

public class ModifyPhoneActivity extends BaseActivity {
    ImageView phoneIcon, itcodeIcon, pwdIcon;
    TextView phoneDivider, itcodeDivider, pwdDivider;
    Button getItcodeButton;
    private EditText phoneEdit, itcodeEdit, pwdEdit;

    /**
     * Holds the confirmation dialog so the dia_yes and dia_no branches and onDestroy can close it;
     * it stays null until the modify button passes every check.
     */
    private Dialog confirmDialog;

    // Disables the verification code button and starts its countdown
    static void startCountDown(ModifyPhoneActivity activity) {
        activity.getItcodeButton.setEnabled(false);
        // The button text turns grey while the button is disabled, and the R.string.second text is
        // given to CodeCountdownTimer as its format.
        activity.getItcodeButton.setTextColor(activity.getResources().getColor(R.color.font_gray));
        String format = activity.getString(R.string.second);
        // The timer is kept in the activity's field rather than a local variable, which is what
        // lets onDestroy cancel it.
        activity.countDownTimer = new CodeCountdownTimer(activity, format);
        activity.countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.view_get_itcode:
                // If the phone check fails, a toast asks for a phone number and no request is
                // made.
                String phone = phoneEdit.getEditableText().toString();
                if (InputValidator.isPhoneNumber(phone)) {
                    showProgress(getString(R.string.waitting));

                    // The null argument and the value 4 are passed to Api.requestVerifyCode as
                    // they stand; ModifyPhoneResponse is given this activity and receives the
                    // result.
                    Api.requestVerifyCode(phone, null, 4, new ModifyPhoneResponse(this));
                } else {
                    showToast(getString(R.string.prompt_mophone));
                }
                break;
            case R.id.button_modify:
                // Checks run in the order phone, code, password, and the first failure shows its
                // toast and skips the rest. For example, a valid phone with an empty code field
                // stops at the code prompt even if the password is also empty.
                phone = phoneEdit.getEditableText().toString();
                if (!InputValidator.isPhoneNumber(phone)) {
                    showToast(getString(R.string.prompt_mophone));
                } else if (InputValidator.isBlank(itcodeEdit.getEditableText().toString())) {
                    showToast(getString(R.string.prompt_itcode));
                } else {
                    String pwd = pwdEdit.getEditableText().toString();
                    // The password must be non-blank and at least six characters long: 'abc12'
                    // (five) is rejected and 'abc123' passes.
                    if (InputValidator.isBlank(pwd) || pwd.length() < 6) {
                        showToast(getString(R.string.prompt_pwd));
                    } else {
                        // This activity is passed as the dialog's click listener, which is how the
                        // dia_yes and dia_no cases below reach this method.
                        confirmDialog = DialogHelper.showCommonDialog(this, null, getString(R.string.prompt_modify_phone), this);
                    }
                }
                break;
            case R.id.dia_yes:
                confirmDialog.cancel();

                // The fields are read again at confirmation time, and the password is passed on
                // only as the value returned by Md5Utils.md5 over its UTF-8 form.
                phone = phoneEdit.getEditableText().toString();
                String itcode = itcodeEdit.getEditableText().toString();
                String pwd = Md5Utils.md5(pwdEdit.getEditableText().toString(), "UTF-8");
                showProgress(getString(R.string.waitting));
                // ModifyPhoneFinishResponse is given this activity and handles the reply to the
                // reset call.
                Api.resetPassword(pwd, phone, itcode, new ModifyPhoneFinishResponse(this));
                break;
            case R.id.dia_no:
                confirmDialog.cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone);

        setTopBar(true, R.string.modify_phone, -1);
        ModifyPhoneFocusListener focusListener = new ModifyPhoneFocusListener(this);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        phoneEdit.setOnFocusChangeListener(focusListener);
        itcodeEdit = (EditText) findViewById(R.id.edit_itcode);
        itcodeEdit.setOnFocusChangeListener(focusListener);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        pwdEdit.setOnFocusChangeListener(focusListener);
        phoneIcon = (ImageView) findViewById(R.id.icon_phone);
        itcodeIcon = (ImageView) findViewById(R.id.icon_itcode);
        pwdIcon = (ImageView) findViewById(R.id.icon_userpwd);
        phoneDivider = (TextView) findViewById(R.id.divide_phone);
        itcodeDivider = (TextView) findViewById(R.id.divide_itcode);
        pwdDivider = (TextView) findViewById(R.id.divide_pwd);
        getItcodeButton = (Button) findViewById(R.id.view_get_itcode);
        getItcodeButton.setOnClickListener(this);
        findViewById(R.id.button_modify).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Each check covers a user who never reached the dialog or never started a countdown, in
        // which case the field is still null; cancelling keeps the dialog and timer from acting
        // after the activity is gone.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Null until startCountDown runs, then refers to the most recently started code timer.
     */
    CountDownTimer countDownTimer;
}
