/*
 * Text watcher that shows submitLayout as soon as the watched text is about to change; its other
 * two callbacks do nothing.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputVisibilityWatcher implements TextWatcher {
    final PayTelConfirmActivity activity;
	
	InputVisibilityWatcher(PayTelConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// This fires on every edit, deletions included, and nothing here hides the layout again.
		activity.submitLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
