/*
 * Starts MessageNewSendTask when the send button is clicked, a login is stored and the content box
 * is not blank.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 发送消息按钮事件响应类
 */
class MessageNewSendClickListener implements OnClickListener {
	
	final MessageNewActivity activity;

	/**
	 * 构造方法
	 */
	MessageNewSendClickListener(MessageNewActivity messageNewActivity) {
		this.activity = messageNewActivity;
	}
	
	@Override
	public void onClick(View view) {
		// 点击发送时触发
		if (view == activity.sendButton) {
			if (activity.dataHelper.loadLogin(activity.context)[0] != null) {
				if (activity.contentEdit.getText().toString().trim().equals("")) {
					Toast.makeText(activity.context, "发送消息不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					new MessageNewSendTask(activity).execute();
				}
			}
		}
	}

}
