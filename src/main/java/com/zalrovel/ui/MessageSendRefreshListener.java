/*
 * On pull-to-refresh, starts MessageSendRefreshTask for the activity of the load task that
 * installed this listener.
 */
package com.zalrovel.ui;

/**
 * 下拉刷新时重新读取发件箱列表
 */
class MessageSendRefreshListener implements RefreshCallback {
	
	final MessageSendLoadTask task;

	/**
	 * 构造方法
	 */
	MessageSendRefreshListener(MessageSendLoadTask messageSendLoadTask) {
		this.task = messageSendLoadTask;
	}

	@Override
	public void onRefresh() {
		new MessageSendRefreshTask(task.activity).execute();
	}

}
