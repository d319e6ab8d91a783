/*
 * Button handler that calls removeDialog(1) on the LoginActivity it holds, whichever dialog or
 * button raised the click.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/** Removes the cached failure dialog so the next failure builds it with its own message. */
class LoginRemoveDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginRemoveDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1);
	}
}
