/*
 * Refresh callback that starts a new RefreshBalanceTask for the activity of the QueryBalanceTask
 * it holds.
 */
package com.zalrovel.ui;

class RefreshListenerOne implements RefreshCallback {
    RefreshListenerOne(QueryBalanceTask task) {
        this.task = task;
    }

    @Override
    public void onRefresh() {
        new RefreshBalanceTask(task.activity).execute();
    }

    final QueryBalanceTask task;
}
