/*
 * Extends the default keep-alive rule: the duration parsed from the response is kept, and only its
 * -1 result, meaning none was given, becomes 5000 ms.
 */
package com.calrinex.freshair.network;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

/**
 * 自定义连接
 */
final class FixedKeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {

    @Override
    public final long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        final long keepAlive = super.getKeepAliveDuration(response, context);
        if (keepAlive == -1) {
            return 5000L; // 未指定时默认保持连接5秒
        }
        return keepAlive;
    }
}
