/*
 * Contract for code that takes one ApiResult back through onResult.
 */
package com.calrinex.freshair.callback;

import com.calrinex.freshair.network.ApiResult;

public interface ResultCallback {
    void onResult(ApiResult result);
}
