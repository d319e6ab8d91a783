/*
 * Handles the balance list's back and search buttons, telling them apart by view id. A search
 * stores a new request Bundle on the activity and runs QueryBalanceTask with it.
 */
package com.zalrovel.ui;

import android.os.Bundle;
import android.view.View;

class BalanceListClickListener implements View.OnClickListener {
    BalanceListClickListener(SysGetBalanceList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.billistback) {
            activity.finish();
        } else if (v.getId() == R.id.bsearchrecord) {
            activity.requestParams = new Bundle();
            // listid 0 is passed to helper.queryRecords as the starting record id for a fresh
            // search.
            activity.requestParams.putInt("listid", 0);
            activity.requestParams.putString("fromdate", activity.startTimeInput.getText().toString());
            activity.requestParams.putString("todate", activity.endTimeInput.getText().toString());
            new QueryBalanceTask(activity, activity.requestParams).execute();
        }
    }

    final SysGetBalanceList activity;
}
