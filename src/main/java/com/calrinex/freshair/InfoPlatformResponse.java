/*
 * Handles a page of platform records for InfoActivity. On code 9999 it updates platformStartId and
 * maxPlatformId, persisting the maximum. It then sends a handler message whose arg2 is 1 only when
 * a newer record arrived. arg1 is always 0 here, against 1 in InfoAlarmResponse. On failure the
 * same what value goes out with no records, and the reply data is toasted.
 */
package com.calrinex.freshair;

import android.content.Context;

import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.network.ApiResult;

import java.util.ArrayList;

final class InfoPlatformResponse implements ResultCallback {
    private final boolean showToast;
    private final int messageWhat;
    final InfoActivity activity;

    InfoPlatformResponse(InfoActivity activity, int what) {
        this.activity = activity;
        // Always true, so both the empty-list toast and the failure toast show.
        this.showToast = true;
        this.messageWhat = what;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            ArrayList records = (ArrayList) result.data;
            int hasNewRecord = 0;
            int size = records.size();
            if (size > 0) {
                // The list is read as highest id first. The last entry sets
                // platformStartId, and only the first entry is compared with maxPlatformId.
                activity.platformStartId = ((AirRecord) records.get(size - 1)).getId();
                if (((AirRecord) records.get(0)).getId() > activity.maxPlatformId) {
                    hasNewRecord = 1;
                    activity.maxPlatformId = ((AirRecord) records.get(0)).getId();
                    // commit() writes synchronously. For example, a stored 40 and a first record
                    // of 42 set hasNewRecord to 1 and store 42, while a first record of 40 changes
                    // nothing.
                    activity.getApplicationContext().getSharedPreferences("smartdoor", Context.MODE_PRIVATE).edit().putLong("max_platformId", activity.maxPlatformId).commit();
                }
            } else if (showToast) {
                activity.showToast(activity.getString(R.string.no_info));
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, 0, hasNewRecord, records));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat, 0, 0, null));
            if (showToast) {
                activity.showToast(result.data.toString());
            }
        }
    }
}
