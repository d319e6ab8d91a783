/*
 * Clears the server address field in onPostExecute, on the UI thread; doInBackground does no work
 * and returns 0.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
class ServerSettingClearTask extends AsyncTask {
    final SysServerSetting setting;
    ServerSettingClearTask(SysServerSetting setting) {
        this.setting = setting;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return 0;
    }

    @Override
    protected void onPostExecute(Object result) {
        setting.ipEdit.setText("");
        super.onPostExecute(result);
    }
}
