/*
 * Click listener that finishes the QQ payment confirmation screen, the same effect as
 * PayQQBackListener.
 */
package com.zalrovel.ui;

import android.view.View;

class PayQQCloseListener implements android.view.View.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQCloseListener(PayQQConfirmActivity payQQConfirmActivity) {
		activity = payQQConfirmActivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
