/*
 * Removes dialog id 1 from the task's Activity whenever any message arrives, on the thread whose
 * Looper this Handler is bound to.
 */
package com.zalrovel.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final StateCheckTask task;

	DismissHandler(StateCheckTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		((Activity) task.context).removeDialog(1);
	}
}
