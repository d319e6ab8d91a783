/*
 * Click handler that calls finish on the owning activity, so tapping the bound view leaves the
 * screen.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final PayTelConfirmActivity activity;
	
	BackClickListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
	
}
