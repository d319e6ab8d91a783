package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.KeyedListQuery;
import com.zalrovel.model.Status;

import org.json.JSONArray;

/**
 * Fills extraList from orderCache when it is set. Otherwise it fetches the list and caches it.
 */
class LoadRecordPayersTask extends AsyncTask<Object, Void, Object> {

	final PayRecordDetail detail;
	LoadRecordPayersTask(PayRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		if(ProductActivity.orderCache.get()==null){
			KeyedListQuery queryRequest = new KeyedListQuery();
			String result = queryRequest.queryRecord(detail.context, detail.orderId,
		    		detail.serverKey);
			// On "error" or "fail", extraList is left as it was and the cache stays empty.
			if(result.equals("error") || result.equals("fail")){
			}else{
				JSONArray array = queryRequest.parseJsonArray(result);
				Status template = new Status();
				detail.extraList = template.parseJsonArray(array);
				ProductActivity.orderCache.put(detail.extraList);
			}
		}else{
			detail.extraList = ProductActivity.orderCache.get();
		}
		return detail.extraList;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		super.onPostExecute(result);
    }
}
