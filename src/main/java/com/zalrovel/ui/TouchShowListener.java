/*
 * Touch listener that makes the touched view visible and returns false, so the event is not
 * consumed and the view's normal handling still runs.
 */
package com.zalrovel.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchShowListener implements OnTouchListener {
	final PayTelConfirmActivity activity;
	
	TouchShowListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.setVisibility(View.VISIBLE);
		return false;
	}
	
}
