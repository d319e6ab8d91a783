/*
 * Handler tied to the creating thread's looper that keeps its LoginActivity.
 */
package com.zalrovel.ui;

import android.os.Handler;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}
}
