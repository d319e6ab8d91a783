package com.zalrovel.ui;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
class ServerSettingClearTask extends AsyncTask {
    final SysServerSetting setting;
    ServerSettingClearTask(SysServerSetting setting) {
        this.setting = setting;
    }

    @Override
    protected Object doInBackground(Object... argv) {
        return 0;
    }

    @Override
    protected void onPostExecute(Object unusedObj) {
        setting.ipEdit.setText("");
        super.onPostExecute(unusedObj);
    }
}
