package com.zalrovel.ui;

import android.os.AsyncTask;

class ClearPayFieldsTask extends AsyncTask<Object, Object, Object> {

	final PayTelConfirmActivity activity;

	ClearPayFieldsTask(PayTelConfirmActivity paytelconfirmactivity) {
		activity = paytelconfirmactivity;
	}

	protected Object doInBackground(Object[] dParams) {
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
