/*
 * Applies a port-values reply to the Packet passed to Api.fetchDevicePorts and returns that same
 * object as the result data. The device is changed in place, so the caller's reference sees the
 * new values too.
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.CipherUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class PortsCallback implements ResultCallback {

    private final ResultCallback callback;
    private final Packet device;

    PortsCallback(Packet device, ResultCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            try {
                JSONObject response = (JSONObject) result.data;

                JSONObject jObject = response.getJSONObject("jObject");
                // A missing or null ports key leaves the device unchanged and still counts as
                // success.
                if (!jObject.isNull("ports")) {
                    JSONArray portArray = jObject.getJSONArray("ports");
                    for (int i = 0, N = portArray.length(); i < N; i++) {
                        int id = portArray.getJSONObject(i).getInt("id");
                        int flag = portArray.getJSONObject(i).getInt("flag");

                        // Flags outside 1 to 4 are skipped without reading value; stored values
                        // pass through CipherUtil.encrypt and are keyed by the id cast to byte.
                        if (flag == 1 || flag == 2 || flag == 3 || flag == 4) {
                            String value = portArray.getJSONObject(i).getString("value");
                            byte[] raw = CipherUtil.encrypt(value);
                            device.setElementData((byte) id, raw);
                        }
                    }
                }

                result.data = device;
            } catch (Exception e) {
                // Ports written before the failure stay on the device even though the result
                // becomes 9997.
                e.printStackTrace();
                result.resultCode = 9997;
                result.data = "Exception!";
            }
        }

        if (callback != null) {
            callback.onResult(result);
        }
    }

}
