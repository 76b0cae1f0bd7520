/*
 * Handles a page of alarm records for InfoActivity. On code 9999 it updates the paging start id
 * and the newest-seen id, persisting the latter. It then sends the handler a message with arg1 1
 * and with arg2 set to 1 only when a newer record arrived. On failure it sends the same what value
 * with arg2 0 and no records. The showToast flag governs only the toasts.
 */
package com.calrinex.freshair;

import android.content.Context;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.network.ApiResult;

import java.util.ArrayList;

final class InfoAlarmResponse implements ResultCallback {
    private final boolean showToast;
    private final int messageWhat;
    final InfoActivity activity;

    InfoAlarmResponse(InfoActivity activity, boolean toast, int what) {
        this.activity = activity;
        this.showToast = toast;
        this.messageWhat = what;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            ArrayList records = (ArrayList) result.data;
            int hasNewRecord = 0;
            int size = records.size();
            if (size > 0) {
                // The list is read as highest id first. The last entry sets alarmStartId,
                // and only the first entry is compared with maxAlarmId.
                activity.alarmStartId = ((AirRecord) records.get(size - 1)).getId();
                if (((AirRecord) records.get(0)).getId() > activity.maxAlarmId) {
                    hasNewRecord = 1;
                    activity.maxAlarmId = ((AirRecord) records.get(0)).getId();
                    // commit() writes synchronously. For example, a stored maximum of 40 and a
                    // first record of 42 set hasNewRecord to 1 and store 42.
                    activity.getApplicationContext().getSharedPreferences("smartdoor", Context.MODE_PRIVATE).edit().putLong("max_alarmId", activity.maxAlarmId).commit();
                }
            } else if (showToast) {
                activity.showToast(activity.getString(R.string.no_info));
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, 1, hasNewRecord, records));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, 1, 0, null));
            if (showToast) {
                activity.showToast(result.data.toString());
            }
        }
    }
}
