/*
 * Parses site settings from a JSON array into SiteConfig objects, one per element, reading the
 * sysname, website, ConnectMessage, set1, set2 and ShopRootUrl keys. entries is never filled from
 * JSON; it holds whatever list reference was last passed to setEntries.
 */
package com.zalrovel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteConfig implements Serializable{
	private String sysName;
	private String website;
	private String setting1;
	private String setting2;
	private String connectMessage;
	private String shopRootUrl;
	private List entries;
	
	/**
	 * Returns null for a null array. An element missing any of the six keys is left out, and the
	 * receiver's own fields are not used.
	 */
	public ArrayList parseJsonArray(JSONArray json){
		
		ArrayList list = null;
		if(json!=null){
			list = new ArrayList();
			int size = json.length();
			for(int i=0; i<size; i++){
				try {
					SiteConfig sc = new SiteConfig();
					JSONObject root = json.getJSONObject(i);
					sc.sysName = root.getString("sysname");
					sc.website = root.getString("website");
					sc.connectMessage = root.getString("ConnectMessage");
					sc.setting1 = root.getString("set1");
					sc.setting2 = root.getString("set2");
					sc.shopRootUrl = root.getString("ShopRootUrl");
					list.add(sc);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	

	public List getEntries() {
		return entries;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}

	public String getShopRootUrl() {
		return shopRootUrl;
	}

	public String getSysName() {
		return sysName;
	}

	public String getSetting1() {
		return setting1;
	}

	public String getSetting2() {
		return setting2;
	}

	public String getConnectMessage() {
		return connectMessage;
	}
}
