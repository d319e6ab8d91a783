/*
 * Dialog button handler that only dismisses the dialog. The stored activity is not used in the
 * click.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelDialogListener implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	CancelDialogListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{ 
	    dialog.dismiss();
	} 
	
}
