/*
 * Issues HTTP GET and POST calls through a fresh Apache DefaultHttpClient per call and reports
 * each outcome as an ApiResult code: 9999 with the body on status 200, 10001 for connect failures
 * and timeouts, 9997 for other exceptions and 9998 otherwise. GET hands back the undecoded body
 * bytes with fixed English messages, while POST decodes the body to a string and takes its
 * messages from app string resources. downloadBitmap goes through a separate HttpURLConnection
 * path and reports failures by returning null. All paths share the static charset and timeout
 * settings.
 */
package com.calrinex.freshair.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.R;
import com.calrinex.freshair.player.InputValidator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP访问
 *
 * @see
 * <ul>
 * <li>{@link #httpGet httpGet}： httpGet</li>
 * <li>{@link #httpPost httpPost}： httpPost</li>
 * </ul>
 */
public final class HttpUtil {

    /**
     * Sent as a charset request header and client parameter, and used to encode the POST body and
     * as the fallback for decoding the POST response.
     */
    private static String charset = "UTF-8";

    /**
     * Milliseconds; the Apache client uses it for both connecting and socket reads,
     * HttpURLConnection only for connecting.
     */
    private static int connectTimeout = 10000;

    /**
     * Read timeout in milliseconds, applied only on the HttpURLConnection path of downloadBitmap.
     */
    private static int readTimeout = 5000;

    /**
     * HttpGet连接
     *
     * @param url
     * @return ApiResult
     */
    public static ApiResult httpGet(String url) {
        HttpGet request = new HttpGet(url);
        request.addHeader("charset", charset);
        // A new client is built on every call and shut down after it, so no connection is shared
        // between calls.
        DefaultHttpClient httpClient = createHttpClient();

        try {
            HttpResponse response = httpClient.execute(request);
            // Only status 200 reads a body; any other status skips to the 9998 result after the
            // finally block runs.
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                byte[] result = EntityUtils.toByteArray(entity);
                if (result != null) {
                    return new ApiResult(9999, result);
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            return new ApiResult(10001, "Time out!");
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            return new ApiResult(10001, "Not connect server!");
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult(9997, "Exception!");
        } finally {
            // Runs before each return inside the try or the catches, including the 9999 one, which
            // is why the body is fully read into memory first.
            httpClient.getConnectionManager().shutdown();
        }
        return new ApiResult(9998, "Failed!");
    }

    /**
     * HttpPost连接
     *
     * @param url
     * @param params 请求参数
     * @return ApiResult
     */
    public static ApiResult httpPost(String url, String params) {
        // Thin delegate; all work is in postRequest.
        return postRequest(url, params);
    }

    private static DefaultHttpClient createHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("charset", charset);
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        // The socket timeout reuses connectTimeout, not readTimeout, so a stalled response may
        // wait up to 10000 ms.
        HttpConnectionParams.setSoTimeout(httpParams, connectTimeout);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        httpClient.setKeepAliveStrategy(new FixedKeepAliveStrategy());
        return httpClient;
    }

    /**
     * 下载图片
     * @param url 图片地址
     * @return    图片Bitmap
     */
    public static Bitmap downloadBitmap(String url)
    {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        try
        {
            // openConnection only configures; a malformed URL makes it return null, and then null
            // is returned without any network access.
            conn = openConnection(url);
            if (conn == null)
            {
                return bitmap;
            }

            conn.connect();
            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in chunks of up to 1024 bytes: a 2500-byte image may arrive as 1024, 1024 and
            // 452 before read returns -1.
            while ((len = is.read(buffer)) > 0)
            {
                baos.write(buffer, 0, len); //写入到输出流
            }

            byte[] data = baos.toByteArray(); //获取字节
            // decodeByteArray yields null when the bytes are not a decodable image, so bad data
            // also ends as a null result.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length); //生成实际图片
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            //关闭输出流
            try
            {
                if (baos != null)
                {
                    baos.close();
                }
                if (is != null)
                {
                    is.close();
                }
                if (conn != null)
                {
                    conn.disconnect();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    private static HttpURLConnection openConnection(String httpUrl)
    {
        HttpURLConnection connection = null;
        try
        {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
        } catch (Exception e)
        {
            e.printStackTrace();
            connection = null;
        }
        return connection;
    }

    /**
     * POST请求
     *
     * @param url
     * @param param
     * @return ApiResult
     */
    private static ApiResult postRequest(String url, String param) {
        Log.e("---------------connectByPost--------------", "Request： " + url);
        HttpPost request = new HttpPost(url);
        request.addHeader("charset", charset);
        DefaultHttpClient httpClient = createHttpClient();
        try {
            // What counts as blank is left to InputValidator.isBlank; a blank param sends the POST
            // with no body.
            if (!InputValidator.isBlank(param)) {
                StringEntity entity = new StringEntity(param, charset);
                request.setEntity(entity);
            }
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                // A charset named in the response Content-Type takes precedence; charset is only
                // the fallback.
                String result = EntityUtils.toString(entity, charset);
                if (result != null) {
                    Log.e("---------------connectByPost--------------", "Response: " + result.length() + " chars");
                    return new ApiResult(9999, result);
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            return new ApiResult(10001, FreshAirApp.getInstance().getString(R.string.error_timeout));
        } catch (SocketTimeoutException e) {
            // Unlike httpGet, which has no such catch and reports it as 9997, a read timeout here
            // also maps to 10001.
            e.printStackTrace();
            return new ApiResult(10001, FreshAirApp.getInstance().getString(R.string.error_timeout));
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            return new ApiResult(10001, FreshAirApp.getInstance().getString(R.string.error_net_noava));
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult(9997, FreshAirApp.getInstance()
                    .getString(R.string.error_exc));
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // Reached only when the status is not 200 or the decoded body is null.
        return new ApiResult(9998, FreshAirApp.getInstance().getString(R.string.error_fail));
    }
}
