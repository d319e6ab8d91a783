/*
 * Submits a real-time cash move for the SysFetchCash screen. The background step parses the amount
 * and calls queryApi.fetchCash with loginInfo[0], the amount, a type value of 1, the prefixed memo
 * and the stored password. The UI step splits four ways: null for an amount that did not parse,
 * "fail" for a timeout, a reply containing "Errorcode=0000" for success, and any other reply,
 * whose parsed message is shown.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.util.ResponseParser;

class SysFetchCashRealtimeTask extends AsyncTask {

    public SysFetchCashRealtimeTask(SysFetchCash activity) {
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
    String response = null;

    protected Object doInBackground(Object... params) {
        double amount;
        try {
            amount = Double.parseDouble(activity.amountInput.getText()
                    .toString().trim());
        } catch (NumberFormatException e) {
            // An amount that is no number, such as a lone ".", is not sent; response stays null.
            return response;
        }
        // The fixed prefix is put before the user's memo. The password is the screen's password
        // field, set by the click listener before this task starts.
        response = activity.queryApi.fetchCash(activity.context,
                activity.loginInfo[0], amount, 1, "[实时结转预存]"
                        + activity.memoInput.getText().toString(),
                activity.password);
        return response;
    }

    protected void onPostExecute(Object result) {
        if (response == null) {
            activity.showMessage("请您输入合法的金额！");
        } else if (response.equals("fail")) {
            activity.lastMessage = "连接服务器超时！";
            activity.showMessage(activity.lastMessage);
        } else if (response.contains("Errorcode=0000")) {
            activity.lastMessage = new ResponseParser()
                    .parseMessage(response);
            new SysFetchCashQueryTask(activity).execute();
            activity.passwordInput.setText("");
            activity.memoInput.setText("");
            activity.amountInput.setText("");
            activity.showMessage(activity.lastMessage);
        } else {
            // On any other reply the inputs are left as typed and only the parsed message is
            // shown.
            activity.lastMessage = new ResponseParser()
                    .parseMessage(response);
            activity.showMessage(activity.lastMessage);
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
