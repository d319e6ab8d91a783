/*
 * Starts MessageDetailSendTask only when a login is stored and the reply box holds more than
 * whitespace; with no stored login the click does nothing.
 */
package com.zalrovel.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 消息详情界面的发送按钮的点击事件响应类
 */
class MessageDetailSendClickListener implements OnClickListener {
	
	final MessageDetail detail;

	/**
	 * 构造方法
	 */
	MessageDetailSendClickListener(MessageDetail messageDetail) {
		this.detail = messageDetail;
	}
	
	@Override
	public void onClick(View v) {
		if (detail.dataHelper.loadLogin(detail.context)[0] != null) {
			// Because of trim, input made only of spaces, such as "   ", counts as empty and shows
			// the toast.
			if (detail.noticeEdit.getText().toString().trim().equals("")) {
				Toast.makeText(detail.context, "发送消息不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				new MessageDetailSendTask(detail).execute();
			}
		}
	}

}
