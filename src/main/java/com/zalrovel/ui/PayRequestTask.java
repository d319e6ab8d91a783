/*
 * Sends the recharge request built from PayQQConfirmActivity's fields in the background and shows
 * the service's reply through showMessage.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.PhoneService;

class PayRequestTask extends AsyncTask<Object, Void, Object> {

	final PayQQConfirmActivity activity;
	PayRequestTask(PayQQConfirmActivity activity) {
		this.activity = activity;
	}

	String result = null;
	
	@Override
	protected Object doInBackground(Object... params) {
		PhoneService requestService = new PhoneService();
		// Spaces are removed before sending, so "123 456" goes out as "123456".
		String phoneNumber = activity.qqNum.getText().toString().replaceAll(" ", "");
		
		// The product id comes from the price field's tag, which LoadProductsTask2 sets; that tag
		// must exist before this task runs.
		result = requestService.validateFlowRecharge(activity.getApplicationContext(), activity.loginInfo[0],
				phoneNumber,
				activity.qprice.getText().toString(),
				activity.qamount.getText().toString(),
				activity.qprice.getTag().toString(),
				"", activity.loginInfo[1]);
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		activity.showMessage(PayRequestTask.this.result);
		
        super.onPostExecute(result);
    }
}
