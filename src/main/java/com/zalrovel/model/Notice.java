/*
 * Maps notice JSON into Notice objects, either one at a time with parseJson or in bulk with
 * parseJsonArray; the receiver's own fields are never read.
 */
package com.zalrovel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice {
	private long noticeId;
	private String title;
	private String time;
	private String memo;
	
	public long getNoticeId() {
		return noticeId;
	}


	/**
	 * Unlike the array parser, this reads the body from the tmemo key. A null json still yields a
	 * new, empty Notice rather than null.
	 */
	public Notice parseJson(JSONObject json){
		Notice notice = new Notice();
		if(json!=null){
			try {
				notice.noticeId =json.getLong("id");
				notice.title = json.getString("title");
				notice.time = json.getString("time");
				notice.memo = json.getString("tmemo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return notice;
		
	}
	
	/**
	 * List elements carry no memo, since tmemo is not read here; setMemo can fill it in later.
	 * Elements that fail to parse are left out of the list.
	 */
	public ArrayList parseJsonArray(JSONArray json){
		
		ArrayList list = null;
		if(json!=null){
			list = new ArrayList();
			int size = json.length();
			for(int i=0; i<size; i++){
				try {
					Notice notice = new Notice();
					JSONObject root = json.getJSONObject(i);
					notice.noticeId = root.getLong("id");
					notice.title = root.getString("title");
					notice.time = root.getString("time");
					list.add(notice);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}


	public void setMemo(String memo) {
		this.memo = memo;
	}


	public String getTitle() {
		return title;
	}


	public String getTime() {
		return time;
	}


	public String getMemo() {
		return memo;
	}
}
