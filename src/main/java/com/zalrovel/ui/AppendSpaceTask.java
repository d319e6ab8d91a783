package com.zalrovel.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;

class AppendSpaceTask extends AsyncTask<Object, Object, Object> {

	final PayTelConfirmActivity activity;

	AppendSpaceTask(PayTelConfirmActivity paytelconfirmactivity) {
		activity = paytelconfirmactivity;
	}

	protected Object doInBackground(Object[] dParams) {
		return 0;
	}

	protected void onPostExecute(Object resultValue) {
		activity.phoneNumberEdit.setText(((new StringBuilder(String
				.valueOf(activity.phoneNumberEdit.getText()))).append(" "))
				.toString());
		Editable etext = activity.phoneNumberEdit.getText();
		Selection.setSelection(etext, etext.length());
		super.onPostExecute(resultValue);
	}

}
