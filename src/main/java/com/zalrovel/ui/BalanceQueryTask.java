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
		// Refreshes account info; onPostExecute shows serverParams[0] as the balance.
		activity.serverParams = activity.accountQuery.queryAccountInfo(activity.context, activity.serverHelper.loadUserInfo(activity.context)[0]);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		PayQQConfirmActivity.lastAccount = activity.currentTime();
		// Minutes and seconds now, compared with the last edit's stamp. After an hour rollover the
		// minutes are smaller and neither branch matches.
		int newIndex = Integer.parseInt(PayQQConfirmActivity.lastAccount.substring(2, 4));
		int newFlag = Integer.parseInt(PayQQConfirmActivity.lastAccount.substring(4));
		
		// query only when at least one second has passed since the last edit
		if((newIndex == PayQQConfirmActivity.selectedIndex && newFlag-PayQQConfirmActivity.selectedFlag>=1) ||
		(newIndex > PayQQConfirmActivity.selectedIndex && (newIndex-PayQQConfirmActivity.selectedIndex)*60 + (newFlag-PayQQConfirmActivity.selectedFlag)>=1)){
			result = activity.queryPrice(activity.qqNumberInput.getText().toString());
		}
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		activity.progressBar.setVisibility(View.GONE);
		// Shows the field, which stays null when the time check skipped the price query.
		activity.nameText.setText(BalanceQueryTask.this.result);
		activity.nameText.setVisibility(View.VISIBLE);
		activity.balanceText.setText("账户余额："+activity.serverParams[0]);
        super.onPostExecute(result);
    }
}
