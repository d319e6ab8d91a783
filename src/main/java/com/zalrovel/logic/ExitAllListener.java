/*
 * Dialog button handler for exiting with logout: it logs, dismisses the dialog, clears stored
 * credentials for the activity via MainService.credentialStore, then calls MainService.exitApp.
 */
package com.zalrovel.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

class ExitAllListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;

	ExitAllListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Log.d("sohan", "************Application Finished****************");
		dialog.dismiss();

		MainService.credentialStore.clearCredentials(activity);

		MainService.exitApp(activity);
	}
}
