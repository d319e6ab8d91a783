package com.zalrovel.ui;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reloads the balance in the background. onPostExecute updates the balance and order id on the
 * UI thread, then shows the result dialog.
 */
class OnlineCashResultTask extends AsyncTask {
    OnlineCashResultTask(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        activity.balanceInfo = activity.balanceQuery.queryBalance(activity.context,
                activity.loginPrefs.loadLogin(activity.context)[0]);
        return 0;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
            if (activity.balanceInfo[0] != null) {
                // The balance and order id change only when balanceInfo[0] holds a value other
                // than "fail" or "error".
                if (!activity.balanceInfo[0].equals("fail") && !activity.balanceInfo[0].equals("error")) {
                    activity.balanceText.setText(activity.balanceInfo[0]);
                    // new order id: timestamp plus a random two-digit suffix
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    Date now = new Date();
                    String orderDate = dateFormat.format(now);
                    // The suffix ranges from 0 to 99 with no zero padding, so the id is the
                    // 14-digit timestamp plus one or two digits.
                    int suffix = (int) (Math.random() * 100);
                    activity.orderIdText.setText(orderDate + suffix);
                }
            }
        }
        // The result dialog is shown on every path, even with no user or balance.
        activity.showResultDialog();
        super.onPostExecute(result);
    }

    final SysOnlineCash activity;
}
