/*
 * Click listener that closes the QQ payment confirmation screen by finishing its activity.
 */
package com.zalrovel.ui;

import android.view.View;

class PayQQBackListener implements android.view.View.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQBackListener(PayQQConfirmActivity payQQConfirmActivity) {
		activity = payQQConfirmActivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
