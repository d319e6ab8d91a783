/*
 * Runs the product screen's startup work. It shows a wait dialog, then in the background checks
 * the server setting, checks for an update and starts notice loading once per process, and fetches
 * the balance when credentials are stored. onPostExecute turns the resulting state into visible
 * layouts, an error dialog or an update prompt.
 */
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
	com.zalrovel.api.AgentBalanceQuery balanceQuery;
	Map serverParams;
	/**
	 * -2 means no server ip, 0 no stored credentials, 1 logged in with the balance loaded;
	 * onPostExecute reads this field, not its argument.
	 */
	int state;
	int updateFlag;
	ProgressDialog progressDialog;

	/**
	 * Creates and shows a ProgressDialog, so the task must be built on the UI thread with a live
	 * activity.
	 */
	public ProductStartupTask(ProductActivity productactivity) {
		balanceQuery = new com.zalrovel.api.AgentBalanceQuery();
		activity = productactivity;
		serverParams = activity.serverPrefs.loadServerParams(activity.context);
		state = -2;
		updateFlag = 0;
		progressDialog = null;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
	}

	protected Object doInBackground(Object[] args) {
		Object result;
		if (serverParams.get("ip") == null) {
			result = Integer.valueOf(state);
		} else {
			// startupChecked is static, so later runs in the same process skip the update check
			// and notice loading.
			if (!ProductActivity.startupChecked) {
				ProductActivity.startupChecked = true;
				if (activity.checkUpdate()) {
					int versionCode = AppVersion.getVersionCode(activity);
					Log.d("sohan", "Nowvercode:" + versionCode);
					if (versionCode != -1) {
						// e.g. a server code of 5 against an installed 4 sets updateFlag; -1 from
						// AppVersion skips the compare.
						if (activity.newVerCode > versionCode)
							updateFlag = 1;
					}
				}
				(new ProductUserTask(activity)).execute();
			}
			
			if (activity.accountStore.hasCredentials(activity.context)) {
				activity.balanceInfo = balanceQuery.queryBalance(activity.context, activity.uid);
				state = 1;
				result = Integer.valueOf(state);
			} else {
				state = 0;
				result = Integer.valueOf(state);
			}
		}
		return result;
	}

	protected void onPostExecute(Object resultValue) {
		if (state == -2) {
			MainService.showServerErrorDialog(activity);
			state = -1;
		} else if (state == 1) {
			activity.loggedOffLayout.setVisibility(View.GONE);
			activity.loggedOnLayout.setVisibility(View.VISIBLE);
			activity.unameView.setText(activity.balanceInfo[6]);
			activity.uidView.setText(activity.uid);
			activity.ycashView.setText(activity.balanceInfo[0]);
			activity.pcashView.setText(activity.balanceInfo[1]);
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
