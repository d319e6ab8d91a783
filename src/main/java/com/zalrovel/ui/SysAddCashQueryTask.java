package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SysAddCashQueryTask extends AsyncTask {

    public SysAddCashQueryTask(SysAddCash a) {
        super();
        this.activity = a;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(a);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    final SysAddCash activity;
    ProgressDialog progressDialog = null;

    /**
     * The result is stored on the activity, not in this task.
     */
    protected Object doInBackground(Object... arg0) {
        activity.accountInfo = activity.networkHelper.queryBalance(
                activity.context, activity.userInfo[0]);
        return activity.accountInfo;
    }

    protected void onPostExecute(Object result) {
        // accountInfo[0] holds either a "fail" or "error" marker or the balance. A null first
        // entry leaves the screen unchanged.
        if (activity.accountInfo[0] != null) {
            if (activity.accountInfo[0].equals("fail")) {
                SysAddCash.access$100(activity, "服务器连接异常！");
            } else if (activity.accountInfo[0].equals("error")) {
                SysAddCash.access$100(activity, "查询失败！");
            } else {
                // On success, indexes 6 and 0 give the real name and balance. The amount, password
                // and memo fields are cleared.
                activity.unameText.setText(activity.userInfo[0]);
                activity.realNameText.setText(activity.accountInfo[6]);
                activity.balanceText.setText(activity.accountInfo[0]);
                activity.amountEdit.setText("");
                activity.pswEdit.setText("");
                activity.memoEdit.setText("");
            }
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
