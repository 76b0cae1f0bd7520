package com.calrinex.freshair.callback;

import android.view.View;

/**
 * 事件回调监听器
 */
public interface ViewEventListener {

    /**
     * 事件回调
     *
     * @param view ：需要监听的view
     * @param eventCode ：回调事件代码
     */
    void onViewEvent(View view, byte eventCode);

}
