/*
 * Handles the messages that SysOptionsCallback posts, on the handler's thread. A what of 0 shows
 * the server error dialog, asks the user to log in and opens LoginActivity. -2 shows only the
 * error dialog, and -1 is only logged. Any other value is looked up in ActivityRouter's map and
 * the matching activity is started.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ActivityRouter;

@SuppressWarnings("unused")
class SysOptionsHandler extends Handler {
    final Sysoptions options;
    Intent intent;
    SysOptionsHandler(Sysoptions options){
        this.options = options;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                MainService.showServerErrorDialog(options);
                Toast.makeText(options.context, "请首先登录!", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setClass(options.context, LoginActivity.class);
                options.context.startActivity(intent);
                System.out.println("mHandler：网络失败");
                break;
            }
            case -2:
                MainService.showServerErrorDialog(options);
                break;
            case -1:
                System.out.println("messageError：" + msg.what);
                break;
            default:
                //根据不同的操作，打开不同的activity
                Class<?> clazz = (Class<?>) ActivityRouter.buildActivityMap().get(msg.what);
                intent = new Intent(options.context, clazz);
                options.context.startActivity(intent);
                break;
        }
    }
}
