/*
 * Holds one city and converts server JSON into lists of them. The "airports" field of each element
 * is itself JSON text, which is parsed again with extractJsonArray to take the first airport's
 * code. Only pinyin and city name have getters.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo {
	
	private String pinyin;
	
	private String cityName;
	
	private String airportCode;
	
	private String hotCity;
	
	public CityInfo() {}
	
	/**
	 * Cities built by hand get an empty airportCode.
	 */
	public CityInfo(String cityName, String pinyin, String hotCity){
		this.airportCode = "";
		this.cityName = cityName;
		this.pinyin = pinyin;
		this.hotCity = hotCity;
	}
	
	public String getPinyin() {
		return pinyin;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	/**
	 * Parsing starts at the first "[", or at index 0 if there is none; on a JSONException null is
	 * returned.
	 */
	public JSONArray extractJsonArray(String jsonString)
	{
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
	
	/**
	 * Returns null for a null array. Any city whose fields or first airport cannot be read is
	 * printed and left out.
	 */
	public ArrayList parseList(JSONArray jsonArray)
	{
		ArrayList tmpList = null;
		
		if(jsonArray != null)
		{
			tmpList = new ArrayList();
			
			int arrayLength = jsonArray.length();
			
			for(int i=0; i<arrayLength; i++)
			{
				try
				{
					CityInfo tmpCity = new CityInfo();
					
					JSONObject subObject = jsonArray.getJSONObject(i);									
					
					tmpCity.pinyin = subObject.getString("pinyin");
					
					tmpCity.cityName = subObject.getString("name");
					
					// For example, "airports":"[{\"apCode\":\"ABC\"}]" gives "ABC". An empty array
					// "[]" throws a JSONException at index 0, so that city is skipped.
					tmpCity.hotCity = subObject.getString("hotcity");
					
					// Unreadable airports give null here: the catch below skips the city as on a JSON error.
					tmpCity.airportCode = extractJsonArray(subObject.getString("airports")).getJSONObject(0).getString("apCode");
					
					tmpList.add(tmpCity);
				}
				catch (JSONException | NullPointerException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return tmpList;
	}
}
