/*
 * Runs two lookups off the UI thread for the entered number: its area via PhoneService and the
 * account balance for the first login value. It then writes both into the activity's views.
 */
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
	protected Object doInBackground(Object... params) {
		result = new PhoneService().queryPhoneArea(activity.context, activity.enteredPhone);
		activity.balanceInfo = activity.agentBalanceQuery.queryBalance(activity.context, activity.loginPrefs.loadLogin(activity.context)[0]);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object value) {
		activity.locateText.setText(result);
		// Reads the balanceInfo that doInBackground stored; onPostExecute runs on the UI thread
		// after it.
		activity.balanceValueText.setText("账户余额："+activity.balanceInfo[0]);
		super.onPostExecute(value);
	}
	
}
