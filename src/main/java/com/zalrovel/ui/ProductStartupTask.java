package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zalrovel.logic.MainService;
import com.zalrovel.util.AppVersion;

import java.util.Map;

class ProductStartupTask extends AsyncTask<Object, Object, Object> {
	final ProductActivity activity;
	com.zalrovel.api.AgentBalanceQuery requestApi;
	Map params;
	int state;
	int updateFlag;
	ProgressDialog progressDialog;

	public ProductStartupTask(ProductActivity productactivity) {
		requestApi = new com.zalrovel.api.AgentBalanceQuery();
		activity = productactivity;
		params = activity.flightStore.loadServerParams(activity.context);
		state = -2;
		updateFlag = 0;
		progressDialog = null;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
	}

	protected Object doInBackground(Object[] params1) {
		Object obj;
		if (params.get("ip") == null) {
			obj = Integer.valueOf(state);
		} else {
			if (!ProductActivity.loggedIn) {
				ProductActivity.loggedIn = true;
				if (activity.checkUpdate()) {
					int i = AppVersion.getVersionCode(activity);
					Log.d("sohan", (new StringBuilder("Nowvercode:")).append(i)
							.toString());
					if (i != -1) {
						if (activity.newVerCode > i)
							updateFlag = 1;
					}
				}
				(new ProductUserTask(activity)).execute();
			}
			
			if (activity.cityStore.hasCredentials(activity.context)) {
				activity.accountIds = requestApi.queryBalance(activity.context, activity.uid);
				state = 1;
				obj = Integer.valueOf(state);
			} else {
				state = 0;
				obj = Integer.valueOf(state);
			}
		}
		return obj;
	}

	protected void onPostExecute(Object resultValue) {
		if (state == -2) {
			MainService.showServerErrorDialog(activity);
			state = -1;
		} else if (state == 1) {
			activity.loggedOffLayout.setVisibility(View.GONE);
			activity.loggedOnLayout.setVisibility(View.VISIBLE);
			activity.unameView.setText(activity.accountIds[6]);
			activity.uidView.setText(activity.uid);
			activity.ycashView.setText(activity.accountIds[0]);
			activity.pcashView.setText(activity.accountIds[1]);
		} else if (state == 0) {
			activity.loggedOffLayout.setVisibility(View.VISIBLE);
			activity.loggedOnLayout.setVisibility(View.GONE);
		}
		
		if (updateFlag != 0) {
			activity.showUpdateDialog();
		}
		progressDialog.cancel();
		super.onPostExecute(resultValue);
	}

}
