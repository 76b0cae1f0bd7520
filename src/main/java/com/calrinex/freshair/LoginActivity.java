/*
 * Signs the user in from an account and password form. onFirstResume fills the account from the
 * "userName" extra, or else from the latest stored user; a stored flag of 2 also fills the stored
 * password, ticks auto-login and logs in at once unless the "nologin" extra is true. The login
 * button checks both fields, MD5-hashes the password unless it matches the stored value, and calls
 * Api.login with a LoginResponse. saveCredentials writes an ItemInfo through UserDao.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.InputValidator;
import com.calrinex.freshair.player.Md5Utils;
import com.calrinex.freshair.storage.UserDao;
import com.calrinex.freshair.ui.BaseActivity;

public class LoginActivity extends BaseActivity
{
	ImageView accountIcon;
	ImageView passwordIcon;
	TextView accountDivider;
	TextView passwordDivider;
	private EditText accountInput;
	private EditText passwordInput;
	private CheckBox autoLoginBox;
	/**
	 * Loaded only when no userName extra is given, so with the extra it stays null and a typed
	 * password is always hashed.
	 */
	private ItemInfo savedCredentials;

	/**
	 * Stores account, password and flag exactly as held in the ItemInfo.
	 */
	static void saveCredentials(ItemInfo itemInfo)
	{
		UserDao.saveUser(itemInfo.getAccount(), itemInfo.getPassword(), itemInfo.getFlag());
	}

	/**
	 * Shows progress, then hands the credentials to Api.login; LoginResponse receives the same
	 * ItemInfo.
	 */
	private void doLogin(ItemInfo itemInfo)
	{
		showProgress(getString(R.string.waitting));
		Api.login(itemInfo, new LoginResponse(this, itemInfo));
	}

	@Override
	public final void onFirstResume()
	{
		String userName = getIntent().getStringExtra("userName");
		boolean noLogin = getIntent().getBooleanExtra("nologin", false);
		if (InputValidator.isBlank(userName))
		{
			savedCredentials = UserDao.getLatestUser();
			if (savedCredentials != null)
			{
				accountInput.setText(savedCredentials.getAccount());
				// Flag 2 matches what onClick writes when auto-login is ticked; 0 is written
				// otherwise.
				if (savedCredentials.getFlag() == 2)
				{
					passwordInput.setText(savedCredentials.getPassword());
					autoLoginBox.setChecked(true);
					// The stored password is passed as is, without hashing again.
					if (!noLogin)
						doLogin(savedCredentials);
				} else
				{
					autoLoginBox.setChecked(false);
				}
			}
		} else
		{
			accountInput.setText(userName);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.button_login: {
				String account = accountInput.getText().toString();
				if (InputValidator.isBlank(account)) {
					showToast(getString(R.string.prompt_account));
				} else {
					String pwd = passwordInput.getText().toString();
					if (InputValidator.isBlank(pwd)) {
						showToast(getString(R.string.prompt_userpwd));
					} else {
						int autoLoginFlag;
						if (autoLoginBox.isChecked()) {
							autoLoginFlag = 2;
						} else {
							autoLoginFlag = 0;
						}
						// a stored 16-character hash shown in the field is reused as is
						if (savedCredentials != null && savedCredentials.getPassword() != null && savedCredentials.getPassword().startsWith(pwd) && pwd.length() == 16) {
							// Because of the startsWith test and the 16-character length, the
							// field must hold the first 16 characters of the stored value; a typed
							// password of any other length always goes through md5.
							pwd = savedCredentials.getPassword();
						} else {
							// Hashes the plain password with its UTF-8 bytes before sending.
							pwd = Md5Utils.md5(pwd, "UTF-8");
						}
						doLogin(new ItemInfo(account, pwd, autoLoginFlag));
					}
				}

				break;
			}
			case R.id.view_fogretpwd:
				startActivity(new Intent(this, RetrievePwdActivityStepOne.class));
				break;
			case R.id.topbar_action:
				startActivity(new Intent(this, RegisterActivity.class));
		}

	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_login);
		setTopBar(false, R.string.user_login, R.string.regist);
		accountIcon = (ImageView) findViewById(R.id.icon_useraccount);
		passwordIcon = (ImageView) findViewById(R.id.icon_userpwd);
		accountInput = (EditText) findViewById(R.id.edit_useraccount);
		passwordInput = (EditText) findViewById(R.id.edit_userpwd);
		accountDivider = (TextView) findViewById(R.id.divide_username);
		passwordDivider = (TextView) findViewById(R.id.divide_userpwd);
		accountInput.setOnFocusChangeListener(new LoginFocusListener(this));
		passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		findViewById(R.id.button_login).setOnClickListener(this);
		autoLoginBox = (CheckBox) findViewById(R.id.check_autologin);
		TextView forgetPwdView = (TextView) findViewById(R.id.view_fogretpwd);
		// Underlines the forgot-password link text.
		forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdView.setOnClickListener(this);
	}
}
