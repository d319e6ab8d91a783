/*
 * Handles routing messages for the product screen. A what of -1 only logs; 0 shows a network
 * failure toast and sends the user to LoginActivity. Any other what opens the activity class that
 * ActivityRouter's map holds for that code.
 */
package com.zalrovel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProductMessageHandler extends Handler {
	final ProductActivity activity;
	Intent intent;

	ProductMessageHandler(ProductActivity productactivity) {
		activity = productactivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			System.out.println("messageError：" + msg.what);
			break;
		case 0:
			Toast.makeText(activity.context, "网络连接失败!", Toast.LENGTH_LONG).show();
			Intent loginIntent = new Intent();
			loginIntent.setClass(activity.context, LoginActivity.class);
			activity.context.startActivity(loginIntent);
			break;
		default:

			intent = new Intent(
					activity.context,
					(Class) com.zalrovel.util.ActivityRouter.buildActivityMap().get(
							msg.what));
			activity.context.startActivity(intent);
			break;
		}
	}
}
