/*
 * Builds Agent values from server JSON. parseJson fills every field from one object, while
 * parseJsonArray reads only id, logname and realname from each element. Both return new objects
 * and never read the receiver's own fields, so any Agent, even an empty one, can act as the
 * parser. Parse errors are printed and swallowed rather than thrown.
 */
package com.zalrovel.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agent implements Serializable{
	private Integer agentId;
	private String logName;
	private String realName;
	private String address;
	private String mobile;
	private String tel;
	private String timeB;
	private String isPayPass;
	private double bandSuffixCash;
	private int lockedImei;
	private double yCash;
	private double payCash;
	private String endTime;
	
	/**
	 * Returns null only when json is null. A missing required key throws at that key, so the
	 * returned Agent keeps the values set before it and defaults (null, 0, 0.0) after it.
	 */
	public Agent parseJson(JSONObject json){
		Agent agent = new Agent();
		if(json!=null){
			try {
				agent.agentId =json.getInt("id");
				agent.logName = json.getString("logname");
				agent.realName = json.getString("realname");
				agent.address = json.getString("address");
				agent.mobile = json.getString("mobile");
				agent.tel = json.getString("tel");
				agent.timeB = json.getString("time_b");
				agent.yCash = json.getDouble("ycash");
				agent.payCash = json.getDouble("paycash");
				agent.endTime = json.getString("endtime");
				agent.isPayPass = json.getString("IsPayPass");
				agent.bandSuffixCash = json.getDouble("BandSuffixCash");
				// locked_imei is optional; when it is absent, lockedImei stays 0.
				if(json.has("locked_imei")){
					agent.lockedImei = json.getInt("locked_imei");  //run time error if no this field
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			agent = null;
		}
		return agent;
		
	}
	
	
	public String getIsPayPass() {
		return isPayPass;
	}
	
	/**
	 * Returns null for a null array and an empty list for an empty one. An element missing any of
	 * the three keys is left out, because add runs only after all reads succeed.
	 */
	public ArrayList parseJsonArray(JSONArray json){
		
		ArrayList list = null;
		if(json!=null){
			list = new ArrayList();
			int size = json.length();
			for(int i=0; i<size; i++){
				try {
					Agent agent = new Agent();
					JSONObject root = json.getJSONObject(i);
					agent.agentId = root.getInt("id");
					agent.logName = root.getString("logname");
					agent.realName = root.getString("realname");
					list.add(agent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public Integer getAgentId() {
		return agentId;
	}


	public String getRealName() {
		return realName;
	}


	public double getBandSuffixCash() {
		return bandSuffixCash;
	}


	public int getLockedImei() {
		return lockedImei;
	}
}
