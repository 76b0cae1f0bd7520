/*
 * Maps a numeric result code from the server API to a user-facing message from the string
 * resources. It reads the strings through the Context returned by FreshAirApp.getInstance(), so
 * callers pass only the code.
 */
package com.calrinex.freshair.player;

import android.content.Context;

import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.R;

public final class ErrorMessages {
	
	/**
	 * Codes 0 and 2 through 16 each have their own string. Code 1 and any other value, such as -1
	 * or 99, fall through to the generic failure text.
	 */
	public static final String getErrorMessage(final int errorCode) {
		Context context = FreshAirApp.getInstance();
		String err;
		switch (errorCode) {
			case 0:
				err = context.getString(R.string.error_ok);
				break;				
			case 2:
				err = context.getString(R.string.error_email_exist);
				break;
			case 3:
				err = context.getString(R.string.error_mobile_exist);
				break;
			case 4:
				err = context.getString(R.string.error_database);
				break;
			case 5:
				err = context.getString(R.string.error_verifycode_expired);
				break;
			case 6:
				err = context.getString(R.string.error_mobile_notregist);
				break;
			case 7:
				err = context.getString(R.string.error_account_notregist);
				break;
			case 8:
				err = context.getString(R.string.error_incorrect_pwd);
				break;
			case 9:
				err = context.getString(R.string.error_account_fmt);
				break;
			case 10:
				err = context.getString(R.string.error_mobile_fmt);
				break;
			case 11:
				err = context.getString(R.string.error_invalid_session);
				break;
			case 12:
				err = context.getString(R.string.error_verifycode_intv);
				break;
			case 13:
				err = context.getString(R.string.error_house_offline);
				break;
			case 14:
				err = context.getString(R.string.error_device_offline);
				break;	
			case 15:
				err = context.getString(R.string.error_house_exists);
				break;
			case 16:
				err = context.getString(R.string.error_house_notexists);
				break;	
			// Code 1 shares the default branch, so it reads the same as any unrecognized code.
			case 1:
			default:
				err = context.getString(R.string.error_fail);
				break;
		}
		return err;
	}
}
