package com.zalrovel.ui;

import android.content.DialogInterface;

class PayQQDismissListener implements DialogInterface.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQDismissListener(PayQQConfirmActivity payqqconfirmactivity) {
		activity = payqqconfirmactivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// Only closes the dialog. The activity stays open.
		dialogInterface.dismiss();
	}
}
