/*
 * First step of password recovery, where the user enters an email-style username, a phone number
 * and a verification code. The get-code button checks the phone, then the email, shows progress
 * and asks the server for a code, with RetrievePwdCallback handling the reply. The next-step
 * button repeats those checks, also requires a non-blank code, and hands all three values to step
 * three as the extras name, phone and itcode. No server check of the code happens on this screen.
 * onDestroy cancels any stored dialog and countdown.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;

/**
 * 找回密码界面第一步
 */
public class RetrievePwdActivityStepOne extends BaseActivity {
    private EditText editUsername;
    private EditText editPhone;
    private EditText editItcode;
    ImageView iconUsername, iconPhone, iconItcode;
    TextView divideUsername, dividePhone, divideItcode;
    Button getItcodeButton;
    /**
     * Kept so onDestroy can stop a countdown that is still running when the screen closes.
     */
    CountDownTimer countDownTimer;
    /**
     * Holds the prompt dialog last built by showEmailPrompt; dia_yes and dia_no clicks and
     * onDestroy cancel it through this reference.
     */
    Dialog dialog;

    // 禁用获取验证码按钮并开始倒计时
    void startCountDown() {
        getItcodeButton.setEnabled(false);
        getItcodeButton.setTextColor(getResources().getColor(R.color.font_gray));
        String secondText = getString(R.string.second);
        countDownTimer = new RetrievePwdCodeCountdown(this, secondText);
        countDownTimer.start();
    }

    // 提示验证码已发送到邮箱
    void showEmailPrompt() {
        String content = getString(R.string.prompt_itcode_email);
        String yesText = getString(R.string.ok);
        // The dialog is built by hand from dia_common with no title bar, and it cannot be
        // cancelled by back or an outside tap, so the user must press a button.
        Dialog promptDialog = new Dialog(this, R.style.Dialog);
        promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dia_common, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.dia_title);
        if (!InputValidator.isBlank(null)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(null);
        }
        ((TextView) contentView.findViewById(R.id.dia_content)).setText(content);
        if (InputValidator.isBlank(yesText)) {
            contentView.findViewById(R.id.dia_yes).setVisibility(View.GONE);
        } else {
            // Both buttons route to this activity's onClick, where dia_yes and dia_no simply
            // cancel the stored dialog.
            contentView.findViewById(R.id.dia_yes).setOnClickListener(this);
        }
        if (InputValidator.isBlank(null)) {
            contentView.findViewById(R.id.dia_no).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.dia_no).setOnClickListener(this);
        }
        promptDialog.setContentView(contentView);
        promptDialog.show();
        DialogHelper.adjustDialogWidth(this, promptDialog);
        // Stored so onClick and onDestroy can cancel it later.
        dialog = promptDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.view_get_itcode:// 获取验证码
                // The phone is checked before the username; the first failing check shows its
                // toast and stops the request.
                String phone = editPhone.getEditableText().toString();
                if (!InputValidator.isPhoneNumber(phone)) {
                    showToast(getString(R.string.prompt_mophone));
                    break;
                }
                String username = editUsername.getEditableText().toString();
                if (InputValidator.isBlank(username)
                        || !InputValidator.matches(username,
                                "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$")) {
                    showToast(getString(R.string.prompt_email_format));
                    break;
                }
                // The progress indicator stays up until the callback handles the reply; the value
                // 5 is sent as the third argument exactly as given.
                showProgress(getString(R.string.waitting));
                Api.requestVerifyCode(phone, username, 5, new RetrievePwdCallback(this));
                break;
            case R.id.button_nextstep:// 下一步
                // Repeats the get-code checks, so a code typed without requesting one still needs
                // a valid phone and email.
                String mobile = editPhone.getEditableText().toString();
                if (!InputValidator.isPhoneNumber(mobile)) {
                    showToast(getString(R.string.prompt_mophone));
                    break;
                }
                String email = editUsername.getEditableText().toString();
                if (InputValidator.isBlank(email)
                        || !InputValidator.matches(email,
                                "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$")) {
                    showToast(getString(R.string.prompt_email_format));
                    break;
                }
                String itcode = editItcode.getEditableText().toString();
                if (InputValidator.isBlank(itcode)) {
                    showToast(getString(R.string.prompt_itcode));
                    break;
                }
                // Goes straight to step three; this activity is not finished, so going back
                // returns here with the fields still filled.
                Intent intent = new Intent(this, RetrievePwdActivityStepThree.class);
                intent.putExtra("name", email);
                intent.putExtra("phone", mobile);
                intent.putExtra("itcode", itcode);
                startActivity(intent);
                break;
            case R.id.dia_yes:
            case R.id.dia_no:
                // Precondition: dialog must be set, which holds once showEmailPrompt has run,
                // since only that dialog uses these ids with this listener.
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepwd_stepone);
        setTopBar(true, R.string.retrieve_pwd, -1);
        // One focus listener is shared by all three fields and is given this activity.
        RetrievePwdFocusListener focusListener = new RetrievePwdFocusListener(this);
        editUsername = (EditText) findViewById(R.id.edit_username);
        editUsername.setOnFocusChangeListener(focusListener);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editPhone.setOnFocusChangeListener(focusListener);
        editItcode = (EditText) findViewById(R.id.edit_itcode);
        editItcode.setOnFocusChangeListener(focusListener);
        iconUsername = (ImageView) findViewById(R.id.icon_username);
        iconPhone = (ImageView) findViewById(R.id.icon_phone);
        iconItcode = (ImageView) findViewById(R.id.icon_itcode);
        divideUsername = (TextView) findViewById(R.id.divide_username);
        dividePhone = (TextView) findViewById(R.id.divide_phone);
        divideItcode = (TextView) findViewById(R.id.divide_itcode);
        getItcodeButton = (Button) findViewById(R.id.view_get_itcode);
        getItcodeButton.setOnClickListener(this);
        findViewById(R.id.button_nextstep).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling a dialog that is still showing before destruction avoids leaking its window.
        if (dialog != null) {
            dialog.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
