/*
 * Queries the balance of the typed number off the UI thread. It builds parameters from the login
 * account and the number, sends a signed CheckBalance request and parses the reply into a string
 * array. On completion it hides the progress bar and fills the name and balance, plus the package
 * fields when present.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.view.View;

import com.zalrovel.api.PhoneService;

import java.util.LinkedHashMap;

// 话费余额和套餐余额查询
class BalanceQueryTask2 extends AsyncTask<Object, Object, Object> {
	String[] response = null;
	
	final PayTelConfirmActivity activity;
	
	BalanceQueryTask2(PayTelConfirmActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... args) {
		PhoneService phoneService = new PhoneService();
		// Display spaces are stripped so only the digits are sent.
		LinkedHashMap<String, String> params = PhoneService.accountPhoneParams(activity.loginInfo[0], activity.phoneNumberEdit.getText().toString().replaceAll(" ", ""));
		response = phoneService.parsePhoneInfo(phoneService.sendSignedRequest(activity.context, "CheckBalance", params, activity.loginInfo[8], "50805"));
    		return response;
	}
	
	@Override
	protected void onPostExecute(Object value) {
		activity.progressBar.setVisibility(View.GONE);
		if((response!=null) && !response.equals("fail") && !response.equals("error")){
			activity.userNameText.setText(response[1]);
			activity.balanceText.setText("￥" + response[2]);
			// Indexes 3 and 4 are read only when the array has more than three elements, and the
			// package block is revealed only then.
			if(response.length>3){
				activity.packageBlock.setVisibility(View.VISIBLE);
				activity.packageText.setText(response[3]);
				activity.bandText.setText(response[4]);
			}
		}
    	// PhoneValidateClickListener hid balanceText before starting this task. Both fields are
    	// shown again whatever the outcome.
    	activity.balanceText.setVisibility(View.VISIBLE);
    	activity.userNameText.setVisibility(View.VISIBLE);
		super.onPostExecute(value);
	}
	
}
