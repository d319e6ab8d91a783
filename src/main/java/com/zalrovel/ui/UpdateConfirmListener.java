/*
 * Prepares a progress dialog and starts the update download after the user confirms. The dialog is
 * stored on the activity, where DownloadDoneRunnable later cancels it.
 */
package com.zalrovel.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 有新版本，更新确认对话框
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    UpdateConfirmListener(final MoreActivity activity) {
        this.activity = activity;
    }

    /**
     * 准备进度对话框并开始下载更新包
     */
    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        ((AlertDialog) dialog).getButton(
                DialogInterface.BUTTON_POSITIVE)
                              .setEnabled(false);

        // A new dialog replaces any previous one on every confirmation; it is configured here but
        // not shown.
        activity.progressDialog = new ProgressDialog(activity);

        activity.progressDialog.setTitle("正在下载");
        activity.progressDialog.setMessage("请稍候...");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        activity.downloadApk(
                "http://upgrader.example:8001/android/app.apk");
    }
}
