/*
 * Fetches a list for an agent account and password through ApiUrls.loadOrderStatusUrl and
 * BsSocketClient. queryRecord screens the reply text, and parseJsonArray then turns it into a
 * JSONArray.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class KeyedListQuery
{
	private String fetchResponse(Context context, String agentAccount, String agentPass){	
		String url=new ApiUrls().loadOrderStatusUrl(agentAccount, agentPass);
		BsSocketClient socketClient=new BsSocketClient();
		String result= socketClient.sendRequest(context,url);
		if (result.equals("fail")) {
			result="fail";
		}		
		return result;
	}
	
	/**
	 * Yields "fail" when the transport fails and "error" when the reply lacks the substring "id";
	 * otherwise it returns the raw text for parseJsonArray.
	 */
	public String queryRecord(Context context, String agentAccount, String agentPass)
	{
		String responseText = fetchResponse(context, agentAccount, agentPass);
	
		if(!responseText.equals("fail")){
			if(!responseText.contains("id")) responseText="error";		
		}else{
			responseText="fail";
		}	
		
		return responseText;
	}
	
	public JSONArray parseJsonArray(String jsonString)
	{
		// Parsing starts at the first "[", which skips any prefix. With no "[", the index -1 is
		// clamped to 0 and the whole string is tried; a JSONException is printed and null
		// returned.
		int position = jsonString.indexOf("[");
		String json_str = jsonString.substring(Math.max(position, 0));
		
		JSONArray jsonArray = null;
		
		try
		{
			jsonArray = new JSONArray(json_str);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonArray;		
	}
	
}
