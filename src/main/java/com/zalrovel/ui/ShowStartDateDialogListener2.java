/*
 * On any click, calls showDialog(0) on the balance list activity. The activity's dialog code
 * decides what id 0 shows.
 */
package com.zalrovel.ui;

import android.view.View;

class ShowStartDateDialogListener2 implements View.OnClickListener {
    ShowStartDateDialogListener2(SysGetBalanceList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(0);
    }

    final SysGetBalanceList activity;
}
