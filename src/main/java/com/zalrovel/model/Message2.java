/*
 * Parses sent and received messages from server JSON into Serializable Message2 objects. The
 * single-object parsers read the text. The list parsers read only id, time and the peer, so
 * getText returns null for list rows. Sent rows fill receiver and received rows fill sender; the
 * other stays 0.
 */
package com.zalrovel.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class Message2 implements Serializable {

	private String text;

	private long messageId;

	private int receiver;
	
	private int sender;
	
	private String time;
	
	/**
	 * Never returns null. A null input gives an empty message, and a missing key stops parsing
	 * there, keeping the fields already read.
	 */
	public Message2 parseSent(JSONObject object)
	{
		Message2 result = new Message2();
		if(object != null)
		{
			try
			{
				result.messageId = object.getLong("id");
				
				result.receiver = object.getInt("receiver");
				
				result.time = object.getString("time");
				
				result.text = object.getString("txt");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}			
		}		
		return result;
	}

	public long getMessageId()
	{
		return messageId;
	}

	public String getTime()
	{
		return time;
	}

	public int getReceiver()
	{
		return receiver;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Returns null for a null array. An element missing "id", "receiver" or "time" is printed and
	 * skipped.
	 */
	public ArrayList parseSentList(JSONArray jsonArray)
	{
		ArrayList tmpList = null;
		
		if(jsonArray != null)
		{
			tmpList = new ArrayList();
			
			int size = jsonArray.length();
			
			for(int i=0; i<size; i++)
			{
				try
				{
					Message2 tmpMessage = new Message2();
					
					JSONObject tmpJsonObject = jsonArray.getJSONObject(i);
					
					tmpMessage.messageId = tmpJsonObject.getLong("id");
					
					tmpMessage.receiver = tmpJsonObject.getInt("receiver");
					
					tmpMessage.time = tmpJsonObject.getString("time");

					tmpList.add(tmpMessage);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return tmpList;
	}
	
	/**
	 * Mirrors parseSent but reads "sender" instead of "receiver".
	 */
	public Message2 parseReceived(JSONObject object)
	{
		Message2 result = new Message2();
		if(object != null)
		{
			try
			{
				result.messageId = object.getLong("id");
				
				result.sender = object.getInt("sender");
				
				result.time = object.getString("time");
				
				result.text = object.getString("txt");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}			
		}		
		return result;
	}

	public int getSender()
	{
		return sender;
	}	
	
	/**
	 * Returns null for a null array. An element missing "id", "sender" or "time" is printed and
	 * skipped.
	 */
	public ArrayList parseReceivedList(JSONArray jsonArray)
	{
		ArrayList tmpList = null;
		
		if(jsonArray != null)
		{
			tmpList = new ArrayList();
			
			int size = jsonArray.length();
			
			for(int i=0; i<size; i++)
			{
				try
				{
					Message2 tmpMessage = new Message2();
					
					JSONObject tmpJsonObject = jsonArray.getJSONObject(i);
					
					tmpMessage.messageId = tmpJsonObject.getLong("id");
					
					tmpMessage.sender = tmpJsonObject.getInt("sender");
					
					tmpMessage.time = tmpJsonObject.getString("time");

					tmpList.add(tmpMessage);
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
