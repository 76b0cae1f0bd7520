/*
 * Validates the old password, a new password and its repeat, then asks for confirmation in a
 * dialog before changing the password. After the user confirms, the old and new values are each
 * replaced by their MD5 digests and sent through Api.changePassword, and ModifyPwdResponse
 * receives the result. The activity is the click listener for the modify button and for the
 * dialog's yes and no buttons. onDestroy cancels any dialog still held.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.ui.BaseActivity;

public class ModifyPwdActivity extends BaseActivity {
    ImageView oldPwdIcon, newPwdIcon, confirmPwdIcon;
    TextView oldPwdDivider, newPwdDivider, confirmPwdDivider;
    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    /**
     * Null until all three fields pass validation; the dia_yes and dia_no branches close it.
     */
    private Dialog confirmDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.button_modify:
                // Checks run in the order old, new, confirm; each value must be non-blank and at
                // least six characters, and the first failure chooses the toast. For example, old
                // 'secret1', new 'abcdef' and confirm 'abcdeg' pass the length checks but fail the
                // equality test, so the confirm prompt shows.
                String oldPwd = oldPwdEdit.getEditableText().toString();
                if (InputValidator.isBlank(oldPwd) || oldPwd.length() < 6) {
                    showToast(getString(R.string.prompt_oldpwd));
                } else {
                    String newPwd = newPwdEdit.getEditableText().toString();
                    if (InputValidator.isBlank(newPwd) || newPwd.length() < 6) {
                        showToast(getString(R.string.prompt_newpwd));
                    } else {
                        String confirmPwd = confirmPwdEdit.getEditableText().toString();
                        // The repeat must equal the new password exactly under String.equals, so
                        // case and trailing spaces both count.
                        if (InputValidator.isBlank(confirmPwd) || confirmPwd.length() < 6
                                || !newPwd.equals(confirmPwd)) {
                            showToast(getString(R.string.prompt_confirm_pwd));
                        } else {
                            // Passing this as the listener sends the dialog's dia_yes and dia_no
                            // clicks back into this switch.
                            confirmDialog = DialogHelper.showCommonDialog(this, null, getString(R.string.prompt_modify), this);
                        }
                    }
                }
                break;
            case R.id.dia_yes:
                confirmDialog.cancel();

                // Both values are read again at confirmation time and hashed separately as UTF-8,
                // so the request carries the two digests rather than the typed text.
                String oldPass = oldPwdEdit.getEditableText().toString();
                String newPass = newPwdEdit.getEditableText().toString();
                oldPass = Md5Utils.md5(oldPass, "UTF-8");
                newPass = Md5Utils.md5(newPass, "UTF-8");

                showProgress(getString(R.string.waitting));
                // ModifyPwdResponse is given this activity along with the call's result.
                Api.changePassword(oldPass, newPass, new ModifyPwdResponse(this));
                break;
            case R.id.dia_no:
                confirmDialog.cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);

        setTopBar(true, R.string.modify_pwd, -1);
        // One ModifyPwdFocusListener, given this activity, is shared by all three password fields.
        ModifyPwdFocusListener focusListener = new ModifyPwdFocusListener(this);
        oldPwdEdit = (EditText) findViewById(R.id.edit_oldpwd);
        oldPwdEdit.setOnFocusChangeListener(focusListener);
        newPwdEdit = (EditText) findViewById(R.id.edit_newpwd);
        newPwdEdit.setOnFocusChangeListener(focusListener);
        confirmPwdEdit = (EditText) findViewById(R.id.edit_confirmnewpwd);
        confirmPwdEdit.setOnFocusChangeListener(focusListener);
        oldPwdIcon = (ImageView) findViewById(R.id.icon_oldpwd);
        newPwdIcon = (ImageView) findViewById(R.id.icon_newpwd);
        confirmPwdIcon = (ImageView) findViewById(R.id.icon_confirmnewpwd);
        oldPwdDivider = (TextView) findViewById(R.id.divide_oldpwd);
        newPwdDivider = (TextView) findViewById(R.id.divide_newpwd);
        confirmPwdDivider = (TextView) findViewById(R.id.divide_confirmnewpwd);
        findViewById(R.id.button_modify).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the confirmation dialog if one was ever created so it does not outlive the
        // activity.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        super.onDestroy();
    }
}
