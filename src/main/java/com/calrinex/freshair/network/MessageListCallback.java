/*
 * Converts a successful message-list reply into an ArrayList of AirRecord, one per entry of
 * messages, and forwards it; results that did not succeed pass through unchanged.
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageListCallback implements ResultCallback {

    private final ResultCallback callback;

    MessageListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            try {
                JSONObject response = (JSONObject) result.data;

                JSONObject jObject = response.getJSONObject("jObject");

                ArrayList<AirRecord> list = new ArrayList<AirRecord>();
                // A missing or null messages key gives an empty list.
                if (!jObject.isNull("messages"))
                {
                    JSONArray recordArray = jObject.getJSONArray("messages");
                    for (int i = 0, N = recordArray.length(); i < N; i++) {
                        // Every one of the nine fields is read with a required getter, so a single
                        // entry lacking any of them turns the whole reply into 9997 with no
                        // partial list. Keys must match the reply exactly as written here,
                        // including timestmap and titile.
                        AirRecord record = new AirRecord();
                        record.setId(recordArray.getJSONObject(i).getLong("id"));
                        record.setTimestamp(recordArray.getJSONObject(i).getString("timestmap"));
                        record.setType(recordArray.getJSONObject(i).getInt("type"));
                        record.setTitle(recordArray.getJSONObject(i).getString("titile"));
                        record.setContent(recordArray.getJSONObject(i).getString("content"));
                        record.setPicLink(recordArray.getJSONObject(i).getString("picLink"));
                        record.setDeviceId(recordArray.getJSONObject(i).getString("dvcId"));
                        record.setTypeId(recordArray.getJSONObject(i).getString("typeId"));
                        record.setLink(recordArray.getJSONObject(i).getString("link"));
                        
                        list.add(record);
                    }
                }
                result.data = list;
            } catch (Exception e) {
                e.printStackTrace();
                result.resultCode = 9997;
                result.data = "Exception!";
            }
        }

        // Forwarded for failures as well, so data is a list only when resultCode is 9999.
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
