/*
 * Dialog button handler that closes the dialog, then starts ClearFieldsTask to empty the number,
 * name and amount fields on PayQQConfirmActivity.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	final PayQQConfirmActivity activity;
	ClearConfirmListener(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		new ClearFieldsTask(activity).execute();
	}

}
