/*
 * Fetches a list off the UI thread through ListQuery, then on the UI thread parses it into notices
 * with the activity's notice helper and, when parsing returns a list, starts ProductLoadTask2 with
 * the first notice's title, time and id.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;

class ProductUserTask extends AsyncTask<Object, Object, Object> {

	final ProductActivity activity;
	String result = null;
	com.zalrovel.api.ListQuery api;
	ArrayList items;
	
	ProductUserTask(ProductActivity productactivity) {
	    api = new com.zalrovel.api.ListQuery();
		activity = productactivity;
	}

	protected Object doInBackground(Object[] params) {
		result = api.queryList(activity.context);
		return result;
	}

	protected void onPostExecute(Object resultValue) {
		// The responses "error" and "fail" end the task; any other response is parsed as a JSON
		// array.
		if (!result.equals("error")) {
			if (!result.equals("fail")) {
				JSONArray jsonArray = api
						.parseJsonArray(result);
				items = activity.notice.parseJsonArray(jsonArray);
				if (items != null) {
					// Only the first notice is used.
					String title = ((com.zalrovel.model.Notice) items.get(0))
							.getTitle().toString();
					String time = ((com.zalrovel.model.Notice) items.get(0))
							.getTime().toString();
					long noticeId = ((com.zalrovel.model.Notice) items.get(0))
							.getNoticeId();
					(new ProductLoadTask2(activity, title, time, noticeId)).execute();
				}
			}
		}
	}
}
