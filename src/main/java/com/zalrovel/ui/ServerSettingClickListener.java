/*
 * Handles the save, back and clear buttons of the server settings screen. Save rejects a blank
 * address and stores it through serverParamStore. Only when that call reports success does it wipe
 * saved credentials and login data, reinitialise the myDict.db3 tables and close the screen. Clear
 * runs ServerSettingClearTask to empty the address field.
 */
package com.zalrovel.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.zalrovel.storage.AccountStore;
import com.zalrovel.storage.LoginPrefs;
import com.zalrovel.util.DictDatabase;

class ServerSettingClickListener implements View.OnClickListener {
    final SysServerSetting setting;
    ServerSettingClickListener(SysServerSetting setting){
        this.setting = setting;
    }
    public void onClick(View view) {
        if (view == setting.saveButton) {
            setting.serverIp = setting.ipEdit.getText().toString()
                    ;
            if (setting.serverIp.trim().equals("")) {
                Toast.makeText(setting.context, "请您设置合理的服务器地址！"
                        , Toast.LENGTH_SHORT).show();
            } else {

                // Session data is cleared only after the new address is stored, so a failed save
                // leaves the stored login as it was.
                if (setting.serverParamStore.saveServerIp(setting.context, setting.serverIp)) {
                    //如果是否登录还保存着则清除
                    AccountStore accountStore = new AccountStore();
                    LoginPrefs loginPrefs = new LoginPrefs();
                    String[] userInfo = accountStore.loadCredentials(setting.context);
                    // Each store is cleared only when it holds a user name, so stores that are
                    // already empty are left alone.
                    if (userInfo[0] != null) {
                        accountStore.clearCredentials(setting.context);
                    }
                    if (loginPrefs.loadLogin(setting.context)[0] != null) {
                        loginPrefs.saveLoginFull(setting.context, null, null, null, null, null, null, null, null, null);
                    }
                    // The readable database is opened only to pass it to initTables, and the
                    // helper is closed right after.
                    DictDatabase dictDatabase = new DictDatabase(setting.getApplicationContext(), "myDict.db3", 1);
                    SQLiteDatabase database = dictDatabase.getReadableDatabase();
                    dictDatabase.initTables(database);
                    dictDatabase.close();
                    Toast.makeText(setting.getApplicationContext(), "设置成功!", Toast.LENGTH_LONG).show();
                    setting.finish();
                } else {
                    Toast.makeText(setting.getApplicationContext(), "设置失败!", Toast.LENGTH_LONG).show();
                }

            }
        } else if(view == setting.backButton){
            setting.finish();
        } else if(view == setting.closeIpButton) {
            new ServerSettingClearTask(setting).execute();
        }
    }
}
