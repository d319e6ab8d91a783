package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.KeyedListQuery;
import com.zalrovel.model.Status;

import org.json.JSONArray;

/**
 * Fills list2 from orderCache when it is set. Otherwise it fetches the list and caches it.
 */
class LoadRecordPayersTask extends AsyncTask<Object, Void, Object> {

	final PayRecordDetail detail;
	LoadRecordPayersTask(PayRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		if(ProductActivity.orderCache.getItems()==null){
			KeyedListQuery queryRequest = new KeyedListQuery();
			String result = queryRequest.queryRecord(detail.con, detail.userid,
		    		detail.passid);
			// On "error" or "fail", list2 is left as it was and the cache stays empty.
			if(result.equals("error") || result.equals("fail")){
			}else{
				JSONArray array = queryRequest.parseJsonArray(result);
				com.zalrovel.model.Status template = new com.zalrovel.model.Status();
				detail.list2 = template.parseJsonArray(array);
				ProductActivity.orderCache.setItems(detail.list2);
			}
		}else{
			detail.list2 = ProductActivity.orderCache.getItems();
		}
		return detail.list2;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		super.onPostExecute(result);
    }
}
