/*
 * Dialog button handler that dismisses the dialog and opens SysServerSetting from the held
 * activity with request code 0, so the outcome returns to that activity's onActivityResult.
 */
package com.zalrovel.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovel.ui.SysServerSetting;

class SettingsClickListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;

	SettingsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent serverSetting = new Intent(activity, SysServerSetting.class);
		dialog.dismiss();
		activity.startActivityForResult(serverSetting, 0);
	}

}
