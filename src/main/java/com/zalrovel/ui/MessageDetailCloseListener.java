package com.zalrovel.ui;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 消息详情界面的关闭按钮的点击事件响应类
 */
class MessageDetailCloseListener implements OnClickListener {
		
	final Activity activity;
	
	/**
	 * 构造方法
	 */
	MessageDetailCloseListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// Closing only finishes its activity. No result is set for the caller.
		activity.finish();
	}

}
