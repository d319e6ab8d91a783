/*
 * Handler that re-enables the QQ screen's next button on a message whose what is 1, as
 * PayQQTimerTask sends; other codes change nothing.
 */
package com.zalrovel.ui;

import android.os.Handler;
import android.os.Message;

class PayQQHandler extends Handler {
	
	final PayQQConfirmActivity activity;

	PayQQHandler(PayQQConfirmActivity payQQConfirmActivity) {
		activity = payQQConfirmActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.nextButton.setEnabled(true);
			break;
		}
		super.handleMessage(message);
	}
}
