package com.zalrovel.logic;

import android.app.Activity;
import android.content.DialogInterface;

/** Click listener used to cancel AlertDialog and exit the app */
class ExitDialogListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ExitDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		MainService.exitApp(activity);
	}
	
}
