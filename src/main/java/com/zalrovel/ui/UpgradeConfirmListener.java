/*
 * Confirms an upgrade. It disables the AlertDialog's positive button so another tap cannot start a
 * second download, then has the activity download the package from a fixed address.
 */
package com.zalrovel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

class UpgradeConfirmListener implements android.content.DialogInterface.OnClickListener {


	final ProductActivity activity;
	
	UpgradeConfirmListener(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		((AlertDialog)(dialog)).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		String path = "http://upgrader.vendor.example:8001/android/UnionPay.apk";
		activity.downloadUpdate(path);
	}
}
