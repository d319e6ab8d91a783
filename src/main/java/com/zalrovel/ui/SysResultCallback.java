/*
 * Turns a result string into a message for SysActivity's handler. Null becomes -1, "fail" becomes
 * 0, and "success" passes requestCode through as msg.what. Any other string sends no message at
 * all.
 */
package com.zalrovel.ui;

import android.os.Message;

import com.zalrovel.util.task.ResultCallback;

class SysResultCallback implements ResultCallback {
    SysResultCallback(SysActivity activity) {
        this.activity = activity;
    }

    final SysActivity activity;

    @Override
    public void onResult(String result, int requestCode) {
        Message msg = new Message();
        if (result == null) {
            msg.what = -1;
            activity.handler.sendMessage(msg);
        } else if (result.equals("fail")) {
            msg.what = 0;
            activity.handler.sendMessage(msg);
        } else if (result.equals("success")) {
            msg.what = requestCode;
            activity.handler.sendMessage(msg);
        }
    }

}
