/*
 * Dialog button handler that cancels the dialog first and then finishes the activity, so the
 * dialog is closed before the screen goes away.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitDialogListener2 implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	ExitDialogListener2(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.cancel();
		activity.finish();
	}
	
}
