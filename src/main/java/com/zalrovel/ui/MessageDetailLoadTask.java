package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.zalrovel.model.Message2;

/**
 * 读取消息详情的异步类
 */
class MessageDetailLoadTask extends AsyncTask {
	
	final MessageDetail detail;
	
	/**
	 * 打开进度对话框
	 */
	ProgressDialog progressDialog = null;
	String activityName;
	
	/**
	 * 服务器端返回的结果
	 */
	String result;
	
	/**
	 * 构造方法
	 */
	public MessageDetailLoadTask(MessageDetail messageDetail, String fromActivity) {
		this.detail = messageDetail;
		
		// 显示操作处理中的进度条
		if (progressDialog == null) {
			// The dialog is shown in the constructor, so the task must be created on the UI
			// thread.
			progressDialog = new ProgressDialog(messageDetail);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
		
		// 接收先前页面传递过来的值
		activityName = fromActivity;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// activityName picks the query. "MessageRCVActivity" loads a received message and
		// "MessageSendActivity" a sent one. Any other name leaves result null.
		if (activityName.equals("MessageRCVActivity")) {
			// 获取收件箱消息内容
			result = detail.messageLoader.readReceivedMessage(detail.context, detail.userInfo[0], detail.messageId, detail.userInfo[1]);
		} else if (activityName.equals("MessageSendActivity")) {
			// 获取发件箱消息内容
			result = detail.messageLoader.readSentMessage(detail.context, detail.userInfo[0], detail.messageId, detail.userInfo[1]);
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// 处理结果
		if (!this.result.equals("error") && !this.result.equals("fail")) {
			// 处理得到的信息
			Message2 message = new Message2();
			
			// Received messages are read with parseReceived and sent ones with parseSent.
			// In both cases partnerId gets the other party's id, which MessageDetailSendTask uses
			// as the reply target.
			if (activityName.equals("MessageRCVActivity")) {
				// 获取发件人信息
				message = message.parseReceived(detail.messageLoader.parseObject(this.result));
				detail.partnerId = message.getSender();
				detail.hostTitle.setText("发送人 ：");
				detail.timeView.setText("[" + message.getTime() +"]");
				detail.contentView.setText(message.getText());
				
				// 获取发件人名称
				for (int i = 0; i <detail.contacts.size(); i++) {
					// The scan never breaks, so with duplicate agent ids the last match wins. With
					// no match, hostView shows whatever partnerName already held.
					if (detail.contacts.get(i).getAgentId().equals(message.getSender())) {
						detail.partnerName = detail.contacts.get(i).getRealName();
					}
				} 
				detail.hostView.setText(detail.partnerName);
			} else if (activityName.equals("MessageSendActivity")) {
				// 获取收件人信息
				message = message.parseSent(detail.messageLoader.parseObject(this.result));
				detail.partnerId = message.getReceiver();
				detail.hostTitle.setText("收件人 ：");
				detail.timeView.setText("[" + message.getTime() +"]");
				detail.contentView.setText(message.getText());
				
				// 获取收件人名称
				for (int i = 0; i <detail.contacts.size(); i++) {
					if (detail.contacts.get(i).getAgentId().equals(message.getReceiver())) {
						detail.partnerName = detail.contacts.get(i).getRealName();
					}
				} 
				detail.hostView.setText(detail.partnerName);
				
				// 隐藏快捷回复
				detail.quickReplyLayout.setVisibility(View.GONE);
			}
		}
		
		// The dialog is cancelled on every path, including "error" and "fail" responses.
		progressDialog.cancel();
		
		super.onPostExecute(result);
	}

}
