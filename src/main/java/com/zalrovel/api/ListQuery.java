/*
 * Fetches a list through ApiUrls.listNewsQuery and BsSocketClient with no parameters. queryList
 * screens the reply text, and parseJsonArray turns the screened text into a JSONArray.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class ListQuery
{
	private String fetchResponse(Context context){	
		String url=new ApiUrls().listNewsQuery();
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
	public String queryList(Context context)
	{
		String responseText = fetchResponse(context);
	
		if(!responseText.equals("fail")){
			if(!responseText.contains("id")) responseText="error";		
		}else{
			responseText="fail";
		}	
		
		return responseText;
	}
	
	public JSONArray parseJsonArray(String jsonString)
	{
		// The text is cut at the first "[" so any prefix before the array is dropped; a
		// JSONException is printed and null returned.
		int position = jsonString.indexOf("[");
		String json_str = jsonString.substring(position);
		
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
