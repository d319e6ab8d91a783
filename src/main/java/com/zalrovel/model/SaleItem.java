/*
 * Turns a server JSON array into SaleItem rows with id, name, memo and AllowSale. Only id and name
 * can be read back through getters.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleItem
{
	private int itemId;
	
	private String name;
	
	private String memo;
	
	private int allowSale;

	public int getItemId()
	{
		return itemId;
	}

	public String getName()
	{
		return name;
	}

	
	/**
	 * Returns null for a null array. An element missing "id", "name", "txtmemo" or "AllowSale" is
	 * printed and skipped, so the list can be shorter than the array.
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
					SaleItem tmpItem = new SaleItem();
					
					JSONObject subObject = jsonArray.getJSONObject(i);
					
					tmpItem.itemId = subObject.getInt("id");
					
					tmpItem.name = subObject.getString("name");
					
					tmpItem.memo = subObject.getString("txtmemo");
					
					tmpItem.allowSale = subObject.getInt("AllowSale");

					tmpList.add(tmpItem);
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
