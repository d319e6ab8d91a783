/*
 * Dialog button listener that cancels the dialog and then finishes the QQ payment confirmation
 * screen.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class PayQQCancelListener implements DialogInterface.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQCancelListener(PayQQConfirmActivity payQQConfirmActivity) {
		activity = payQQConfirmActivity;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
		activity.finish();
	}
}
