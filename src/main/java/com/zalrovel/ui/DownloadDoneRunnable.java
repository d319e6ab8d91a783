/*
 * Closes the activity's download progress dialog and then calls installApk, in that order.
 */
package com.zalrovel.ui;

/**
 * 关闭进度对话框并安装更新包
 */
class DownloadDoneRunnable implements Runnable {
    final MoreActivity activity;

    DownloadDoneRunnable(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.cancel();

        activity.installApk();
    }
}
