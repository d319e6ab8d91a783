package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.KeyedListQuery;
import com.zalrovel.model.Status;

import org.json.JSONArray;

/**
 * Fills statuses from statusCache when it is set. Otherwise it fetches the list and caches it.
 */
class LoadRecordPayersTask extends AsyncTask<Object, Void, Object> {

	final PayRecordDetail detail;
	LoadRecordPayersTask(PayRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		if(ProductActivity.statusCache.getItems()==null){
			KeyedListQuery queryRequest = new KeyedListQuery();
			String result = queryRequest.queryRecord(detail.context, detail.userId,
		    		detail.password);
			// On "error" or "fail", statuses is left as it was and the cache stays empty.
			if(result.equals("error") || result.equals("fail")){
			}else{
				JSONArray array = queryRequest.parseJsonArray(result);
				com.zalrovel.model.Status template = new com.zalrovel.model.Status();
				detail.statuses = template.parseJsonArray(array);
				ProductActivity.statusCache.setItems(detail.statuses);
			}
		}else{
			detail.statuses = ProductActivity.statusCache.getItems();
		}
		return detail.statuses;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		super.onPostExecute(result);
    }
}
