/*
 * Builds two modal dialogs with the Dialog style and no title. One shows a Station's update
 * details and can open its getUrl(); the other is a general yes/no message box whose buttons share
 * the caller's listener. Both refuse the back key and outside taps, show themselves, widen the
 * window to 90% of the screen through adjustDialogWidth, and return the dialog to the caller.
 */
package com.calrinex.freshair.player;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrinex.freshair.R;
import com.calrinex.freshair.model.Station;

public final class DialogHelper {

    /**
     * updateInfo must not be null; its fields are appended to localized prefixes, so a null field
     * shows as the text null.
     */
    public static Dialog showUpdateDialog(Context context, Station updateInfo) {
        Dialog updateDialog = new Dialog(context, R.style.Dialog);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        // Inflating with a null root drops the root layout's own layout parameters, so the final
        // width comes only from adjustDialogWidth.
        View view = LayoutInflater.from(context).inflate(R.layout.dia_version, null);
        ((TextView) view.findViewById(R.id.dia_name)).setText(context.getString(R.string.version_name) + updateInfo.getName());
        TextView textView = (TextView) view.findViewById(R.id.dia_content);
        textView.setMinLines(1);
        // dia_content shows getContent(), and dia_date shows getDate().
        textView.setText(context.getString(R.string.update_content) + updateInfo.getContent());
        ((TextView) view.findViewById(R.id.dia_date)).setText(context.getString(R.string.update_date) + updateInfo.getDate());
        ((TextView) view.findViewById(R.id.dia_ok)).setText(context.getString(R.string.update));
        // One listener serves both buttons. It cancels the dialog every time, and only dia_ok
        // opens getUrl().
        UpdateClickListener clickListener = new UpdateClickListener(updateDialog, updateInfo, context);
        view.findViewById(R.id.dia_ok).setOnClickListener(clickListener);
        view.findViewById(R.id.dia_cancel).setOnClickListener(clickListener);
        updateDialog.setContentView(view);
        updateDialog.show();
        DialogHelper.adjustDialogWidth(context, updateDialog);
        return updateDialog;
    }

    /**
     * Both buttons get the same listener, which must tell dia_yes from dia_no by view id and
     * dismiss the returned dialog itself, since nothing here closes it.
     */
    public static Dialog showCommonDialog(Context context, String title, String msg, View.OnClickListener click) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dia_common, null);
        TextView dia_title = (TextView) view.findViewById(R.id.dia_title);
        // The title is only made visible when it is not blank; otherwise it keeps the visibility
        // the dia_common layout gives it.
        if (!InputValidator.isBlank(title)) {
            dia_title.setVisibility(View.VISIBLE);
            dia_title.setText(title);
        }
        ((TextView) view.findViewById(R.id.dia_content)).setText(msg);
        view.findViewById(R.id.dia_yes).setOnClickListener(click);
        view.findViewById(R.id.dia_no).setOnClickListener(click);
        dialog.setContentView(view);
        dialog.show();
        DialogHelper.adjustDialogWidth(context, dialog);
        return dialog;
    }

    public static void adjustDialogWidth(Context context, Dialog dialog) {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast truncates: on a screen 1080 pixels wide, the dialog becomes 972 pixels wide,
        // and its height wraps the content.
        lp.width = (int) (dm.widthPixels * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

}
