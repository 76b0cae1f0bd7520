/*
 * Password-recovery step that collects a host code. If the code is non-blank, it reuses the intent
 * that started this screen, retargets it at step three and adds the code as hostcode. Any extras
 * already on that intent travel along unchanged.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.InputValidator;

/**
 * 找回密码界面第二步
 */
public class RetrievePwdActivityStepTwo extends BaseActivity {
    private EditText editHostcode;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.button_nextstep:// 下一步
                String hostcode = editHostcode.getEditableText().toString();
                if (InputValidator.isBlank(hostcode)) {
                    showToast(getString(R.string.prompt_hostcode));
                    break;
                }
                // Reusing getIntent keeps every incoming extra; setClass changes only the target
                // activity.
                Intent intent = getIntent();
                intent.setClass(this, RetrievePwdActivityStepThree.class);
                intent.putExtra("hostcode", hostcode);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepwd_steptwo);
        setTopBar(true, R.string.retrieve_pwd, -1);
        editHostcode = (EditText) findViewById(R.id.edit_hostcode);
        findViewById(R.id.button_nextstep).setOnClickListener(this);
    }
}
