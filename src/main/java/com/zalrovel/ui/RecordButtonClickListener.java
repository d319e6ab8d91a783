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
			// pay_paids_slect instead.
			activity.serverParms = new Bundle();
			activity.serverParms.putInt("listid", 0);
			activity.serverParms.putString("fromdate", activity.beginText.getText().toString());
			activity.serverParms.putString("todate", activity.endText.getText().toString());
			activity.serverParms.putString("phonenum", activity.phoneText.getText().toString());
			activity.serverParms.putString("acct", activity.accountText.getText().toString());
			QueryRecordsTask task = new QueryRecordsTask(activity, activity.serverParms);
			task.execute();
		}
	}
}
