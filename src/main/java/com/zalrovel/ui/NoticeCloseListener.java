/*
 * Click handler that finishes NoticeActivity, closing the notice screen.
 */
package com.zalrovel.ui;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {

    final NoticeActivity activity;

    NoticeCloseListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
