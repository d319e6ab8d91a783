/*
 * The constructor shows a progress dialog, so the task must be created on the UI thread. In the
 * background it queries the balance for loginInfo[0], then writes name, real name and balance into
 * the SysMAddCash views.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Reloads the account fields on screen. balanceInfo[0] carries either a status ("fail",
 * "error") or the balance.
 */
class QueryAccountTask extends AsyncTask {
    public QueryAccountTask(SysMAddCash cash) {
        this.activity = cash;
        // Field initializers run before the constructor body, so progressDialog is always null
        // here and each task makes its own dialog.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(cash);
        }

        this.progressDialog.setMessage("请稍候...");
        this.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The result is stored on the activity, and onPostExecute reads it from there rather than
        // from its argument.
        this.activity.balanceInfo = this.activity.balanceQuery.queryBalance(this.activity.context, this.activity.loginInfo[0]);
        return this.activity.balanceInfo;
    }

    @Override
    protected void onPostExecute(Object value) {
        // When the first element is null, nothing is updated and no message is shown, but the
        // dialog is still cancelled below.
        if (this.activity.balanceInfo[0] != null) {
            if (this.activity.balanceInfo[0].equals("fail")) {
                this.activity.showMessage("服务器连接异常！");
            } else if (this.activity.balanceInfo[0].equals("error")) {
                this.activity.showMessage("查询失败！");
            } else {
                this.activity.userNameView.setText(this.activity.loginInfo[0]);
                // Index 6 of balanceInfo is shown as the real name.
                this.activity.realNameView.setText(this.activity.balanceInfo[6]);
                this.activity.balanceView.setText(this.activity.balanceInfo[0]);
                // After a successful reload, the amount and password inputs are cleared.
                this.activity.amountInput.setText("");
                this.activity.passwordInput.setText("");
                this.activity.passwordInput.setText("");
            }
        }

        this.progressDialog.cancel();
        super.onPostExecute(value);
    }

    ProgressDialog progressDialog = null;
    final SysMAddCash activity;
}
