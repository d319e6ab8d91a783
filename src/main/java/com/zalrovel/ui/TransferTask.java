package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.util.ResponseParser;

/**
 * Sends the transfer in the background and shows the server's message. It then refreshes the
 * account through QueryAccountTask.
 */
class TransferTask extends AsyncTask {
    public TransferTask(SysMAddCash cash) {
        this.activity = cash;
        // The dialog is created and shown in the constructor, so the task must be built on the UI
        // thread.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(cash);
        }

        this.progressDialog.setMessage("请稍候...");
        this.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // AddCashClickListener only checks that the amount is not blank. One that is no number,
        // such as a lone ".", is not sent; result stays null.
        double amount;
        try {
            amount = Double.parseDouble(this.activity.amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return this.result;
        }
        this.result = this.activity.paymentApi.submitCashPayment(this.activity.context, this.activity.loginInfo[0], amount, this.activity.accountInput.getText().toString().trim(), this.activity.accountNameInput.getText().toString().trim(), this.activity.memoInput.getText().toString().trim(), this.activity.passwordInput.getText().toString().trim());
        return this.result;
    }

    @Override
    protected void onPostExecute(Object value) {
        // A refused amount (null) and "fail" map to fixed messages. Any other result is passed to
        // ResponseParser for display.
        if (this.result == null) {
            this.activity.showMessage("请您输入合法的金额！");
        } else if (this.result.equals("fail")) {
            this.activity.lastMessage = "连接服务器超时！";
            this.activity.showMessage(this.activity.lastMessage);
        } else {
            this.activity.showMessage(new ResponseParser().parseMessage(this.result));
            // The account refresh runs only when the server answered, and it starts after the
            // message is shown.
            new QueryAccountTask(this.activity).execute();
        }

        // The dialog closes on both paths.
        this.progressDialog.cancel();
        super.onPostExecute(value);
    }

    String result;
    final SysMAddCash activity;
    ProgressDialog progressDialog = null;
}
