/*
 * Submits a balance extraction for the SysCheckMoneyOut screen. The background step reads
 * password, amount and memo from the inputs into the activity again. It then calls
 * ProductQueryService.extractBalance with loginInfo[0] and the activity's fetchType. The UI step
 * shows a timeout message on "fail". Otherwise it shows the parsed message and starts
 * SysCheckMoneyOutQueryTask, which reloads the balances and clears the inputs.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.api.ProductQueryService;
import com.zalrovel.util.ResponseParser;

class SysCheckMoneyOutSubmitTask extends AsyncTask {

    public SysCheckMoneyOutSubmitTask(SysCheckMoneyOut activity) {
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
    String response;

    protected Object doInBackground(Object... params) {
        ProductQueryService productQueryService = new ProductQueryService();
        // These reads repeat the click listener's, so the values sent are whatever the inputs hold
        // when this step runs.
        activity.password = activity.payPasswordInput.getText().toString();
        activity.amount = activity.amountInput.getText().toString();
        activity.memo = activity.memoInput.getText().toString();
        // fetchType carries the radio choice, "0" or "1", set by SysCheckMoneyOutRadioListener.
        response = productQueryService.extractBalance(activity.context,
                activity.loginInfo[0], activity.amount,
                activity.fetchType, activity.memo, activity.password);
        return response;
    }

    protected void onPostExecute(Object result) {
        if (response.equals("fail")) {
            activity.lastMessage = "连接服务器超时！";
            activity.showMessage(activity.lastMessage);
        } else {
            activity.showMessage(new ResponseParser().parseMessage(response));
            new SysCheckMoneyOutQueryTask(activity).execute();
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
