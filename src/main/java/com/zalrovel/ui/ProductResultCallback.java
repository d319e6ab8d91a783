/*
 * Turns a task result into a message for activity.routeHandler: null becomes -1, "fail" becomes 0,
 * and "success" carries activityId so the handler can open that screen. Any other text sends
 * nothing.
 */
package com.zalrovel.ui;

import android.os.Message;

class ProductResultCallback implements com.zalrovel.util.task.ResultCallback {

	final ProductActivity activity;

	ProductResultCallback(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void onResult(String resultText, int activityId) {
		Message message = new Message();
		if (resultText == null) {
			message.what = -1;
			activity.routeHandler.sendMessage(message);
		} else if (resultText.equals("fail")) {
			message.what = 0;
			activity.routeHandler.sendMessage(message);
		} else if (resultText.equals("success")) {
			message.what = activityId;
			activity.routeHandler.sendMessage(message);
		}
	}
}
