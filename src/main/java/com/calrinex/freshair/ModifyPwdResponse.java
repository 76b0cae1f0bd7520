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
            // On success the stored user entry is updated from the snapshot's title and subtitle
            // with 0. After that the app exits to login.
            ItemInfo session = FreshAirApp.getInstance().snapshot;
            UserDao.updateUser(session.getTitle(), session.getSubtitle(), 0);
            activity.runOnUiThread(new LogoutTask(this));
        } else {
            activity.showToast(result.data.toString());
        }
    }
}
