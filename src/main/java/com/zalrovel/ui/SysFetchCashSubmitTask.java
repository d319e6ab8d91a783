/*
 * Transfers profit for the SysFetchCash screen using only the profit password. The background step
 * trims that password and calls ProductQueryService.transferProfit with loginInfo[0]. The UI step
 * shows a timeout message on "fail". On a reply containing "Errorcode=0000" it reloads balances
 * through SysFetchCashQueryTask, clears the password input and shows the parsed message. On any
 * other reply it clears the input and shows the parsed message without reloading.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.api.ProductQueryService;
import com.zalrovel.util.ResponseParser;

class SysFetchCashSubmitTask extends AsyncTask {

    public SysFetchCashSubmitTask(SysFetchCash activity) {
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
        ProductQueryService productQueryService = new ProductQueryService();
        // The password is trimmed here, so " abc " is sent as "abc", matching the listener's
        // trimmed emptiness check.
        String profitPassword = activity.profitPasswordInput.getText().toString()
                .trim();
        response = productQueryService.transferProfit(activity.context,
                activity.loginInfo[0], profitPassword);
        return response;
    }

    protected void onPostExecute(Object result) {
        if (response.equals("fail")) {
            activity.lastMessage = "连接服务器超时！";
            activity.showMessage(activity.lastMessage);
        } else if (response.contains("Errorcode=0000")) {
            activity.lastMessage = new ResponseParser()
                    .parseMessage(response);
            new SysFetchCashQueryTask(activity).execute();
            activity.profitPasswordInput.setText("");
            activity.showMessage(activity.lastMessage);
        } else {
            activity.lastMessage = new ResponseParser()
                    .parseMessage(response);
            activity.profitPasswordInput.setText("");
            activity.showMessage(activity.lastMessage);
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
