/*
 * Appends one space to the phone number field. The edit runs in onPostExecute, after an empty
 * background step, so it happens on the UI thread.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;

class AppendSpaceTask extends AsyncTask<Object, Object, Object> {

	final PayTelConfirmActivity activity;

	AppendSpaceTask(PayTelConfirmActivity payTelConfirmActivity) {
		activity = payTelConfirmActivity;
	}

	protected Object doInBackground(Object[] params) {
		return 0;
	}

	protected void onPostExecute(Object resultValue) {
		activity.phoneNumberEdit.setText(activity.phoneNumberEdit.getText() + " ");
		Editable text = activity.phoneNumberEdit.getText();
		// setText replaces the Editable, so the cursor is moved back to the end to keep typing
		// after the new space.
		Selection.setSelection(text, text.length());
		super.onPostExecute(resultValue);
	}

}
