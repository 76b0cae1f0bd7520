/*
 * Lets the user clear one of the first two houses in the app's house list. onFirstResume labels up
 * to two views, and a click stores the chosen house and opens a confirm dialog whose buttons route
 * back to onClick. Confirming sends one data item with id 103 and value 0x01 to that house's
 * serial. selectedHouse and dialog are set together on a house click and read by the dialog
 * buttons, so the yes branch depends on an earlier house click.
 */
package com.calrinex.freshair;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.NameValue;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.DialogHelper;

import java.util.ArrayList;

/**
 * 清零屋统界面
 */
public class ClearHouseActivity extends BaseActivity {

    private TextView houseOneView, houseTwoView;
    private Dialog dialog;

    /**
     * Taken from houses in onCreate. Only the first two entries get views, and each entry
     * is cast to NameValue.
     */
    private ArrayList houses;
    /**
     * Set on a house click; on confirm it also becomes FreshAirApp's currentHouse.
     */
    private NameValue selectedHouse;

    private boolean hasMultipleHouses() {
        return houses != null && houses.size() > 1;
    }

    private boolean hasHouse() {
        return houses != null && houses.size() > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clearhouse);
        setTopBar(R.string.clear_house);

        houseOneView = (TextView) findViewById(R.id.view_house1);
        houseTwoView = (TextView) findViewById(R.id.view_house2);
        houseOneView.setOnClickListener(this);
        houseTwoView.setOnClickListener(this);

        houses = FreshAirApp.getInstance().houses;
    }

    /**
     * Views for missing houses keep their layout text; with one house, only the first view is
     * labelled.
     */
    @Override
    public final void onFirstResume() {
        if (hasHouse()) {
            NameValue house = (NameValue) houses.get(0);
            Drawable icon = this.getResources().getDrawable(R.drawable.ic_house_bind);
            // getValue is the label shown here; getName is sent as the serial on confirm.
            houseOneView.setText(getString(R.string.click_clear) + house.getValue());
            houseOneView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        if (hasMultipleHouses()) {
            NameValue house = (NameValue) houses.get(1);
            Drawable icon = this.getResources().getDrawable(R.drawable.ic_house_bind);
            houseTwoView.setText(getString(R.string.click_clear) + house.getValue());
            houseTwoView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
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
                    // This activity is passed as the listener, so dia_yes and dia_no clicks arrive
                    // back in this switch.
                    dialog = DialogHelper.showCommonDialog(this, null, getString(R.string.prompt_clear_house), this);
                } else {
                    showToast(getString(R.string.no_house));
                }
                break;
            case R.id.view_house2:
                if (hasMultipleHouses()) {
                    selectedHouse = (NameValue) houses.get(1);
                    dialog = DialogHelper.showCommonDialog(this, null, getString(R.string.prompt_clear_house), this);
                } else {
                    showToast(getString(R.string.no_house));
                }
                break;
            case R.id.dia_yes:
                dialog.cancel();
                String serial = selectedHouse.getName();
                // currentHouse switches to the selected house before the request is sent, whatever
                // its outcome.
                FreshAirApp.getInstance().currentHouse = selectedHouse;
                showProgress(getString(R.string.waitting));
                byte[] values = {0x01};
                DataItem clearAll = new DataItem((byte) 103, values);
                Api.sendDeviceData(serial, new DataItem[]{clearAll}, new ClearHouseCallback(this));
                break;
            case R.id.dia_no:
                dialog.cancel();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a dialog still open at destroy time; dialog holds the last one shown.
        if (dialog != null) {
            dialog.cancel();
        }
        super.onDestroy();
    }

}
