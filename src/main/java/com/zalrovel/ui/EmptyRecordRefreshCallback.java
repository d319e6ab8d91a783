/*
 * Pull-to-refresh callback used after a search found no records; each refresh runs a new
 * LoadRecordsTask.
 */
package com.zalrovel.ui;

class EmptyRecordRefreshCallback implements RefreshCallback {

	final QueryRecordsTask task;
	EmptyRecordRefreshCallback(QueryRecordsTask task) {
		this.task = task;
	}
	@Override
	public void onRefresh() {
		new LoadRecordsTask(task.activity).execute();
	}
}
