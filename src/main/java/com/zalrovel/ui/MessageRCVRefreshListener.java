/*
 * On pull-to-refresh, starts MessageRCVRefreshTask for the activity of the load task that
 * installed this listener.
 */
package com.zalrovel.ui;

/**
 * 下拉刷新时重新读取收件箱列表
 */
class MessageRCVRefreshListener implements RefreshCallback {
	
	final MessageRCVLoadTask task;

	/**
	 * 构造方法
	 */
	MessageRCVRefreshListener(MessageRCVLoadTask messageRCVLoadTask) {
		this.task = messageRCVLoadTask;
	}

	@Override
	public void onRefresh() {
		new MessageRCVRefreshTask(task.activity).execute();
	}

}
