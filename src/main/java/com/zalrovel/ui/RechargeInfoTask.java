/*
 * Sends a recharge validation for the typed number and quantity off the UI thread and shows the
 * returned text through showMessage.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.PhoneService;

class RechargeInfoTask extends AsyncTask<Object, Object, Object> {
	// 查询结果
	String result = null;
	final PayTelConfirmActivity activity;
	
	RechargeInfoTask(PayTelConfirmActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// loginInfo[1] is passed last, as PasswordConfirmListener2 does when paySwitchFlag is not
		// 1.
		result = new PhoneService().validateRecharge(
				activity.getApplicationContext(),
				activity.loginInfo[0],
				activity.phoneNumberEdit.getText().toString().replaceAll(" ", ""), 
				activity.quantityEdit.getText().toString(),
				"",
				"",
				activity.loginInfo[1]
		);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		activity.showMessage(this.result);
		super.onPostExecute(result);
	}
}
