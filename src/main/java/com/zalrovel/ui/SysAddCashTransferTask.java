/*
 * Sends a transfer for the SysAddCash screen. The background step parses the amount as a double.
 * If that works, it passes the user id, the amount, the trimmed account, name and memo, and the
 * untrimmed password to paymentApi.submitTransfer. The UI step tells three outcomes apart: null
 * means the amount did not parse, and "fail" gives a timeout message. Any other reply is shown
 * through ResponseParser.parseMessage and followed by a SysAddCashQueryTask that reloads the
 * balance and clears the inputs.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.util.ResponseParser;

class SysAddCashTransferTask extends AsyncTask {

    public SysAddCashTransferTask(SysAddCash activity) {
        super();
        this.activity = activity;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    final SysAddCash activity;
    ProgressDialog progressDialog = null;
    String response;

    protected Object doInBackground(Object... params) {
        double amount;
        try {
            // Double.parseDouble also accepts exponent forms, so "1e2" is sent as 100.0.
            amount = Double.parseDouble(activity.amountEdit.getText()
                    .toString().trim());
        } catch (NumberFormatException e) {
            // An amount that is no number, such as a lone ".", is not sent; response stays null.
            return response;
        }
        response = activity.paymentApi.submitTransfer(activity.context,
                activity.loginInfo[0], amount, activity.accountEdit
                        .getText().toString().trim(),
                activity.accNameEdit.getText().toString().trim(),
                activity.memoEdit.getText().toString().trim(),
                activity.password);
        return response;
    }

    protected void onPostExecute(Object result) {
        if (response == null) {
            activity.showMessage("请您输入合法的金额！");
        } else if (response.equals("fail")) {
            activity.lastMessage = "连接服务器超时！";
            activity.showMessage(activity.lastMessage);
        } else {
            activity.showMessage(new ResponseParser().parseMessage(response));
            new SysAddCashQueryTask(activity).execute();
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
