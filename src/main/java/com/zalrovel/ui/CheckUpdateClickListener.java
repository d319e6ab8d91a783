/*
 * Click handler that starts a version check for the owning MoreActivity.
 */
package com.zalrovel.ui;

import android.view.View;

/**
 * “检查版本”点击回调
 *
 */
class CheckUpdateClickListener implements View.OnClickListener {
    final MoreActivity activity;

    CheckUpdateClickListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A new task is built on every click because an AsyncTask instance can execute only once.
        new VersionCheckTask(activity).execute();
    }
}
