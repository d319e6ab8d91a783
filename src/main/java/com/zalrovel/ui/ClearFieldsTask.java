/*
 * Empties the number, name and amount fields of PayQQConfirmActivity. The background step does no
 * work, so the clearing happens in onPostExecute on the UI thread once the task completes.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

class ClearFieldsTask extends AsyncTask<Object, Void, Object> {

	final PayQQConfirmActivity activity;
	ClearFieldsTask(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return 0;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		activity.qqNum.setText("");
		activity.qqname.setText("");
		activity.qamount.setText("");
        super.onPostExecute(result);
    }
}
