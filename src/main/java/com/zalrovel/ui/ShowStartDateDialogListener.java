/*
 * Click handler that calls showDialog(0) on PayRecordActivity; the end-date button uses 1 instead.
 */
package com.zalrovel.ui;

import android.view.View;

class ShowStartDateDialogListener implements View.OnClickListener {

	final PayRecordActivity activity;
	ShowStartDateDialogListener(PayRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDialog(0);
	}
}
