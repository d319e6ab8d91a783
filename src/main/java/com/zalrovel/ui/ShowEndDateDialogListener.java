/*
 * Click handler that calls showDialog(1) on PayRecordActivity; the start-date button uses 0
 * instead.
 */
package com.zalrovel.ui;

import android.view.View;

class ShowEndDateDialogListener implements View.OnClickListener {

	final PayRecordActivity activity;
	ShowEndDateDialogListener(PayRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
