/*
 * Turns a successful device-list reply into an ArrayList of Packet and forwards the result to the
 * wrapped callback. Only results with code 9999 are parsed; their data is the JSONObject stored by
 * Api.send, and it is replaced by the list. Any parse failure drops the partial list and reports
 * 9997 with "Exception!", while failures from send pass through untouched.
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.model.Packet;
import com.calrinex.freshair.callback.ResultCallback;
import com.calrinex.freshair.player.CipherUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class DeviceListCallback implements ResultCallback {
    private final ResultCallback callback;

    DeviceListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            try {
                JSONObject response = (JSONObject) result.data;

                JSONObject jObject = response.getJSONObject("jObject");

                ArrayList<Packet> list = new ArrayList<Packet>();
                // A missing or null devices key gives an empty list, not an error.
                if (!jObject.isNull("devices")) {
					JSONArray deviceArray = jObject
							.getJSONArray("devices");
					for (int i = 0, N = deviceArray.length(); i < N; i++) {
						String id = deviceArray.getJSONObject(i).getString(
								"id");
						String typeId = deviceArray.getJSONObject(i).getString(
								"typeId");

						Packet device = new Packet(id, typeId);
						if (!deviceArray.getJSONObject(i).isNull(
								"ports")) {
							JSONArray portArray = deviceArray.getJSONObject(i)
									.getJSONArray("ports");
							for (int j = 0, K = portArray.length(); j < K; j++) {
								int portId = portArray.getJSONObject(j).getInt(
										"id");
								int flag = portArray.getJSONObject(j).getInt(
										"flag");

								// Only ports with flag 1 to 4 are stored, and for other flags
								// value is never read. Each value goes through CipherUtil.encrypt,
								// and the port id is cast to byte, so an id of 200 is stored under
								// -56.
								if (flag == 1 || flag == 2 || flag == 3
										|| flag == 4) {
									String value = portArray.getJSONObject(j)
											.getString("value");
									byte[] raw = CipherUtil.encrypt(value);
									device.setElementData((byte) portId, raw);
								}
							}
						}

						list.add(device);
					}
				}

                result.data = list;
            } catch (Exception e) {
                e.printStackTrace();
                result.resultCode = 9997;
                result.data = "Exception!";
            }
        }

        // Also reached for failures, so the caller must check resultCode before casting data.
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
