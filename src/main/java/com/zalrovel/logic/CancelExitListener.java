/*
 * Dialog button handler that cancels the dialog and then ends the application through
 * MainService.exitApp for the held activity.
 */
package com.zalrovel.logic;

import android.app.Activity;
import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;

	CancelExitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		MainService.exitApp(activity);
	}
}
