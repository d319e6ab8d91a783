package com.zalrovel.ui;

import android.content.DialogInterface;

class PayQQCancelListener implements DialogInterface.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQCancelListener(PayQQConfirmActivity payqqconfirmactivity) {
		activity = payqqconfirmactivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// Cancels the dialog and also closes the activity.
		dialogInterface.cancel();
		activity.finish();
	}
}
