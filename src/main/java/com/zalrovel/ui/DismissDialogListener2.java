/*
 * Dialog button handler that only dismisses its dialog. The stored activity is not used in the
 * click.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissDialogListener2 implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	DismissDialogListener2(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
	
}
