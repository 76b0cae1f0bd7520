/*
 * Holds the dialog, context and Station passed in by DialogHelper, and turns a click into closing
 * the dialog plus, for the ok button, an ACTION_VIEW launch of the Station's URL.
 */
package com.calrinex.freshair.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrinex.freshair.R;
import com.calrinex.freshair.model.Station;

final class UpdateClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;
    private final Station updateInfo;

    UpdateClickListener(Dialog updateDialog, Station updateInfo, Context context) {
        this.dialog = updateDialog;
        this.updateInfo = updateInfo;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        switch (view.getId()) {
            case R.id.dia_ok:
                // A null URL, or a launch that throws, is dropped here, so the click only leaves
                // the dialog closed.
                try {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(updateInfo.getUrl()));
                    context.startActivity(i);
                } catch (Exception e) {
                }
                break;
        }
    }
}
