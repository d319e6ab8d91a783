/*
 * Refreshes the SysAddCash screen's balance. The constructor shows a progress dialog at once, and
 * the background step stores the balance array for loginInfo[0] on the activity. The UI step then
 * shows a server or query failure message, or fills user name, real name and balance and clears
 * the amount, password and memo inputs. The dialog is cancelled on every path.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SysAddCashQueryTask extends AsyncTask {

    public SysAddCashQueryTask(SysAddCash activity) {
        super();
        this.activity = activity;
        // Field initializers have run by this point, so progressDialog is null here and each task
        // makes its own dialog. show() touches the UI, so the task must be constructed on the UI
        // thread.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    final SysAddCash activity;
    ProgressDialog progressDialog = null;

    protected Object doInBackground(Object... params) {
        activity.balanceInfo = activity.balanceQuery.queryBalance(
                activity.context, activity.loginInfo[0]);
        return activity.balanceInfo;
    }

    protected void onPostExecute(Object result) {
        // balanceInfo[0] holds either a "fail" or "error" marker or the balance. A null first
        // entry leaves the screen unchanged.
        if (activity.balanceInfo[0] != null) {
            if (activity.balanceInfo[0].equals("fail")) {
                activity.showMessage("服务器连接异常！");
            } else if (activity.balanceInfo[0].equals("error")) {
                activity.showMessage("查询失败！");
            } else {
                activity.unameText.setText(activity.loginInfo[0]);
                activity.realNameText.setText(activity.balanceInfo[6]);
                activity.balanceText.setText(activity.balanceInfo[0]);
                activity.amountEdit.setText("");
                activity.pswEdit.setText("");
                activity.memoEdit.setText("");
            }
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
