/*
 * Click handler that starts a RechargeInfoTask, which validates in the background and shows the
 * returned text.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;

class QueryClickListener implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	QueryClickListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new RechargeInfoTask(activity).execute();
	}
	
}
