/*
 * Dismisses the dialog, then opens the system wireless settings screen for result.
 */
package com.zalrovel.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Click listener used to launch the device's Wireless Networks settings screen.
 */
class WirelessSettingsListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	WirelessSettingsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		// Request code 0 is what the activity's onActivityResult receives when the user returns
		// from settings.
		activity.startActivityForResult(
				new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
	}

}
