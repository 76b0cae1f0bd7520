/*
 * Collects free-text feedback and sends it. A blank entry only shows a prompt; otherwise a
 * progress indicator is shown and Api.sendFeedback is called with a FeedbackCallback bound to this
 * screen.
 */
package com.calrinex.freshair;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity {
	
	private EditText feedbackEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTopBar(true, R.string.feedback, -1);
		
		feedbackEdit = (EditText) findViewById(R.id.edit_feedback);
		
		// Only the send button is registered here, yet onClick also handles the top bar back id.
		findViewById(R.id.button_send).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.topbar_back:
			finish();
			break;
		
		case R.id.button_send:
			String content = feedbackEdit.getText().toString();
			if(InputValidator.isBlank(content)){
				showToast(getString(R.string.prompt_feedback));
			}
			else{
				showProgress(getString(R.string.waitting));
				
				Api.sendFeedback(content, new FeedbackCallback(this));
			}
			break;
		}
	}
}
