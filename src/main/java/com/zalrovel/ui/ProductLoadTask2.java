package com.zalrovel.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

class ProductLoadTask2 extends AsyncTask<Object, Object, Object> {

	final ProductActivity activity;
	long productId;
	String category;
	String label;
	String resultText;
	String response = null;

	com.zalrovel.api.RechargeQuery api;

	public ProductLoadTask2(ProductActivity productactivity, String s, String s1, long l) {
		
		api = new com.zalrovel.api.RechargeQuery();
		
		activity = productactivity;
		productId = l;
		category = s;
		label = s1;
	}

	protected Object doInBackground(Object[] params) {
		response = api.queryRecord(activity.context, productId);
		return response;
	}

	protected void onPostExecute(Object result) {
		if (!response.equals("error")) {
			if (!response.equals("fail")) {
				JSONObject jsonObj = api.parseJsonObject(response);
				activity.configStore = activity.configStore.parseJson(jsonObj);
				resultText = activity.configStore.getMemo().toString();
			}
		}
		ProductActivity.displayNotice(activity, category, label, resultText);
		super.onPostExecute(resultText);
	}
}
