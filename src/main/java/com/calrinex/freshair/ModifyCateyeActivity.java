/*
 * Changes the password stored for a cat-eye device. onCreate finds the device packet from the
 * "cateyeId" extra through FreshAirApp.findDevice. The modify button requires a non-blank new
 * password that equals the confirm field, then parses the packet into a DeviceInfo and re-uploads
 * all its fields through Api.uploadCatEyeData. The fourth argument is replaced by the typed text,
 * and the result goes to ModifyCateyeResponse.
 */
package com.calrinex.freshair;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.model.DeviceInfo;
import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.ui.BaseActivity;

public class ModifyCateyeActivity extends BaseActivity
{
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	ImageView newPwdIcon;
	ImageView confirmPwdIcon;
	TextView newPwdDivider;
	TextView confirmPwdDivider;
	/**
	 * Looked up once in onCreate and parsed on every modify tap.
	 */
	private Packet cateye;

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.button_modify: {
				String newPwd = newPwdInput.getEditableText().toString();
				if (InputValidator.isBlank(newPwd)) {
					showToast(getString(R.string.prompt_newpwd_cateye));
				} else {
					String confirmPwd = confirmPwdInput.getEditableText().toString();
					// A blank confirm field and a mismatch produce the same toast.
					if (InputValidator.isBlank(confirmPwd) || !newPwd.equals(confirmPwd)) {
						showToast(getString(R.string.prompt_confirm_pwd));
					} else {
						showProgress(getString(R.string.waitting));
						// Reads the same field again, so pwd equals newPwd.
						String pwd = newPwdInput.getEditableText().toString();
						DeviceInfo cateyeInfo = DeviceInfo.parse(cateye);
						// Every argument except the fourth comes from the parsed DeviceInfo, so
						// the other stored device settings are sent back unchanged.
						Api.uploadCatEyeData(cateyeInfo.getDeviceId(), cateyeInfo.getUserAccount(), cateyeInfo.getDeviceAccount(), pwd, cateyeInfo.getUserPwd(), cateyeInfo.getHost(), cateyeInfo.getPort(), cateyeInfo.getEntranceDoor(), new ModifyCateyeResponse(this));
					}
				}
				break;
			}
			case R.id.topbar_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_modifycateye);
		setTopBar(true, R.string.modify_cateye, -1);
		// One focus listener instance is shared by both password fields.
		ModifyCateyeFocusListener focusListener = new ModifyCateyeFocusListener(this);
		newPwdInput = (EditText) findViewById(R.id.edit_newpwd);
		newPwdInput.setOnFocusChangeListener(focusListener);
		confirmPwdInput = (EditText) findViewById(R.id.edit_confirmnewpwd);
		confirmPwdInput.setOnFocusChangeListener(focusListener);
		newPwdIcon = (ImageView) findViewById(R.id.icon_newpwd);
		confirmPwdIcon = (ImageView) findViewById(R.id.icon_confirmnewpwd);
		newPwdDivider = (TextView) findViewById(R.id.divide_newpwd);
		confirmPwdDivider = (TextView) findViewById(R.id.divide_confirmnewpwd);
		String cateyeId = getIntent().getStringExtra("cateyeId");
		cateye = FreshAirApp.getInstance().findDevice(cateyeId);
		findViewById(R.id.button_modify).setOnClickListener(this);
	}
}
