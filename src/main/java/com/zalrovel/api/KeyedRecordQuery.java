/*
 * Fetches one record for an agent account and charge id through ApiUrls.checkOrderDetailUrl and
 * BsSocketClient. queryRecord screens the reply text, and parseJsonObject then turns it into a
 * JSONObject.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyedRecordQuery
{
	private String fetchResponse(Context context, String agentAccount, long chargeId){	
		String url=new ApiUrls().checkOrderDetailUrl(agentAccount,chargeId);
		BsSocketClient socketClient=new BsSocketClient();
		String result= socketClient.sendRequest(context,url);
		if (result.equals("fail")) {
			result="fail";
		}		
		return result;
	}
	
	/**
	 * Yields "fail" when the transport fails and "error" when the reply lacks the substring "id";
	 * otherwise it returns the raw text.
	 */
	public String queryRecord(Context context, String agentAccount, long chargeId)
	{
		String responseText = fetchResponse(context, agentAccount, chargeId);
	
		if(!responseText.equals("fail")){
			if(!responseText.contains("id")) responseText="error";		
		}else{
			responseText="fail";
		}	
		
		return responseText;
	}
	
	public JSONObject parseJsonObject(String jsonString)
	{
		// Parsing starts at the first "{". With no "{", the index -1 is clamped to 0 so the whole
		// string is tried; a JSONException is printed and null returned.
		int position = jsonString.indexOf("{");
		String json_str = jsonString.substring(Math.max(position, 0));
		
		JSONObject jsonObject = null;
		
		try
		{
			jsonObject = new JSONObject(json_str);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonObject;
		
	}

}
