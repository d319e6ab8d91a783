/*
 * Converts a JSON array of objects with id and statu keys into Status objects, one per element.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Status {
	private long recordId;
	private String status;
	
	public long getRecordId() {
		return recordId;
	}

	/**
	 * Returns null for a null array and an empty list for an empty one. An element lacking id or
	 * statu is skipped after its stack trace is printed.
	 */
	public ArrayList parseJsonArray(JSONArray json){
		
		ArrayList list = null;
		if(json!=null){
			list = new ArrayList();
			int size = json.length();
			for(int i=0; i<size; i++){
				try {
					Status status = new Status();
					JSONObject root = json.getJSONObject(i);
					status.recordId = root.getLong("id");
					status.status = root.getString("statu");
					list.add(status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public String getStatus() {
		return status;
	}
}
