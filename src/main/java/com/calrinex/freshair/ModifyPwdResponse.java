package com.calrinex.freshair;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.ItemInfo;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.storage.UserDao;

final class ModifyPwdResponse implements ResultCallback {
    final ModifyPwdActivity activity;

    ModifyPwdResponse(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.sendDismissProgress();
        if (result.resultCode == 9999) {
            // On success the stored user entry is updated from the session's account and password
            // with 0. After that the app exits to login.
            ItemInfo session = FreshAirApp.getInstance().session;
            UserDao.updateUser(session.getAccount(), session.getPassword(), 0);
            activity.runOnUiThread(new LogoutTask(this));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
