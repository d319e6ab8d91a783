/*
 * Empties the phone, name and address fields of the register screen once the empty background step
 * finishes, so the edits happen on the UI thread.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

class ClearRegisterFieldsTask extends AsyncTask<Object, Object, Object> {

	final RegisterActivity activity;

	ClearRegisterFieldsTask(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	protected Object doInBackground(Object[] params) {
		return 0;
	}

	protected void onPostExecute(Object resultValue) {
		activity.phoneEdit.setText("");
		activity.nameEdit.setText("");
		activity.addressEdit.setText("");
		super.onPostExecute(resultValue);
	}

}
