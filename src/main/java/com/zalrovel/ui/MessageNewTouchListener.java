/*
 * Makes the touched view visible and returns false, so the touch is not consumed and the view
 * still gets its normal focus and click handling.
 */
package com.zalrovel.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 触摸事件响应类
 */
class MessageNewTouchListener implements OnTouchListener {
	
	final MessageNewActivity activity;

	/**
	 * 构造方法
	 */
	MessageNewTouchListener(MessageNewActivity messageNewActivity) {
		this.activity = messageNewActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.setVisibility(View.VISIBLE);
		return false;
	}

}
