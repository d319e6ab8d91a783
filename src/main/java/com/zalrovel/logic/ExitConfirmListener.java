/*
 * Dialog button handler that logs, dismisses the dialog and calls MainService.exitApp, leaving
 * stored credentials untouched, unlike ExitAllListener.
 */
package com.zalrovel.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Log.d("sohan", "************Application Finished****************");
		dialog.dismiss();
		MainService.exitApp(activity);
	}
}
