/*
 * Maps card JSON onto records in two shapes. parseObject reads a single card with its password,
 * cash and type. parseList reads list rows with usage, phone, times, user and history ids, but no
 * password or cash. Fields a given shape does not read stay null or 0.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRecord
{
	private long cardId;

	private String cardSn;

	private String cardPassword;

	private String cash;
	
	private int cardType;
	
	private String timeUse;
	
	private String used;
	
	private String phone;
	
	private String timeIn;
	
	private String timeOver;
	
	private String userId;
	
	private long historyId;
	
	/**
	 * Unlike historyId, which is read as a long from "HistoryId", this holds the row's "id" as a
	 * string.
	 */
	private String recordId;
	
	private String name;
	
	public long getHistoryId()
	{
		return historyId;
	}

	public long getCardId()
	{
		return cardId;
	}

	public String getCardSn()
	{
		return cardSn;
	}

	public String getCash()
	{
		return cash;
	}
	
	public String getCardPassword()
	{
		return cardPassword;
	}
	
	public int getCardType()
	{
		return cardType;
	}
	
	public String getTimeUse()
	{
		return timeUse;
	}
	
	/**
	 * Never returns null. A null input gives an empty record. A missing key stops parsing there,
	 * and fields read before it are kept.
	 */
	public CardRecord parseObject(JSONObject jsonObject)
	{
		CardRecord tmpRecord = new CardRecord();
		
		if(jsonObject != null)
		{
			try
			{
				tmpRecord.cardId = jsonObject.getLong("card_id");
				
				tmpRecord.cardSn = jsonObject.getString("card_sn");
				
				tmpRecord.cardPassword = jsonObject.getString("card_psw");
				
				tmpRecord.cash = jsonObject.getString("cash");
				
				tmpRecord.cardType = jsonObject.getInt("card_type");
				
				tmpRecord.timeUse = jsonObject.getString("time_use");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}			
		}
		
		return tmpRecord;
	}
	
	/**
	 * Returns null for a null array. An element missing any of its eleven keys is printed and
	 * skipped, so getCardPassword and getCash return null for every row built here.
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
					CardRecord tmpRecord = new CardRecord();
					
					JSONObject subObject = jsonArray.getJSONObject(i);
					
					tmpRecord.cardId = subObject.getLong("card_id");
					
					tmpRecord.cardSn = subObject.getString("card_sn");

					tmpRecord.cardType = subObject.getInt("card_type");
					
					tmpRecord.used = subObject.getString("used");
					
					tmpRecord.phone = subObject.getString("phone");
					
					tmpRecord.timeIn = subObject.getString("time_in");
					
					tmpRecord.timeUse = subObject.getString("time_use");
					
					tmpRecord.timeOver = subObject.getString("time_over");
					
					tmpRecord.userId = subObject.getString("user_id");
					
					tmpRecord.historyId = subObject.getLong("HistoryId");
					
					tmpRecord.recordId = subObject.getString("id");
					
					tmpRecord.name = subObject.getString("name");
					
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
