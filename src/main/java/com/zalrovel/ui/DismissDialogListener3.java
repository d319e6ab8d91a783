/*
 * Dialog button handler that dismisses its dialog; unlike cancel, dismiss does not fire the
 * dialog's cancel listener.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener {
	
	final ProductActivity activity;

	DismissDialogListener3(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
