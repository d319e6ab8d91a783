/*
 * Click listener that starts a fresh balance lookup: it clears the owner name, balance and
 * address, hides the toggle button and balance, shows the owner panel with its progress bar, and
 * then runs PayLifeBalanceTask, which hides the bar when it finishes.
 */
package com.zalrovel.ui;

import android.view.View;

class PayLifeResetListener implements View.OnClickListener {

    final PayLifeActivity activity;

    PayLifeResetListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.ownerToggleButton.setVisibility(View.GONE);
        activity.ownerNameView.setText("");
        activity.balanceView.setText("");
        activity.addressView.setText("");
        activity.balanceView.setVisibility(View.GONE);
        activity.ownerPanel.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        new PayLifeBalanceTask(activity).execute();
    }

}
