/*
 * Gates an action on a stored login. With credentials present it shows dialog id 1 and hands a
 * StateCheckTask to TaskExecutor. Otherwise it shows a toast and opens LoginActivity.
 */
package com.zalrovel.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalrovel.storage.AccountStore;
import com.zalrovel.ui.LoginActivity;

import java.util.Map;

public class LoginGate {
	static String TAG = LoginGate.class.getSimpleName();
	/**
	 * When dismissDialog is true the context must be an Activity, because dialog 1 is shown here
	 * and later removed by DismissHandler.
	 */
	private static void launchTask(int mode, Map params, Context context, com.zalrovel.util.task.ResultCallback callback, Class activityClass, boolean cancelable, boolean dismissDialog, int resultCode){
		if(dismissDialog)
			((Activity)context).showDialog(1);
		com.zalrovel.util.task.TaskExecutor.execute(new StateCheckTask(mode, params, context, callback, activityClass, cancelable, dismissDialog, resultCode));
	}
	public static void checkLoginAndRun(Context context, com.zalrovel.util.task.ResultCallback callback, Class activityClass, int resultCode){
		AccountStore accountStore = new AccountStore();
		boolean loginSuccess = accountStore.hasCredentials(context);
		if(loginSuccess){
			// Runs mode 3 with no params and not cancelable; the dialog is shown here and
			// dismissed by the task.
			launchTask(3, null, context, callback, activityClass, false, true, resultCode);
		}else{
			Toast.makeText(context, "请首先登录!", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
}
