/*
 * Click listener that starts a PayRequestTask for the QQ confirmation screen.
 */
package com.zalrovel.ui;

import android.view.View;

class PayQQSubmitListener implements android.view.View.OnClickListener {
	
	final PayQQConfirmActivity activity;

	PayQQSubmitListener(PayQQConfirmActivity payQQConfirmActivity) {
		activity = payQQConfirmActivity;
	}

	public void onClick(View view) {
		new PayRequestTask(activity).execute();
	}
}
