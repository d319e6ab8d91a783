/*
 * Handles clicks on the settings screen by view. Back closes it. The server, about and shop
 * buttons open screens directly. Logout and exit use MainService dialogs. The money and upload
 * buttons go through LoginGate.checkLoginAndRun with options.resultCallback.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.view.View;

import com.zalrovel.api.LoginGate;
import com.zalrovel.logic.MainService;

class SysOptionsClickListener implements View.OnClickListener {
    final Sysoptions options;
    SysOptionsClickListener(Sysoptions options){
        this.options = options;
    }
    public void onClick(View view) {
        if (view == options.backButton) {
            options.finish();
        } else if (view.getId() == R.id.product_sys) {
            Intent intent = new Intent(options.context, SysServerSetting.class);
            options.startActivity(intent);
        } else if (view.getId() == R.id.set_money_bt) {
            // The last argument is a request code. SysOptionsCallback forwards such a code as the
            // message what value, and SysOptionsHandler reserves 0, -1 and -2, so new codes must
            // avoid those values.
            LoginGate.checkLoginAndRun(options.context, options.resultCallback, SysMoneyBtnSetting.class,-234);
        } else if (view.getId() == R.id.set_upload_bt) {
            LoginGate.checkLoginAndRun(options.context, options.resultCallback, UserPicUploadActivity.class,-233);
        } else if (view.getId() == R.id.set_logout_bt) {
            MainService.showLogoutDialog(options);
        } else if (view.getId() == R.id.set_exit_bt) {
            MainService.showExitDialog(options);
        } else if (view.getId() == R.id. set_about_bt) {
            //打开关于界面
            Intent  intent = new Intent(options.context,MoreActivity.class);
            options.startActivity(intent);
        } else if (view.getId() == R.id.shopurl) {
            // The shop link is fetched only when a non-empty login name is stored; otherwise the
            // click does nothing.
            if (options.loginInfo[0] == null || options.loginInfo[0].equals("")) {
            } else {
                new ShopUrlTask(options).execute();
            }
        }
    }
}
