/*
 * Dialog button listener that only dismisses the dialog and leaves the QQ confirmation screen
 * open.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class PayQQDismissListener implements DialogInterface.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQDismissListener(PayQQConfirmActivity payQQConfirmActivity) {
		activity = payQQConfirmActivity;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
