/*
 * Loads the project list for an agent over BsSocketClient. queryProvinces returns "fail" on a
 * transport failure, "error" when the reply lacks "prov_id", and otherwise the raw reply for
 * parseJsonArray.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class ProvinceQuery {
	private String sendProvinceQuery(Context context, String agentAccount) {
		ApiUrls urlBuilder = new ApiUrls();
		String request = urlBuilder.loadProjectUrl(agentAccount);
		BsSocketClient socketClient = new BsSocketClient();
        String result = socketClient.sendRequest(context, request);
        if(result.equals("fail"))
			result = "fail";
		return result;
	}
	public String queryProvinces(Context context, String agentAccount){
        String respStr = sendProvinceQuery( context, agentAccount);
        if (!respStr.equals("fail")) {
            if(!respStr.contains("prov_id"))
            	respStr = "error";
        }else
        	respStr = "fail";
		return respStr;
	}
	public JSONArray parseJsonArray(String jsonString) {
        // Parsing starts at the first '['; without one the whole string is parsed, and a
        // JSONException yields null.
        jsonString = jsonString.substring(Math.max(jsonString.indexOf("["), 0));
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArray;
    }
}
