/*
 * Empties phoneNumberEdit, locateText, balanceText and quantityEdit after an empty background
 * step, so the clearing runs on the UI thread in onPostExecute.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

class ClearPayFieldsTask extends AsyncTask<Object, Object, Object> {

	final PayTelConfirmActivity activity;

	ClearPayFieldsTask(PayTelConfirmActivity payTelConfirmActivity) {
		activity = payTelConfirmActivity;
	}

	protected Object doInBackground(Object[] params) {
		return 0;
	}

	protected void onPostExecute(Object resultValue) {
		activity.phoneNumberEdit.setText("");
		activity.locateText.setText("");
		activity.balanceText.setText("");
		activity.quantityEdit.setText("");
		super.onPostExecute(resultValue);
	}

}
