package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.PhoneService;

// 余额查询
class AccountQueryTask extends AsyncTask<Object, Object, Object> {
	String result;
	
	final PayTelConfirmActivity activity;
	
	AccountQueryTask(PayTelConfirmActivity activity){
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// Both lookups run on the background thread. The area result goes to locateText.
		result = new PhoneService().queryPhoneArea(activity.context, activity.pendingInput);
		activity.responseLines = activity.agentBalanceQuery.queryBalance(activity.context, activity.loginPrefs.loadLogin(activity.context)[0]);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object arg0) {
		activity.locateText.setText(result);
		// The balance line shows the first element of responseLines.
		activity.balanceValueText.setText("账户余额："+activity.responseLines[0]);
		super.onPostExecute(arg0);
	}
	
}
