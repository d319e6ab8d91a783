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
		if (!result.equals("error")) {
			if (!result.equals("fail")) {
				JSONArray jsonArray = api
						.parseJsonArray(result);
				items = activity.configStore.parseJsonArray(jsonArray);
				if (items != null) {
					String s = ((com.zalrovel.model.Notice) items.get(0))
							.getTitle().toString();
					String s1 = ((com.zalrovel.model.Notice) items.get(0))
							.getTime().toString();
					long l = ((com.zalrovel.model.Notice) items.get(0))
							.getNoticeId();
					(new ProductLoadTask2(activity, s, s1, l)).execute();
				}
			}
		}
	}
}
