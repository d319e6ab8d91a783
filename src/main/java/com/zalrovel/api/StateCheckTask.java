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
		Map s = serverStore.loadServerParams(context);
		SystemApi sys = new SystemApi();
		String svr_state;
		
		if(s.get("ip") != null){
			svr_state = sys.testConnection(context);
			Log.d("acme", "svr_state:"+svr_state);
			if(svr_state.equals("fail") || svr_state.equals("error"))
				svr_state = "fail";
			else
				svr_state = "success";
			try{
				if(callback != null){
						callback.onResult(svr_state, resultCode);
						//如果返回值不为null,则打印输出
						if(svr_state != null)
							Log.i("httpurl", svr_state);
				}
			}catch(Exception e){
				Log.e(LoginGate.TAG, e.getMessage());
			}
			try{
				if(dismissDialog)
					dialogHandler.sendEmptyMessage(0);
			}catch(Exception e){
				Log.e(LoginGate.TAG, e.getMessage());
			}
		}
	}

}
