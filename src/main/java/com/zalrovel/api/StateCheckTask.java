/*
 * Tests the server connection through SystemApi when an ip is stored, reports "success" or "fail"
 * to the callback with the stored resultCode, then asks DismissHandler to remove the progress
 * dialog. The handler is created together with the task, so it is bound to the Looper of the
 * thread that constructs the task, and the dialog is removed on that thread.
 */
package com.zalrovel.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zalrovel.storage.ServerPrefs;

import java.util.Map;

class StateCheckTask implements Runnable{
	final Context context;
	final Map params;
	final int mode;
	final com.zalrovel.util.task.ResultCallback callback;
	final Class activityClass;
	final boolean cancelable;
	final boolean dismissDialog;
	final int resultCode;
	private Handler dialogHandler = new DismissHandler(this);
	public StateCheckTask(int mode, Map params, Context context, com.zalrovel.util.task.ResultCallback callback, Class activityClass, boolean cancelable, boolean dismissDialog, int resultCode){
		this.mode = mode;
		this.params = params;
		this.context = context;
		this.callback = callback;
		this.activityClass = activityClass;
		this.cancelable = cancelable;
		this.dismissDialog = dismissDialog;
		this.resultCode = resultCode;
	}
	@Override
	public void run() {
		ServerPrefs serverStore = new ServerPrefs();
		Map serverParams = serverStore.loadServerParams(context);
		SystemApi systemApi = new SystemApi();
		String serverState;
		
		// With no stored ip nothing happens: the callback is not invoked and the dialog stays
		// shown.
		if(serverParams.get("ip") != null){
			serverState = systemApi.testConnection(context);
			Log.d("acme", "svr_state:"+serverState);
			// Any reply other than "fail" or "error" counts as "success".
			if(serverState.equals("fail") || serverState.equals("error"))
				serverState = "fail";
			else
				serverState = "success";
			try{
				if(callback != null){
						callback.onResult(serverState, resultCode);
						//如果返回值不为null,则打印输出
						if(serverState != null)
							Log.i("httpurl", serverState);
				}
			}catch(Exception e){
				Log.e(LoginGate.TAG, e.getMessage());
			}
			// A callback exception is caught above, so this dismissal still runs.
			try{
				if(dismissDialog)
					dialogHandler.sendEmptyMessage(0);
			}catch(Exception e){
				Log.e(LoginGate.TAG, e.getMessage());
			}
		}
	}

}
