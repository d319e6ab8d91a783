/*
 * Looks up the account balance and, when the last edit is old enough, the account name, then shows
 * both on PayQQConfirmActivity. The background step waits one second and takes a fresh time stamp.
 * It queries the name only if that stamp is at least one second past the edit time that
 * AmountTextWatcher stored. Otherwise result stays null and the name view is set with null.
 */
package com.zalrovel.ui;

import android.os.AsyncTask;
import android.view.View;

class BalanceQueryTask extends AsyncTask<Object, Void, Object> {
	
	final PayQQConfirmActivity activity;
	BalanceQueryTask(PayQQConfirmActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Name reply, left null when the time check fails. onPostExecute reads this field, not its
	 * parameter.
	 */
	String result = null;
	
	@Override
	protected Object doInBackground(Object... params) {
		// Refreshes account info; onPostExecute shows balanceInfo[0] as the balance.
		activity.balanceInfo = activity.balanceQuery.queryBalance(activity.context, activity.loginPrefs.loadLogin(activity.context)[0]);
		try {
			// Sleep first so the edit can age. An edit at 14:07:35 checked at 14:07:36 gives
			// minute 7 both times and 36 - 35 = 1, so the name is queried.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		PayQQConfirmActivity.timeStamp = activity.currentTime();
		int newMinute = Integer.parseInt(PayQQConfirmActivity.timeStamp.substring(2, 4));
		int newSecond = Integer.parseInt(PayQQConfirmActivity.timeStamp.substring(4));
		
		// query only when at least one second has passed since the last edit
		if((newMinute == PayQQConfirmActivity.editMinute && newSecond-PayQQConfirmActivity.editSecond>=1) ||
		(newMinute > PayQQConfirmActivity.editMinute && (newMinute-PayQQConfirmActivity.editMinute)*60 + (newSecond-PayQQConfirmActivity.editSecond)>=1)){
			result = activity.queryPrice(activity.qqNum.getText().toString());
		}
		return result;
	}
	
	@Override
    protected void onPostExecute(Object result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.qqname.setText(BalanceQueryTask.this.result);
		activity.qqname.setVisibility(View.VISIBLE);
		activity.balanceText.setText("账户余额："+activity.balanceInfo[0]);
        super.onPostExecute(result);
    }
}
