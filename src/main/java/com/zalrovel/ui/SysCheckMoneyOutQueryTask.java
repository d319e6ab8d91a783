/*
 * Refreshes the SysCheckMoneyOut screen. It shows a progress dialog when constructed and fetches
 * the balance array for loginInfo[0] in the background. On the UI thread it reports a "fail" or
 * "error" marker in slot 0 as a message. Otherwise it fills the balance, suspend, user name, real
 * name and extract views and clears the amount, memo and pay password inputs.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SysCheckMoneyOutQueryTask extends AsyncTask {

    public SysCheckMoneyOutQueryTask(SysCheckMoneyOut activity) {
        super();
        this.activity = activity;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    final SysCheckMoneyOut activity;
    ProgressDialog progressDialog = null;

    /**
     * loginInfo[0] is sent as the user id, and the reply replaces balanceInfo on the
     * activity.
     */
    protected Object doInBackground(Object... params) {
        activity.balanceInfo = activity.balanceQuery.queryBalance(activity.context,
                activity.loginInfo[0]);
        return activity.balanceInfo;
    }

    protected void onPostExecute(Object result) {
        if (activity.balanceInfo[0] != null) {
            if (activity.balanceInfo[0].equals("fail")) {
                activity.showMessage("服务器连接异常！");
            } else if (activity.balanceInfo[0].equals("error")) {
                activity.showMessage("查询失败！");
            } else {

                // Slot 0 feeds balanceView, 4 feeds suspendView, 6 feeds realNameView and 5 feeds
                // extractView, so this layout must match the array queryBalance returns.
                activity.balanceView.setText(activity.balanceInfo[0]);
                activity.suspendView.setText(activity.balanceInfo[4]);
                activity.userNameView.setText(activity.loginInfo[0]);
                activity.realNameView.setText(activity.balanceInfo[6]);
                activity.extractView.setText(activity.balanceInfo[5]);
                activity.amountInput.setText("");
                activity.memoInput.setText("");
                activity.payPasswordInput.setText("");
            }
        }
        // The dialog is cancelled on every path, including a null slot 0, where nothing else on
        // screen changes.
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
