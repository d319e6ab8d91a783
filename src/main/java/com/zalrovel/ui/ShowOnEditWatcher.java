/*
 * Text watcher that shows PayQQConfirmActivity's submit layout whenever the watched field is about
 * to change. The other two callbacks do nothing.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShowOnEditWatcher implements TextWatcher {

	final PayQQConfirmActivity activity;
	ShowOnEditWatcher(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Runs before every change, so the layout stays visible once shown; nothing in this
		// watcher hides it again.
		activity.submitLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
