/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener set on that
 * dialog.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {

	final ProductActivity activity;

	CancelDialogListener2(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
