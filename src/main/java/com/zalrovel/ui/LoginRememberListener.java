/*
 * Checkbox listener for LoginActivity that acts only when the box is unticked; ticking it does
 * nothing here.
 */
package com.zalrovel.ui;

import android.widget.CompoundButton;

/** Unticking "remember" forgets the saved account and password. */
class LoginRememberListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	LoginRememberListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!isChecked) {
			// Clearing happens right away, so unticking the box and then leaving still loses the
			// saved credentials.
			activity.accountStore.clearCredentials(activity);
		}
	}
}
