/*
 * Handles the two buttons of the record search screen. Back finishes PayRecordActivity. Search
 * shows the progress view and starts QueryRecordsTask with the current filters.
 */
package com.zalrovel.ui;

import android.os.Bundle;
import android.view.View;

class RecordButtonClickListener implements View.OnClickListener{

	final PayRecordActivity activity;
	RecordButtonClickListener(PayRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.recordback){
			activity.finish();
		}else if(v.getId()==R.id.searchrecord){
			activity.progressView.setVisibility(View.VISIBLE);
			// A new search starts at list id 0 with the current filters. Later loads pass
			// lastRecordId instead.
			activity.requestParams = new Bundle();
			// The Bundle is also kept on the activity as requestParams, and its keys must match
			// the ones QueryRecordsTask reads.
			activity.requestParams.putInt("listid", 0);
			activity.requestParams.putString("fromdate", activity.beginText.getText().toString());
			activity.requestParams.putString("todate", activity.endText.getText().toString());
			activity.requestParams.putString("phonenum", activity.phoneText.getText().toString());
			activity.requestParams.putString("acct", activity.accountText.getText().toString());
			new QueryRecordsTask(activity, activity.requestParams).execute();
		}
	}
}
