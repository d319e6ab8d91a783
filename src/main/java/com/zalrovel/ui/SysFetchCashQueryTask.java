/*
 * Reloads the SysFetchCash screen's balances. The constructor shows a progress dialog, and the
 * background step fetches the balance array for loginInfo[0] when a login is stored. The UI step
 * reports a "fail" or "error" marker in slot 0, or else fills the user name, real name, profit,
 * settle account and settle cash views. The realtime and submit tasks start it after a reply
 * containing "Errorcode=0000".
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SysFetchCashQueryTask extends AsyncTask {

    public SysFetchCashQueryTask(SysFetchCash activity) {
        super();
        this.activity = activity;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    final SysFetchCash activity;
    ProgressDialog progressDialog = null;

    protected Object doInBackground(Object... params) {
        // With no stored user info, balanceInfo keeps its previous value, and onPostExecute
        // shows that value.
        if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
            activity.balanceInfo = activity.balanceQuery.queryBalance(
                    activity.context, activity.loginInfo[0]);
        }
        return activity.balanceInfo;
    }

    protected void onPostExecute(Object result) {
        if (activity.balanceInfo[0] != null) {
            if (activity.balanceInfo[0].equals("fail")) {
                activity.showMessage("服务器连接异常！");
            } else if (activity.balanceInfo[0].equals("error")) {
                activity.showMessage("查询失败！");
            } else {

                // Indexes 6, 1, 2 and 0 feed real name, profit, settle account and settle cash. No
                // input is cleared here; the tasks that start this one do that themselves.
                activity.userNameView.setText(activity.loginInfo[0]);
                activity.realNameView.setText(activity.balanceInfo[6]);
                activity.profitView.setText(activity.balanceInfo[1]);
                activity.settleAccountView
                        .setText(activity.balanceInfo[2]);
                activity.settleCashView.setText(activity.balanceInfo[0]);
            }
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
