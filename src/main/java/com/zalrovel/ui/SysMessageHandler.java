/*
 * Acts on SysActivity's messages by msg.what. -2 shows the server error dialog. 0 shows that
 * dialog too, toasts a login prompt and opens LoginActivity. -1 only logs the code. Any other code
 * opens the screen class that ActivityRouter maps it to.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.ActivityRouter;

class SysMessageHandler extends Handler {
	SysMessageHandler(SysActivity activity) {
		this.activity = activity;
	}

	final SysActivity activity;
	Intent intent;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			MainService.showServerErrorDialog(activity);
			break;
		case 0:
			MainService.showServerErrorDialog(activity);
			Toast.makeText(activity.context, "请首先登录!", Toast.LENGTH_LONG)
					.show();
			Intent loginIntent = new Intent();
			loginIntent.setClass(activity.context, LoginActivity.class);
			activity.context.startActivity(loginIntent);
			System.out.println("mHandler：网络失败");
			break;
		case -1:
			System.out.println("messageError：" + msg.what);
			break;
		default:
			// The activity map is rebuilt on every message that reaches this branch.
			intent = new Intent(activity.context,
					(Class) ActivityRouter.buildActivityMap().get(msg.what));
			activity.context.startActivity(intent);
			break;
		}
	}
}
