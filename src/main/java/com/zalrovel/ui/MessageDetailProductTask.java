package com.zalrovel.ui;

import android.os.AsyncTask;

import com.zalrovel.api.ListApi;

/**
 * 读取联系人信息异步类
 */
class MessageDetailProductTask extends AsyncTask {
			
	/**
	 * 服务器端返回的结果
	 */
	String result;
	
	final MessageDetail detail;
	
	/**
	 * 构造方法
	 */
	MessageDetailProductTask(MessageDetail messageDetail) {
		this.detail = messageDetail;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The agent list is cached in ProductActivity.userListCache. Only the first caller
		// fetches it, and later ones reuse the shared list.
		if (ProductActivity.userListCache.getItems() == null) {
			ListApi contactApi = new ListApi();
			String contactResponse = contactApi.queryUserList(detail.context, detail.userInfo[0], detail.userInfo[1]);
			detail.contacts = detail.agent.parseJsonArray(contactApi.parseArray(contactResponse));
			ProductActivity.userListCache.setItems(detail.contacts);
		} else {
			detail.contacts = ProductActivity.userListCache.getItems();
		}
		// result is never assigned here, so null is returned. The task's effect is filling
		// detail.contacts.
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

}
