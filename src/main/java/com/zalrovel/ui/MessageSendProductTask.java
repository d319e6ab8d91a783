package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.ListApi;

/**
 * 读取联系人列表，完成后加载消息列表
 */
class MessageSendProductTask extends AsyncTask {
	
	/**
	 * 服务器端返回的结果
	 */
	String result;
	
	final MessageSendActivity activity;

	/**
	 * 构造方法
	 */
	MessageSendProductTask(MessageSendActivity messageSendActivity) {
		this.activity = messageSendActivity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Fills activity.contacts from the shared agent cache, fetching it only when the cache
		// is empty. MessageSendLoadTask then runs again from onPostExecute.
		if (ProductActivity.userListCache.getItems() == null) {
			ListApi contactApi = new ListApi();
			String contactResponse = contactApi.queryUserList(activity.context, activity.loginName, activity.loginPassword);
			activity.contacts = activity.agent.parseJsonArray(contactApi.parseArray(contactResponse));
			ProductActivity.userListCache.setItems(activity.contacts);
		} else {
			activity.contacts = ProductActivity.userListCache.getItems();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		// 获取列表中的所需要的数据
		new MessageSendLoadTask(activity).execute();
		
		super.onPostExecute(result);
	}

}
