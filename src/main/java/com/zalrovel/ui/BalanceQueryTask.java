package com.zalrovel.ui;

import android.os.AsyncTask;
import android.view.View;

class BalanceQueryTask extends AsyncTask<Object, Void, Object> {
	
	final PayQQConfirmActivity activity;
	BalanceQueryTask(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	
	String result = null;
	
	@Override
	protected Object doInBackground(Object... params) {
		// Refreshes account info; onPostExecute shows parm_toservice[0] as the balance.
		activity.parm_toservice = activity.mAgentYueTask.queryBalance(activity.con, activity.loginHelper.loadLogin(activity.con)[0]);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		PayQQConfirmActivity.unpayId = activity.currentTime();
		// Minutes and seconds now, compared with the last edit's stamp. After an hour rollover the
		// minutes are smaller and neither branch matches.
		int newIndex = Integer.parseInt(PayQQConfirmActivity.unpayId.substring(2, 4));
		int newFlag = Integer.parseInt(PayQQConfirmActivity.unpayId.substring(4));
		
		// query only when at least one second has passed since the last edit
		if((newIndex == PayQQConfirmActivity.selectYwflag && newFlag-PayQQConfirmActivity.paysoftwitch>=1) ||
		(newIndex > PayQQConfirmActivity.selectYwflag && (newIndex-PayQQConfirmActivity.selectYwflag)*60 + (newFlag-PayQQConfirmActivity.paysoftwitch)>=1)){
			result = activity.queryPrice(activity.qqNum.getText().toString());
		}
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		activity.progressBar.setVisibility(View.GONE);
		// Shows the field, which stays null when the time check skipped the price query.
		activity.qqname.setText(BalanceQueryTask.this.result);
		activity.qqname.setVisibility(View.VISIBLE);
		activity.yue_show.setText("账户余额："+activity.parm_toservice[0]);
        super.onPostExecute(result);
    }
}
