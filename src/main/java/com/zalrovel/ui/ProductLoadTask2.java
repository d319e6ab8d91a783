/*
 * Fetches the full record of one notice in the background by its id. On the UI thread it parses
 * the record into activity.notice and passes the title, time and memo to
 * ProductActivity.displayNotice.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

class ProductLoadTask2 extends AsyncTask<Object, Object, Object> {

	final ProductActivity activity;
	long noticeId;
	String noticeTitle;
	String noticeTime;
	String memo;
	String response = null;

	com.zalrovel.api.RechargeQuery api;

	public ProductLoadTask2(ProductActivity productactivity, String title, String time, long id) {
		
		api = new com.zalrovel.api.RechargeQuery();
		
		activity = productactivity;
		noticeId = id;
		noticeTitle = title;
		noticeTime = time;
	}

	protected Object doInBackground(Object[] params) {
		response = api.queryRecord(activity.context, noticeId);
		return response;
	}

	protected void onPostExecute(Object result) {
		// For an "error" or "fail" response nothing is parsed and memo stays null, but the notice
		// is still shown with its title and time.
		if (!response.equals("error")) {
			if (!response.equals("fail")) {
				JSONObject jsonObj = api.parseJsonObject(response);
				activity.notice = activity.notice.parseJson(jsonObj);
				memo = activity.notice.getMemo().toString();
			}
		}
		ProductActivity.displayNotice(activity, noticeTitle, noticeTime, memo);
		super.onPostExecute(memo);
	}
}
