/*
 * Tap handler for a PullToRefreshListView. It ignores the tap while the list is already
 * REFRESHING; otherwise it sets the refreshing state before calling notifyRefresh.
 */
package com.zalrovel.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final PullToRefreshListView listView;

    RefreshClickListener(PullToRefreshListView pullToRefreshListView) {
        listView = pullToRefreshListView;
    }

    public void onClick(View view) {
        if (listView.state != PullToRefreshListView.REFRESHING) {
            listView.setRefreshing();
            listView.notifyRefresh();
        }
    }
}
