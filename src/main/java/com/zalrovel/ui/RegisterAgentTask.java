/*
 * Sends a prepared agent registration request through BsSocketClient in the background, then shows
 * the parsed reply in an alert. A progress dialog appears as soon as the task is constructed and
 * is closed after the reply has been handled.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalrovel.api.BsSocketClient;
import com.zalrovel.util.ResponseParser;

class RegisterAgentTask extends AsyncTask {

    final NewAgentUserActivity activity;

    String requestData;

    ProgressDialog progressDialog = null;

    String result;

    public RegisterAgentTask(NewAgentUserActivity activity, String requestData) {

        this.activity = activity;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        this.requestData = requestData;
    }

    @Override
    protected Object doInBackground(Object... params) {
        result = new BsSocketClient().sendRequest(activity, requestData);

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {

        activity.showAlert(new ResponseParser().parseMessage(this.result));

        // The reply is parsed a second time. A message containing the success text clears all four
        // form fields for the next entry, while any other reply keeps the input.
        if (new ResponseParser().parseMessage(this.result).contains("注册成功")) {
            this.activity.agentIdText.setText("");
            this.activity.agentNameText.setText("");
            this.activity.agentAddrText.setText("");
            this.activity.agentPswText.setText("");
        }

        progressDialog.cancel();

        super.onPostExecute(result);

    }

}
