/*
 * Maps server balance-change JSON onto records with fields filled straight from fixed keys.
 * parseObject handles one object and parseList handles an array. Both are instance methods that
 * ignore the receiver and return new records.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRecord
{
	private long recordId;

	private String time;

	/**
	 * The yesterday and principal amounts and their down/up parts are boxed Doubles, so a record
	 * whose parsing stopped early holds null rather than 0.
	 */
	private Double yesterdayCash;

	private Double principalCash;
	
	private Double yesterdayDown;
	
	private Double yesterdayUp;
	
	private Double principalDown;
	
	private Double principalUp;
	
	private String event;
	
	public long getRecordId()
	{
		return recordId;
	}

	public String getTime()
	{
		return time;
	}

	public Double getYesterdayCash()
	{
		return yesterdayCash;
	}

	public Double getPrincipalCash()
	{
		return principalCash;
	}
	
	public Double getYesterdayDown()
	{
		return yesterdayDown;
	}
	
	public Double getPrincipalDown() {
		return principalDown;
	}
	
	public String getEvent() {
		return event;
	}
	
	/**
	 * Never returns null. A null input gives an empty record. A missing key stops parsing at that
	 * key, and earlier fields keep their values. For example, {"id":7,"time":"t"} gives recordId
	 * 7, time "t" and null for everything after.
	 */
	public BalanceRecord parseObject(JSONObject jsonObject)
	{
		BalanceRecord tmpRecord = new BalanceRecord();
		
		if(jsonObject != null)
		{
			try
			{
				tmpRecord.recordId = jsonObject.getLong("id");
				
				tmpRecord.time = jsonObject.getString("time");
				
				tmpRecord.yesterdayCash = jsonObject.getDouble("ycash");
				
				tmpRecord.principalCash = jsonObject.getDouble("pcash");
				
				tmpRecord.yesterdayDown = jsonObject.getDouble("ycash_d");
				
				tmpRecord.yesterdayUp = jsonObject.getDouble("ycash_u");
				
				tmpRecord.principalDown = jsonObject.getDouble("pcash_d");
				
				tmpRecord.principalUp = jsonObject.getDouble("pcash_u");
				
				tmpRecord.event = jsonObject.getString("event");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}			
		}
		
		return tmpRecord;
	}

	/**
	 * Returns null for a null array. Unlike parseObject, an element with any key missing is
	 * printed and left out entirely instead of being added half-filled.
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
					BalanceRecord tmpRecord = new BalanceRecord();
					
					JSONObject subObject = jsonArray.getJSONObject(i);
					
					tmpRecord.recordId = subObject.getLong("id");

					tmpRecord.time = subObject.getString("time");
					
					tmpRecord.yesterdayCash = subObject.getDouble("ycash");
					
					tmpRecord.principalCash = subObject.getDouble("pcash");
					
					tmpRecord.yesterdayDown = subObject.getDouble("ycash_d");
					
					tmpRecord.yesterdayUp = subObject.getDouble("ycash_u");
					
					tmpRecord.principalDown = subObject.getDouble("pcash_d");
					
					tmpRecord.principalUp = subObject.getDouble("pcash_u");
					
					tmpRecord.event = subObject.getString("event");

					tmpList.add(tmpRecord);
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
