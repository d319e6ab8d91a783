/*
 * Dialog button handler that starts ClearPayFieldsTask for the activity and then cancels the
 * dialog without waiting for the task.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmOkListener implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	ConfirmOkListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ClearPayFieldsTask(activity).execute();
		dialog.cancel();
	}
	
}
