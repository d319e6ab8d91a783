/*
 * On any click, calls showDialog(1) on the balance list activity. The activity's dialog code
 * decides what id 1 shows.
 */
package com.zalrovel.ui;

import android.view.View;

class ShowEndDateDialogListener2 implements View.OnClickListener {
    ShowEndDateDialogListener2(SysGetBalanceList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(1);
    }

    final SysGetBalanceList activity;
}
