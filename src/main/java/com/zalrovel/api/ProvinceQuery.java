package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class ProvinceQuery {
	private String sendProvinceQuery(Context context, String encoded) {
		ApiUrls encode = new ApiUrls();
		String encodedStr = encode.loadProjectUrl(encoded);
		BsSocketClient socketClient = new BsSocketClient();
        String result = socketClient.sendRequest(context, encodedStr);
        if(result.equals("fail"))
			result = "fail";
		return result;
	}
	public String queryProvinces(Context context, String encoded){
        String respStr = sendProvinceQuery( context, encoded);
        if (!respStr.equals("fail")) {
            if(!respStr.contains("prov_id"))
            	respStr = "error";
        }else
        	respStr = "fail";
		return respStr;
	}
	public JSONArray parseJsonArray(String xmlString) {
        xmlString = xmlString.substring(Math.max(xmlString.indexOf("["), 0));
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(xmlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArray;
    }
}
