/*
 * Registers a new account from an e-mail-style username, a phone number, a verification code, a
 * password and its repeat, gated by an agreement checkbox. submitRegister checks these in order
 * and opens the agreement dialog if the box is unticked. Otherwise it sends the MD5 of the
 * password with the other fields to Api.register, handing the phone and the digest to
 * RegisterRequestCallback. The static login and saveAccount pass an ItemInfo to Api.login and
 * store its account, password and flag through UserDao. Two timers run separately: one starts
 * after a code request, the other when the dialog opens with the box unticked; onDestroy cancels
 * both.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.storage.UserDao;
import com.calrinex.freshair.ui.BaseActivity;

public class RegisterActivity extends BaseActivity {
    ImageView usernameIcon, phoneIcon, itcodeIcon, pwdIcon, confirmPwdIcon;
    /**
     * Code-button timer, set by startItcodeCountDown and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    TextView usernameDivider, phoneDivider, itcodeDivider, pwdDivider, confirmPwdDivider;
    Button getItcodeButton, agreeButton;
    private EditText usernameEdit, phoneEdit, itcodeEdit, pwdEdit, confirmPwdEdit;
    private CheckBox agreeCheckBox;
    /**
     * Built on the first call to showAgreement and reused by later calls.
     */
    private Dialog agreementDialog;
    /**
     * Started only when the agreement dialog opens with the box unticked; it is cancelled when the
     * user agrees, refuses or leaves the activity.
     */
    private CountDownTimer agreementCountDownTimer;

    static void login(RegisterActivity activity, ItemInfo info) {
        // RegisterResultCallback receives both the activity and the same ItemInfo that is passed
        // to Api.login.
        Api.login(info, new RegisterResultCallback(activity, info));
    }

    static void saveAccount(ItemInfo info) {
        // Stores the password exactly as the ItemInfo holds it.
        UserDao.saveUser(info.getAccount(), info.getPassword(), info.getFlag());
    }

    private void submitRegister() {
        String username = usernameEdit.getEditableText().toString();
        // A blank username and a malformed one get the same e-mail-format toast.
        if (InputValidator.isBlank(username)) {
            showToast(getString(R.string.prompt_email_format));
        } else if (!InputValidator.matches(username, "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$")) {
            showToast(getString(R.string.prompt_email_format));
        } else {
            String phone = phoneEdit.getEditableText().toString();
            if (!InputValidator.isPhoneNumber(phone)) {
                showToast(getString(R.string.prompt_mophone));
            } else {
                String itcode = itcodeEdit.getEditableText().toString();
                if (InputValidator.isBlank(itcode)) {
                    showToast(getString(R.string.prompt_itcode));
                } else {
                    String pwd = pwdEdit.getEditableText().toString();
                    // The password must be non-blank and at least six characters; the repeat must
                    // meet the same rule and equal it exactly.
                    if (InputValidator.isBlank(pwd) || pwd.length() < 6) {
                        showToast(getString(R.string.prompt_pwd));
                    } else {
                        String confirmPwd = confirmPwdEdit.getEditableText().toString();
                        if (InputValidator.isBlank(confirmPwd) || confirmPwd.length() < 6
                                || !pwd.equals(confirmPwd)) {
                            showToast(getString(R.string.prompt_confirm_pwd));
                        } else {
                            // The checkbox is consulted only after every field passes. If it is
                            // unticked, the agreement dialog opens instead of the request being
                            // sent, and agreeing there calls submitRegister again.
                            if (agreeCheckBox.isChecked()) {
                                showProgress(getString(R.string.waitting));
                                // The password variable is replaced by its digest, so both
                                // Api.register and RegisterRequestCallback receive the digest
                                // rather than the typed text.
                                pwd = Md5Utils.md5(pwd, "UTF-8");
                                Api.register(username, phone, pwd, itcode, new RegisterRequestCallback(this, phone, pwd));
                            } else {
                                showAgreement();
                            }
                        }
                    }
                }
            }
        }
    }

    private void showAgreement() {
        // The first call inflates the dialog, wires its agree and refuse buttons to this activity
        // and loads agreement.txt from the assets into the WebView. Because the dialog can't be
        // dismissed by back or by an outside touch, the user must press one of those two buttons.
        if (agreementDialog == null) {
            agreementDialog = new Dialog(this, R.style.Dialog);
            agreementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            agreementDialog.setCancelable(false);
            agreementDialog.setCanceledOnTouchOutside(false);
            View layout = getLayoutInflater()
                    .inflate(R.layout.dia_agreement, null);
            agreeButton = (Button) layout.findViewById(R.id.button_agree);
            agreeButton.setOnClickListener(this);
            layout.findViewById(R.id.button_refuse).setOnClickListener(this);

            WebView wv = (WebView) layout.findViewById(R.id.view_web);
            wv.getSettings().setDefaultTextEncodingName("UTF-8");
            wv.loadUrl("file:///android_asset/agreement.txt");

            agreementDialog.setContentView(layout);
        }

        // Runs on every call: a ticked box enables the agree button at once, while an unticked box
        // disables and greys it and starts a RegisterRetryCountdown given the agree text.
        if (agreeCheckBox.isChecked()) {
            agreeButton.setText(R.string.agree_regist);
            agreeButton.setBackgroundResource(R.drawable.bg_def);
            agreeButton.setEnabled(true);
        } else {
            agreeButton.setEnabled(false);
            agreeButton.setBackgroundResource(R.drawable.bg_gray);
            String prompt = getString(R.string.agree_regist);
            // Each unticked call creates a new timer, and the field then refers only to that
            // newest one.
            agreementCountDownTimer = new RegisterRetryCountdown(this, prompt);
            agreementCountDownTimer.start();
        }

        // The width adjustment runs only after show(), and only when the dialog was not already
        // visible.
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
            DialogHelper.adjustDialogWidth(this, agreementDialog);
        }
    }

    // Disables the verification code button and starts its countdown
    static void startItcodeCountDown(RegisterActivity activity) {
        activity.getItcodeButton.setEnabled(false);
        activity.getItcodeButton.setTextColor(activity.getResources().getColor(R.color.font_gray));
        String suffix = activity.getString(R.string.second);
        // Keeping the timer in countDownTimer lets onDestroy cancel it.
        activity.countDownTimer = new RegisterCodeCountdown(activity, suffix);
        activity.countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.view_get_itcode:
                String phone = phoneEdit.getEditableText().toString();
                if (InputValidator.isPhoneNumber(phone)) {
                    showProgress(getString(R.string.waitting));
                    // The null argument and the value 1 are passed to Api.requestVerifyCode as
                    // they stand; RegisterOkCallback is given this activity and receives the
                    // outcome.
                    Api.requestVerifyCode(phone, null, 1, new RegisterOkCallback(this));
                } else {
                    showToast(getString(R.string.prompt_mophone));
                }
                break;
            case R.id.view_agreement:
                showAgreement();
                break;
            case R.id.button_regist:
                submitRegister();
                break;
            case R.id.button_agree:
                // Agreeing ticks the box first, so the submitRegister call below passes the
                // checkbox test and sends the request if the fields are still valid.
                agreeCheckBox.setChecked(true);
                agreementDialog.cancel();
                if (agreementCountDownTimer != null) {
                    agreementCountDownTimer.cancel();
                }
                submitRegister();
                break;
            case R.id.button_refuse:
                // Refusing unticks the box and closes the dialog without submitting anything.
                agreeCheckBox.setChecked(false);
                agreementDialog.cancel();
                if (agreementCountDownTimer != null) {
                    agreementCountDownTimer.cancel();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setTopBar(true, R.string.new_user, -1);
        // One RegisterFocusListener, given this activity, is shared by all five input fields.
        RegisterFocusListener focusListener = new RegisterFocusListener(this);
        usernameEdit = (EditText) findViewById(R.id.edit_username);
        usernameEdit.setOnFocusChangeListener(focusListener);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        phoneEdit.setOnFocusChangeListener(focusListener);
        itcodeEdit = (EditText) findViewById(R.id.edit_itcode);
        itcodeEdit.setOnFocusChangeListener(focusListener);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        pwdEdit.setOnFocusChangeListener(focusListener);
        confirmPwdEdit = (EditText) findViewById(R.id.edit_confirm_pwd);
        confirmPwdEdit.setOnFocusChangeListener(focusListener);
        usernameIcon = (ImageView) findViewById(R.id.icon_username);
        phoneIcon = (ImageView) findViewById(R.id.icon_phone);
        itcodeIcon = (ImageView) findViewById(R.id.icon_itcode);
        pwdIcon = (ImageView) findViewById(R.id.icon_userpwd);
        confirmPwdIcon = (ImageView) findViewById(R.id.icon_confirmpwd);
        usernameDivider = (TextView) findViewById(R.id.divide_username);
        phoneDivider = (TextView) findViewById(R.id.divide_phone);
        itcodeDivider = (TextView) findViewById(R.id.divide_itcode);
        pwdDivider = (TextView) findViewById(R.id.divide_pwd);
        confirmPwdDivider = (TextView) findViewById(R.id.divide_confirmpwd);
        getItcodeButton = (Button) findViewById(R.id.view_get_itcode);
        getItcodeButton.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.view_agreement);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(this);
        findViewById(R.id.button_regist).setOnClickListener(this);
        // The checkbox has no listener of its own; submitRegister and showAgreement read its
        // state, and the agree and refuse buttons set it.
        agreeCheckBox = (CheckBox) findViewById(R.id.check_agreement);
    }

    @Override
    protected void onDestroy() {
        // Either timer may never have been started, in which case its field is still null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (agreementCountDownTimer != null) {
            agreementCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
