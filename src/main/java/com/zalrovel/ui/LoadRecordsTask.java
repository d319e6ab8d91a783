/*
 * Reloads the first page of payment records for PayRecordActivity using the date, phone and
 * account filters currently in its text fields. It then installs a new PayListAdapter and ends the
 * pull-to-refresh state. The refresh callbacks start it.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.OrderRequest;

import org.json.JSONArray;

class LoadRecordsTask extends AsyncTask<Object, Void, Object> {

	public LoadRecordsTask(PayRecordActivity activity) {
		this.activity = activity;
	}
	
	PayListAdapter adapter ;
	
	final PayRecordActivity activity;
	
	@Override
	protected Object doInBackground(Object... arg0) {
		OrderRequest queryRequest = new OrderRequest();
		String result = null;
		// submitOrder is called again until it returns a non-null reply, so the checks below
		// always have a string. List id 0 starts from the beginning.
		while (result==null) {
			result = queryRequest.submitOrder(activity.context, activity.userInfo[0], 
					0, activity.beginText.getText().toString(), activity.endText.getText().toString(), activity.phoneText.getText().toString(), activity.accountText.getText().toString());
		}
		if(result.equals("error") || result.equals("fail")){
			
		}else{
			JSONArray array = queryRequest.parseJsonArray(result);
			activity.records = activity.orderParser.parseJsonArray(array);
			if(activity.records!=null){
				// lastRecordId becomes the id of the last parsed record, which is where a later
				// "load more" continues from.
				activity.lastRecordId = activity.records.get(activity.records.size()-1).getId();
			}
		}
		return activity.records;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// Also runs after "error" or "fail", in which case it shows whatever records the activity
		// already held.
		adapter = new PayListAdapter(activity.getApplicationContext(), activity.records, activity.statuses);
		activity.recordList.setAdapter(adapter);
		activity.recordList.onRefreshComplete();
        super.onPostExecute(result);
    }
}
