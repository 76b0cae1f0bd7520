/*
 * Runs one request off the calling thread: run calls Api.send with the stored body and expected
 * reply opCode, then passes the result to the callback on this same worker thread.
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.callback.ResultCallback;

final class RequestThread extends Thread {
    private final int replyOpCode;
    private final String requestBody;

    private final ResultCallback callback;

    RequestThread(int replyOpCode, String jsonString, ResultCallback callback) {
        super();
        this.replyOpCode = replyOpCode;
        this.requestBody = jsonString;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiResult result = Api.send(replyOpCode, requestBody);

        // With a null callback the request still goes out, but its result is discarded.
        if (callback != null) {
            callback.onResult(result);
        }

    }
}
