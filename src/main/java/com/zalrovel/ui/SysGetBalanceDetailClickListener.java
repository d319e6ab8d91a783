/*
 * Closes the SysGetBalanceDetail screen when its backButton is clicked; clicks on any other view
 * this listener is set on are ignored.
 */
package com.zalrovel.ui;

import android.view.View;

class SysGetBalanceDetailClickListener implements View.OnClickListener {
    SysGetBalanceDetailClickListener(SysGetBalanceDetail balanceDetail) {
        activity = balanceDetail;
    }

    final SysGetBalanceDetail activity;

    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}
