package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.util.ResponseParser;

/**
 * 发送消息的异步类
 */
class MessageNewSendTask extends AsyncTask {
			
	final MessageNewActivity activity;
	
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
	public MessageNewSendTask(MessageNewActivity messageNewActivity) {
		this.activity = messageNewActivity;
		
		// 显示操作处理中的进度条
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(messageNewActivity);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Sends only when both userInfo entries are set, otherwise result stays null. The
		// recipient id is the content edit's tag set by MessageNewSpinnerListener, and
		// Integer.parseInt throws if it is not a number.
		if (!(activity.userInfo[0] == null || activity.userInfo[1] == null)) {
			
			// 获取消息接收人编号
			int agentId = Integer.parseInt(activity.contentEdit.getTag().toString());
			
			// 获取消息内容
			String content = activity.contentEdit.getText().toString();
			result = activity.messageSender.sendMessage(activity.context, activity.userInfo[0], agentId, content, activity.userInfo[1]);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Success means the response contains "Errorcode=0000". The edit box is then cleared and
		// the pager moved to page 1. Other replies show the parsed server message; a null result
		// (nothing was sent) is shown like "fail".
		if (this.result == null || this.result.equals("fail")) {
			Toast.makeText(activity.getApplicationContext(), "服务器异常!", Toast.LENGTH_LONG).show();
		} else if (this.result.contains("Errorcode=0000")) {
			// 清空内容编辑框
			activity.contentEdit.setText("");
			Toast.makeText(activity.getApplicationContext(), "发送消息成功!", Toast.LENGTH_LONG).show();
			MessageActivity.viewPager.setCurrentItem(1);
		} else {
			Toast.makeText(activity.getApplicationContext(), new ResponseParser().parseMessage(this.result), Toast.LENGTH_LONG).show();
		}
		
		// 关闭操作处理中的进度条
		progressDialog.cancel();
		
		super.onPostExecute(result);
	}

}
