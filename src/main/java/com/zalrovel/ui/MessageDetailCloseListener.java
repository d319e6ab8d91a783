package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 消息详情界面的关闭按钮的点击事件响应类
 */
class MessageDetailCloseListener implements OnClickListener {
		
	final MessageDetail detail;
	
	/**
	 * 构造方法
	 */
	MessageDetailCloseListener(MessageDetail messageDetail) {
		this.detail = messageDetail;
	}
	
	@Override
	public void onClick(View arg0) {
		// Closing only finishes the detail activity. No result is set for the caller.
		detail.finish();
	}

}
