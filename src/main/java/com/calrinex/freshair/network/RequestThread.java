package com.calrinex.freshair.network;

import com.calrinex.freshair.callback.ResultCallback;

final class RequestThread extends Thread {
    private final int requestCode;
    private final String requestBody;

    private final ResultCallback callback;

    RequestThread(int requestCode, String jsonString, ResultCallback callback) {
        super();
        this.requestCode = requestCode;
        this.requestBody = jsonString;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiResult gr = Api.send(requestCode, requestBody);

        if (callback != null) {
            callback.onResult(gr);
        }

    }
}
