package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class FocusVisibleListener implements OnFocusChangeListener {
	final PayTelConfirmActivity activity;
	
	FocusVisibleListener(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The view is shown both when it gains focus and when it loses it.
		v.setVisibility(View.VISIBLE);
	}
	
}
