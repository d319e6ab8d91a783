/*
 * Makes the view visible whenever its focus changes; hasFocus is not checked, so gaining and
 * losing focus are handled the same way.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 焦点变化时事件响应类
 */
class MessageNewFocusListener implements OnFocusChangeListener {
	
	final MessageNewActivity activity;

	/**
	 * 构造方法
	 */
	MessageNewFocusListener(MessageNewActivity messageNewActivity) {
		this.activity = messageNewActivity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		v.setVisibility(View.VISIBLE);
	}

}
