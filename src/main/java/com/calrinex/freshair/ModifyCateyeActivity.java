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
	private Packet cateye;

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.button_modify: {
				String s = newPwdInput.getEditableText().toString();
				if (InputValidator.isBlank(s)) {
					showToast(getString(R.string.prompt_newpwd_cateye));
				} else {
					String s1 = confirmPwdInput.getEditableText().toString();
					if (InputValidator.isBlank(s1) || !s.equals(s1)) {
						showToast(getString(R.string.prompt_confirm_pwd));
					} else {
						showProgress(getString(R.string.waitting));
						String s2 = newPwdInput.getEditableText().toString();
						DeviceInfo deviceinfo = DeviceInfo.parse(cateye);
						Api.uploadCatEyeData(deviceinfo.getDeviceId(), deviceinfo.getUserAccount(), deviceinfo.getDeviceAccount(), s2, deviceinfo.getUserPwd(), deviceinfo.getHost(), deviceinfo.getPort(), deviceinfo.getEntranceDoor(), new ModifyCateyeResponse(this));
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
		ModifyCateyeFocusListener modifycateyefocuslistener = new ModifyCateyeFocusListener(this);
		newPwdInput = (EditText) findViewById(R.id.edit_newpwd);
		newPwdInput.setOnFocusChangeListener(modifycateyefocuslistener);
		confirmPwdInput = (EditText) findViewById(R.id.edit_confirmnewpwd);
		confirmPwdInput.setOnFocusChangeListener(modifycateyefocuslistener);
		newPwdIcon = (ImageView) findViewById(R.id.icon_newpwd);
		confirmPwdIcon = (ImageView) findViewById(R.id.icon_confirmnewpwd);
		newPwdDivider = (TextView) findViewById(R.id.divide_newpwd);
		confirmPwdDivider = (TextView) findViewById(R.id.divide_confirmnewpwd);
		String s = getIntent().getStringExtra("cateyeId");
		cateye = FreshAirApp.getInstance().findDevice(s);
		findViewById(R.id.button_modify).setOnClickListener(this);
	}
}
