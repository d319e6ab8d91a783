/*
 * Click handler that closes the PayRecordDetail screen by finishing it.
 */
package com.zalrovel.ui;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	
	final PayRecordDetail detail;
	DetailBackClickListener(PayRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.finish();
	}
}
