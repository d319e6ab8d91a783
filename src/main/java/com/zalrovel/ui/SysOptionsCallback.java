/*
 * Turns a result string into a handler message for Sysoptions: null gives what -1, "fail" gives 0,
 * and "success" gives the request code passed in. Any other string sends no message, so the screen
 * does not react.
 */
package com.zalrovel.ui;

import android.os.Message;

import com.zalrovel.util.task.ResultCallback;

@SuppressWarnings("all")
class SysOptionsCallback implements  ResultCallback{
    final Sysoptions options;
    SysOptionsCallback(Sysoptions options){
        this.options = options;
    }
    public void onResult(String jsonString,int requestCode) {
        Message message = new Message();
        if (jsonString == null) {
            message.what = -1;
            options.handler.sendMessage(message);
        } else {
            if (jsonString.equals("fail")) {
                message.what = 0;
                options.handler.sendMessage(message);
            } else if (jsonString.equals("success")) {
                //根据不同的操作，打开不同的activity
                message.what = requestCode;
                options.handler.sendMessage(message);
            }
        }
    }
}
