/*
 * Decides on a background thread whether a newer version exists. It then shows either the update
 * dialog or the already-latest dialog on the UI thread.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrovel.util.AppVersion;

/**
 * 与服务器交互，检查是否有新版本
 */
class VersionCheckTask extends AsyncTask<Object, Void, Object> {
    final MoreActivity activity;

    /**
     * 是否有新版本标志
     */
    int updateAvailable = 0;

    VersionCheckTask(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // The version comparison happens only when checkUpdate returns true; otherwise the result
        // is treated as "no update".
        if (activity.checkUpdate()) {
            final int currentVersionCode = AppVersion.getVersionCode(
                    activity);

            Log.d("demoapp", "Nowvercode:" + currentVersionCode);

            // The server version must be strictly greater; for example, latest 12 against
            // installed 11 gives 1, while 12 against 12 gives 0.
            if (activity.latestVerCode > currentVersionCode) {
                // 有新版本
                updateAvailable = 1;
            }
        }

        return updateAvailable;
    }

    @Override
    protected void onPostExecute(final Object _result) {
        // A failed check and an up-to-date version both lead to the same "latest" dialog.
        if (updateAvailable == 1) {
            // 有新版本，显示对话框提示更新
            activity.showUpdateDialog();
        } else {
            // 无新版本，显示对话框提示不需要更新
            activity.showLatestDialog();
        }
        super.onPostExecute(_result);
    }
}
