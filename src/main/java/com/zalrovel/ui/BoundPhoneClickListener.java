/*
 * Sends the two button clicks, matched by view identity, to activity dialogs: id 1 for boundButton
 * and id 0 for noBoundButton. Other views are ignored.
 */
package com.zalrovel.ui;

import android.view.View;

class BoundPhoneClickListener implements View.OnClickListener {
    final BoundPhoneActivity activity;

    BoundPhoneClickListener(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view == activity.boundButton) {
            activity.showDialog(1);
        } else if (view == activity.noBoundButton) {
            activity.showDialog(0);
        }
    }
}
