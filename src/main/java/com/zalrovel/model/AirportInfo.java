/*
 * Holds one airport row and converts server JSON into lists of them. Callers first pass the reply
 * text to the static extractJsonArray, then pass the resulting array to the static parseList. Only
 * the city name and pinyin can be read back.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirportInfo {
	
	private String airportId;
	
	private String cityName;
	
	private String cityPinyin;
	
	private String airportName;
	
	private String airportCode;
	
	public AirportInfo() {}
	
	/**
	 * Rows built by hand get an empty airportId, since only JSON rows carry the server's "id".
	 */
	public AirportInfo(String cityName, String cityPinyin, String airportName, String airportCode){
		this.airportId = "";
		this.cityName = cityName;
		this.cityPinyin = cityPinyin;
		this.airportName = airportName;
		this.airportCode = airportCode;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	public String getCityPinyin() {
		return cityPinyin;
	}
	
	/**
	 * Parsing starts at the first "[". With no "[", the index -1 is clamped to 0; on a
	 * JSONException null is returned.
	 */
	public static JSONArray extractJsonArray(String jsonString)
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
	 * Returns null for a null array, so a failed extractJsonArray flows through as null. An
	 * element missing any of the five keys, or not being an object, is printed and skipped, so the
	 * list can be shorter than the array.
	 */
	public static ArrayList parseList(JSONArray jsonArray)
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
					AirportInfo tmpAirport = new AirportInfo();
					
					JSONObject subObject = jsonArray.getJSONObject(i);
					
					tmpAirport.airportId = subObject.getString("id");
					
					tmpAirport.cityName = subObject.getString("CityName");
					
					tmpAirport.cityPinyin = subObject.getString("CityPinyin");
					
					tmpAirport.airportName = subObject.getString("AirPortName");
					
					tmpAirport.airportCode = subObject.getString("AirPortCode");
					
					tmpList.add(tmpAirport);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return tmpList;
	}
	
}
