/*
 * Calls finish on the SRTokenActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package com.zalrovel.ui;

import android.view.View;

class SRTokenBackListener implements View.OnClickListener {
    SRTokenBackListener(SRTokenActivity activity) {
        this.activity = activity;
    }

    final SRTokenActivity activity;

    public void onClick(View v) {
        activity.finish();
    }
}
