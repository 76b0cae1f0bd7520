/*
 * Receives the house device list. On code 9999 it stores the data as the app's device list, then
 * notifies the registered data listener only while the app is running. Other codes leave the
 * previous list untouched.
 */
package com.calrinex.freshair;

import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

/**
 * 设备列表更新回调
 */
final class HouseListCallback implements ResultCallback {
    final FreshAirApp app;

    HouseListCallback(FreshAirApp freshAirApp) {
        app = freshAirApp;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            app.devices = (ArrayList) result.data;
            // 更新设备列表
            if (app.running && app.dataListener != null) {
                app.dataListener.onDataLoaded(app.devices);
            }
        }
    }
}
