/*
 * Shows a hint naming the chosen payment kind when the selection changes, and sets the hint to
 * "NONE" when nothing is selected. In both cases the spinner stays visible.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.AdapterView;

class OnlineCashItemSelectedListener implements AdapterView.OnItemSelectedListener {
    OnlineCashItemSelectedListener(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        activity.hintText.setVisibility(View.VISIBLE);
        activity.hintText.setText("温馨提示：您选择了【" + activity.payKindAdapter.getItem(position) + "】在线充值。");
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.hintText.setText("NONE");
        parent.setVisibility(View.VISIBLE);
    }

    final SysOnlineCash activity;
}
