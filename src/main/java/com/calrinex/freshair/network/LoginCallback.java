/*
 * Completes a login by reading sessionId from the reply, storing it on the ItemInfo given to
 * Api.login, making that same object the app-wide session, and then forwarding the result.
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.callback.ResultCallback;

import org.json.JSONObject;

final class LoginCallback implements ResultCallback {
    private final ResultCallback callback;
	private final ItemInfo loginInfo;

    LoginCallback(ItemInfo loginInfo, ResultCallback callback) {
        this.loginInfo = loginInfo;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            try {
            	// If jObject or sessionId is missing, the earlier session is left in place and the
            	// result becomes 9997; on success the session is published before the caller's
            	// callback runs, so buildEnvelope adds sessionId to any request that callback
            	// starts.
            	long sessionId = ((JSONObject) result.data).getJSONObject("jObject").getLong("sessionId");
                loginInfo.setSessionId(sessionId);
                FreshAirApp.getInstance().session = loginInfo;
            } catch (Exception e) {
                e.printStackTrace();
                result.resultCode = 9997;
                result.data = "Exception!";
            }
        }

        if (callback != null) {
            callback.onResult(result);
        }
    }

}
