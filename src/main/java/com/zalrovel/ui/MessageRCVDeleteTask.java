/*
 * Deletes one inbox message by id and reports the outcome. The constructor shows a progress dialog
 * and records the id. doInBackground calls ResultCodeApi.queryResultCode with the stored login.
 * onPostExecute treats any reply other than "-1" as success, starts MessageRCVRefreshTask to
 * reload the inbox, and shows an alert.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.api.ResultCodeApi;

/**
 * 删除消息的异步类
 */
class MessageRCVDeleteTask extends AsyncTask {
	
	final MessageRCVActivity activity;
	
	/**
	 * 消息编号
	 */
	long messageId;
	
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
	public MessageRCVDeleteTask(MessageRCVActivity messageRCVActivity, long id) {
		this.activity = messageRCVActivity;
		
		// 显示操作处理中的进度条
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
		this.messageId = id;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		
		result = new ResultCodeApi().queryResultCode(activity.context, activity.loginName, messageId, activity.loginPassword);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// For example, deleting id 42 with the reply "-1" shows "42删除失败！" and the list is not
		// reloaded.
		if (!this.result.equals("-1")) {
			new MessageRCVRefreshTask(activity).execute();
			activity.showAlert(messageId + "删除成功！");
		} else {
			activity.showAlert(messageId + "删除失败！");
		}
		
		// 关闭操作处理中的进度条
		progressDialog.cancel();
		
		super.onPostExecute(result);
	}

}
