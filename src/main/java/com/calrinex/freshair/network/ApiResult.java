package com.calrinex.freshair.network;

/**
 * 请求返回结果
 *
 * @see
 * <ul>
 * <li>{@link #resultCode}:状态码</li>
 * <li>{@link #data}:数据</li>
 * </ul>
 */
public final class ApiResult {

    /**
     * 状态码.
     */
    public int resultCode;

    /**
     * 结果数据.
     */
    public Object data;

    /**
     * @param resultCode 状态码
     * @param data 结果数据
     */
    public ApiResult(int resultCode, Object data) {
        // HttpUtil uses 9999 for success, 9998 for a non-200 status, 9997 for other exceptions and
        // 10001 for timeouts or refused connections.
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[resultCode: ").append(resultCode).append(" ");
        sb.append("data").append(": ").append(data == null ? "null" : data.toString());
        sb.append("]");
        return sb.toString();
    }
}
