/*
 * Parses a successful house-list reply into an ArrayList of NameValue, one per house with its id,
 * name and online flag, and hands the result to the wrapped callback. Unlike the other reply
 * parsers, a parse failure reports the prompt_no_house string instead of "Exception!".
 */
package com.calrinex.freshair.network;

import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.R;
import com.calrinex.freshair.model.NameValue;
import com.calrinex.freshair.callback.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class HouseListCallback implements ResultCallback {

    private final ResultCallback callback;

    HouseListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ApiResult result) {
        if (result.resultCode == 9999) {
            try {
                JSONObject response = (JSONObject) result.data;

                JSONObject jObject = response.getJSONObject("jObject");

                ArrayList<NameValue> list = new ArrayList<NameValue>();
                
                // A missing or null houses key yields an empty list.
                if (!jObject.isNull("houses")) 
				{
					JSONArray houseArray = jObject
							.getJSONArray("houses");
					for (int i = 0, N = houseArray.length(); i < N; i++)
					{
						String id = houseArray.getJSONObject(i).getString(
								"id");
						String nickName = houseArray.getJSONObject(i)
								.getString("name");
						// Only an isOnline value of exactly 1 counts as online; 0, 2 or any other
						// integer means offline.
						boolean isOnline = houseArray.getJSONObject(i).getInt(
								"isOnline") == 1;

						list.add(new NameValue(id, nickName, isOnline));
					}
				}
                

                result.data = list;
            } catch (Exception e) {
                e.printStackTrace();
                result.resultCode = 9997;
                result.data = FreshAirApp.getInstance().getString(R.string.prompt_no_house);
            }
        }

        // Forwarded whether or not parsing succeeded.
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
