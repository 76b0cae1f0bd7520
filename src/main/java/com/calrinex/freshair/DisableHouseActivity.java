/*
 * Lets the user remove one of the first two houses in the app-wide list, each removal guarded by a
 * password. onCreate binds the two house views and takes the list. onFirstResume labels the views
 * and opens a warning dialog. Tapping a house stores it in selectedHouse and opens a password
 * dialog. Both dialogs use the same ok and cancel ids and route to onClick, where dialogStep (1
 * for password, 2 for warning) tells which dialog is open. A confirmed password is MD5-hashed and
 * sent with the house name to Api.bindGateway, and DisableHouseCallback handles the reply.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinex.freshair.model.NameValue;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.DialogHelper;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class DisableHouseActivity extends BaseActivity {

    /**
     * Holds NameValue entries. It is the same list object as FreshAirApp.houses, so
     * removeHouse also changes the app-wide list.
     */
    ArrayList houses;

    /**
     * 对话框步骤.
     */
    private int dialogStep;

    /**
     * Views for entries 0 and 1 of houses; only these two are shown, so entries past index 1 can't
     * be picked here.
     */
    private TextView houseOneView;
    private TextView houseTwoView;
    /**
     * The last dialog built is kept so that onClick can read its input and onDestroy can cancel
     * it.
     */
    private Dialog inputDialog;
    private Dialog warningDialog;
    /**
     * Set by a house tap before the password dialog opens; its name is what Api.bindGateway
     * receives.
     */
    NameValue selectedHouse;

    /**
     * 从主机列表中移除名称匹配的主机.
     */
    static void removeHouse(DisableHouseActivity activity, String name) {
        // Matches on getName ignoring case and drops only the first match; returning right after
        // list.remove avoids calling next on an iterator whose list changed underneath it.
        // Example: with names A1, b2, B2 and name "B2", only b2 goes. A null or empty list, or no
        // match, leaves the list as it is.
        if (activity.houses != null && activity.houses.size() > 0) {
            Iterator iterator = activity.houses.iterator();
            while (iterator.hasNext()) {
                NameValue house = (NameValue) iterator.next();
                if (house.getName().equalsIgnoreCase(name)) {
                    activity.houses.remove(house);
                    return;
                }
            }
        }
    }

    /**
     * 是否有主机.
     */
    private boolean hasHouse() {
        return houses != null && houses.size() > 0;
    }

    /**
     * 是否有多个主机.
     */
    private boolean hasMultipleHouses() {
        return houses != null && houses.size() > 1;
    }

    private void showInputDialog() {
        // Marks the password dialog as the open one, so ok and cancel in onClick act on
        // inputDialog.
        dialogStep = 1;
        String title = getString(R.string.input_pwd);
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches don't close it; only the ok and cancel buttons do, through
        // onClick.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dia_input, null);
        TextView titleView = (TextView) v.findViewById(R.id.dia_title);
        if (!InputValidator.isBlank(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        EditText passwordEdit = (EditText) v.findViewById(R.id.edit_input);
        passwordEdit.setHint("");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        v.findViewById(R.id.dia_ok).setOnClickListener(this);
        v.findViewById(R.id.dia_cancel).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.show();
        DialogHelper.adjustDialogWidth(this, dialog);
        inputDialog = dialog;
    }

    @Override
    public final void onFirstResume() {
        // Index 0 fills houseOneView and index 1 fills houseTwoView, each with the delete_house
        // text plus the house value; a view with no house keeps its layout text. Example: a
        // one-house list labels only the first view.
        if (hasHouse()) {
            NameValue house = (NameValue) houses.get(0);
            Drawable top = getResources().getDrawable(R.drawable.ic_house_delete);
            houseOneView.setText(getString(R.string.delete_house) + house.getValue());
            houseOneView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
        if (hasMultipleHouses()) {
            NameValue house = (NameValue) houses.get(1);
            Drawable top = getResources().getDrawable(R.drawable.ic_house_delete);
            houseTwoView.setText(getString(R.string.delete_house) + house.getValue());
            houseTwoView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
        // The warning opens on every first resume, before any house is picked; its ok only closes
        // it, and its cancel also leaves the screen.
        dialogStep = 2;
        String title = getString(R.string.prompt_disable_host_code);
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dia_warning, null);
        TextView contentView = (TextView) v.findViewById(R.id.dia_content);
        contentView.setText(title);
        v.findViewById(R.id.dia_ok).setOnClickListener(this);
        v.findViewById(R.id.dia_cancel).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.show();
        DialogHelper.adjustDialogWidth(this, dialog);
        warningDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.view_house1:
                if (hasHouse()) {
                    selectedHouse = (NameValue) houses.get(0);
                    showInputDialog();
                } else {
                    showToast(getString(R.string.no_house));
                }
                break;
            case R.id.view_house2:
                if (hasMultipleHouses()) {
                    selectedHouse = (NameValue) houses.get(1);
                    showInputDialog();
                } else {
                    showToast(getString(R.string.no_house));
                }
                break;
            case R.id.dia_ok:
                if (dialogStep == 1) {
                    EditText passwordEdit = (EditText) inputDialog.findViewById(R.id.edit_input);
                    String password = passwordEdit.getText().toString();
                    // Blank input keeps the dialog open and repeats the prompt as a toast.
                    if (InputValidator.isBlank(password)) {
                        showToast(getString(R.string.input_pwd));
                    } else {
                        inputDialog.cancel();
                        showProgress(getString(R.string.waitting));
                        // Only the MD5 of the UTF-8 password goes to the server, along with the
                        // selected house's name.
                        password = Md5Utils.md5(password, "UTF-8");
                        Api.bindGateway(selectedHouse.getName(), password, new DisableHouseCallback(this));
                    }
                } else {
                    warningDialog.cancel();
                }
                break;
            case R.id.dia_cancel:
                // Leaving the password dialog keeps the screen; leaving the warning also finishes
                // the activity.
                if (dialogStep == 1) {
                    inputDialog.cancel();
                } else {
                    warningDialog.cancel();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disablehouse);
        setTopBar(R.string.disable_house);
        houseOneView = (TextView) findViewById(R.id.view_house1);
        houseTwoView = (TextView) findViewById(R.id.view_house2);
        houseOneView.setOnClickListener(this);
        houseTwoView.setOnClickListener(this);
        houses = FreshAirApp.getInstance().houses;
    }

    @Override
    protected void onDestroy() {
        // Cancels any dialog still showing so it isn't left attached to a destroyed window.
        if (inputDialog != null) {
            inputDialog.cancel();
        }
        if (warningDialog != null) {
            warningDialog.cancel();
        }
        super.onDestroy();
    }

}
