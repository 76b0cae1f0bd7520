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
                if (!jObject.isNull("messages"))
                {
                    JSONArray recordArray = jObject.getJSONArray("messages");
                    for (int i = 0, N = recordArray.length(); i < N; i++) {
                        AirRecord record = new AirRecord();
                        record.setTimestamp(recordArray.getJSONObject(i).getLong("id"));
                        record.setDescription(recordArray.getJSONObject(i).getString("timestmap"));
                        record.setLevel(recordArray.getJSONObject(i).getInt("type"));
                        record.setCode(recordArray.getJSONObject(i).getString("titile"));
                        record.setName(recordArray.getJSONObject(i).getString("content"));
                        record.setCategory(recordArray.getJSONObject(i).getString("picLink"));
                        record.setIndex(recordArray.getJSONObject(i).getString("dvcId"));
                        record.setSummary(recordArray.getJSONObject(i).getString("typeId"));
                        record.setUnit(recordArray.getJSONObject(i).getString("link"));
                        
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

        if (callback != null) {
            callback.onResult(result);
        }
    }

}
