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
			// lastPayId instead.
			activity.queryParams = new Bundle();
			activity.queryParams.putInt("listid", 0);
			activity.queryParams.putString("fromdate", activity.startTimeInput.getText().toString());
			activity.queryParams.putString("todate", activity.endTimeInput.getText().toString());
			activity.queryParams.putString("phonenum", activity.phoneInput.getText().toString());
			activity.queryParams.putString("acct", activity.accountInput.getText().toString());
			QueryRecordsTask task = new QueryRecordsTask(activity, activity.queryParams);
			task.execute();
		}
	}
}
