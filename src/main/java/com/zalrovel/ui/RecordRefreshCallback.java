/*
 * Pull-to-refresh callback installed after a search that returned records; each refresh runs a new
 * LoadRecordsTask on the search screen.
 */
package com.zalrovel.ui;

class RecordRefreshCallback implements RefreshCallback {

	final QueryRecordsTask task;
	RecordRefreshCallback(QueryRecordsTask task) {
		this.task = task;
	}

	@Override
	public void onRefresh() {
		new LoadRecordsTask(task.activity).execute();
	}

}
