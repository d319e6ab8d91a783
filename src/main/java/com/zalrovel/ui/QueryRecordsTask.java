/*
 * Runs a record search with the filters RecordButtonClickListener packed into a Bundle and shows
 * the results in PayRecordActivity's pull-to-refresh list. In the background it submits the search
 * and makes sure the status list is available, taken from ProductActivity.statusCache or freshly
 * fetched. On the UI thread it parses the reply into records, notes the last record id and builds
 * a PayListAdapter from records and statuses. It also picks the refresh callback, and all three
 * outcomes hide the progress view.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalrovel.api.KeyedListQuery;
import com.zalrovel.model.Status;

import org.json.JSONArray;

class QueryRecordsTask extends AsyncTask<Object, Void, Object> {

	final PayRecordActivity activity;
	/**
	 * Search parameters under the keys listid, fromdate, todate, phonenum and acct.
	 */
	Bundle params;
	public QueryRecordsTask(PayRecordActivity activity, Bundle bundle) {
		this.activity = activity;
		this.params = bundle;
	}
	
	/**
	 * Raw search reply, which onPostExecute reads instead of its parameter.
	 */
	String result;
	
	@Override
	protected Object doInBackground(Object... arg0) {
		result = activity.orderRequest.submitOrder(activity.getApplicationContext(), activity.userInfo[0], params.getInt("listid"), 
				params.getString("fromdate"), params.getString("todate"),
				params.getString("phonenum"), params.getString("acct"));
		// The status list is fetched once and shared through statusCache. A failed fetch leaves the
		// cache empty, so a later search retries.
		if(ProductActivity.statusCache.getItems()==null){
			KeyedListQuery queryRequest = new KeyedListQuery();
			// This local shadows the field, so the status reply never replaces the search reply
			// kept in result.
			String result = queryRequest.queryRecord(activity.context, activity.userInfo[0],
		    		activity.userInfo[1]);
			if(result.equals("error") || result.equals("fail")){
			}else{
				JSONArray array = queryRequest.parseJsonArray(result);
				com.zalrovel.model.Status template = new com.zalrovel.model.Status();
				activity.statuses = template.parseJsonArray(array);
				
				ProductActivity.statusCache.setItems(activity.statuses);
			}
		}else{
			activity.statuses = ProductActivity.statusCache.getItems();
		}
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		// "error" means no records: the list is emptied and EmptyRecordRefreshCallback is
		// installed. "fail" only shows a timeout toast and leaves the list as it was.
		if(QueryRecordsTask.this.result.equals("error") || QueryRecordsTask.this.result.equals("fail")){
			if(QueryRecordsTask.this.result.equals("error")){
				activity.progressView.setVisibility(View.GONE);
				Toast.makeText(activity, "记录为空！", 1000).show();
				// Earlier records are dropped before the adapter is rebuilt.
				activity.records = null;
				PayListAdapter adapter;
				adapter = new PayListAdapter(activity.getApplicationContext(), activity.records, activity.statuses);
				activity.recordList.setAdapter(adapter);
				activity.recordList.setOnRefreshListener(new EmptyRecordRefreshCallback(QueryRecordsTask.this));
				activity.recordList.onRefreshComplete();
			}else if(QueryRecordsTask.this.result.equals("fail")){
				activity.progressView.setVisibility(View.GONE);
				Toast.makeText(activity, "连接服务器超时！", 1000).show();
			}
		}else{
			JSONArray array = activity.orderRequest.parseJsonArray(QueryRecordsTask.this.result);
			activity.records = activity.orderParser.parseJsonArray(array);
			// The id of the reply's last record is what RecordItemClickListener later sends to
			// load the following page.
			activity.lastRecordId = activity.records.get(activity.records.size()-1).getId();
			PayListAdapter adapter = new PayListAdapter(activity.getApplicationContext(), activity.records, activity.statuses);
			activity.recordList.setAdapter(adapter);
			// Pulling to refresh then reloads the list through LoadRecordsTask, using whatever
			// filters are in the text fields at that moment.
			activity.recordList.setOnRefreshListener(new RecordRefreshCallback(QueryRecordsTask.this));
			activity.recordList.onRefreshComplete();
			activity.progressView.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
    }
}
