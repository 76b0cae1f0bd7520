/*
 * Stand-in for the QR code scanner activity com.qrcode.zxing.QRCodeCaptureActivity. This is a
 * stand-in: there is no camera; the user types the code and taps OK, which returns RESULT_OK with
 * the String extra "result". Back returns RESULT_CANCELED. The screen is built in code.
 */
package com.qrcode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class QRCodeCaptureActivity extends Activity implements View.OnClickListener {

    /** Ids of the code field and the OK button. */
    public static final int ID_CODE = 1;
    public static final int ID_OK = 2;

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        codeEdit = new EditText(this);
        codeEdit.setId(ID_CODE);
        codeEdit.setSingleLine(true);
        codeEdit.setHint("Code");
        root.addView(codeEdit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setId(ID_OK);
        ok.setText("OK");
        ok.setOnClickListener(this);
        root.addView(ok, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("result", codeEdit.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
