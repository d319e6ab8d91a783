/*
 * Dialog button handler that opens NoticeActivity from the product screen's context, whichever
 * button was pressed.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenNoticeListener implements android.content.DialogInterface.OnClickListener {
	final ProductActivity activity;
	
	OpenNoticeListener(ProductActivity productactivity) {
		activity = productactivity;
	}
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, NoticeActivity.class);
		activity.startActivity(intent);
	}
}
