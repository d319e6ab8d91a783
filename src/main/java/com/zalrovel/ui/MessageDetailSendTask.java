/*
 * Sends the reply typed on the message-detail screen to partnerId and reports the outcome. The
 * constructor shows a progress dialog on the calling thread. doInBackground reads the edit box and
 * calls SimpleApi.sendMessage. onPostExecute picks a branch from the response string and then
 * cancels the dialog.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.SimpleApi;
import com.zalrovel.util.ResponseParser;

/**
 * 回复消息的异步类
 */
class MessageDetailSendTask extends AsyncTask {
			
	final MessageDetail detail;
	
	/**
	 * 打开进度对话框
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * 服务器端返回的结果
	 */
	String result;
	
	/**
	 * 构造方法
	 */
	public MessageDetailSendTask(MessageDetail messageDetail) {
		this.detail = messageDetail;
		
		// 显示操作处理中的进度条
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(messageDetail);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// 快捷回复对象的编号
		int targetId = detail.partnerId;
		
		// 消息内容
		String message = detail.noticeEdit.getText().toString();
		
		// targetId relies on partnerId having been filled by MessageDetailLoadTask.
		result = new SimpleApi().sendMessage(detail.context, detail.userInfo[0], targetId, message, detail.userInfo[1]);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// "fail" gets a fixed toast. A response containing "Errorcode=0000" counts as success,
		// clears the box and switches the shared pager to page 1. Any other response shows the
		// parsed server message.
		if (this.result.equals("fail")) {
			Toast.makeText(detail.getApplicationContext(), "服务器异常!", Toast.LENGTH_LONG).show();
		} else if (this.result.contains("Errorcode=0000")) {
			// 清空内容编辑框
			detail.noticeEdit.setText("");
			detail.showNoticeDialog(new ResponseParser().parseMessage(this.result));
			MessageActivity.viewPager.setCurrentItem(1);
		} else {
			detail.showNoticeDialog(new ResponseParser().parseMessage(this.result));
		}
		
		// 关闭操作处理中的进度条
		progressDialog.cancel();
		
		super.onPostExecute(result);
	}

}
