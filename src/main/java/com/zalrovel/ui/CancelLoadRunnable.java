/*
 * Closes the activity's progress dialog and then calls its installApk step.
 */
package com.zalrovel.ui;

class CancelLoadRunnable implements java.lang.Runnable {

	final ProductActivity activity;

	CancelLoadRunnable(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void run() {
		activity.progressDialog.cancel();
		activity.installApk();
	}
}
