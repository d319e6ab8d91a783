/*
 * Loads the recipient list for the new-message screen and then fills the recipient picker. When
 * ProductActivity.managerListCache already holds a list, it is reused and no request is made.
 * Otherwise the list is fetched, parsed and stored in that cache. populateRecipients runs in both
 * cases, after contacts is set.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.model.Agent;

/**
 * 读取收件人列表任务
 */
class MessageNewLoadTask extends AsyncTask {
	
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
	public MessageNewLoadTask(MessageNewActivity messageNewActivity) {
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
		if (ProductActivity.managerListCache.getPrimaryList() == null) {
			result = activity.contactLoader.queryManagerList(activity.context, activity.userInfo[0], activity.userInfo[1]);
		} else {
			activity.contacts = ProductActivity.managerListCache.getPrimaryList();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// result stays null when the cache was used, so this branch parses only a fresh response.
		// A "fail" or "error" reply skips parsing and leaves contacts as it was.
		if (!(this.result == null || this.result.equals("fail") || this.result.equals("error"))) {
			// 获取被加载的联系人列表
			Agent agent = new Agent();
			activity.contacts = agent.parseJsonArray(activity.contactLoader.parseArray(this.result));
			ProductActivity.managerListCache.setPrimaryList(activity.contacts);
		}
		
		activity.populateRecipients();
		
		// 关闭操作处理中的进度条
		progressDialog.cancel();
		
		super.onPostExecute(result);
	}

}
