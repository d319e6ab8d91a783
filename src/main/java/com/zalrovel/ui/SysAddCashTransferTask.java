package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.util.ResponseParser;

class SysAddCashTransferTask extends AsyncTask {

    /**
     * The dialog is shown during construction, so the task must be created on the UI thread.
     * onPostExecute cancels it.
     */
    public SysAddCashTransferTask(SysAddCash a) {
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
    String response;

    protected Object doInBackground(Object... arg0) {
        double amount;
        try {
            amount = Double.parseDouble(activity.amountEdit.getText()
                    .toString().trim());
        } catch (NumberFormatException e) {
            // An amount that is no number, such as a lone ".", is not sent; response stays null.
            return response;
        }
        response = activity.addCashRequest.submitTransfer(activity.context,
                activity.userInfo[0], amount, activity.accountEdit
                        .getText().toString().trim(),
                activity.accNameEdit.getText().toString().trim(),
                activity.memoEdit.getText().toString().trim(),
                activity.accountName);
        return response;
    }

    protected void onPostExecute(Object result) {
        // Any reply other than "fail" shows the server message and then reloads the balance with
        // SysAddCashQueryTask.
        if (response == null) {
            SysAddCash.access$100(activity, "请您输入合法的金额！");
        } else if (response.equals("fail")) {
            activity.lastMessage = "连接服务器超时！";
            SysAddCash.access$100(activity, activity.lastMessage);
        } else {
            SysAddCash.access$100(activity, new ResponseParser().parseMessage(response));
            new SysAddCashQueryTask(activity).execute();
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
