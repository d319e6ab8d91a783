/*
 * Background request that sets or clears the phone lock for the logged-in account and then updates
 * the activity's buttons. The constructor shows a progress dialog at once. doInBackground chooses
 * which password to send from activity.paySwitch and calls phoneBindApi.setAppImei. onPostExecute
 * reads the reply kept in the result field, records bindFlag in the loginparam preferences on
 * success, and always cancels the dialog.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.zalrovel.util.ResponseParser;

class BindPhoneTask extends  AsyncTask {
    String password;
    int bindFlag;
    public BindPhoneTask(BoundPhoneActivity activity, String password, int bindFlag) {
        this.activity = activity;
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        this.bindFlag = bindFlag;
        this.password = password;
    }
    final  BoundPhoneActivity activity;
    ProgressDialog progressDialog = null;
    String result = null;

    @Override
    protected Object doInBackground(Object... objects) {
        // When paySwitch is 1 the password typed in the dialog is sent; otherwise the stored login
        // password in loginInfo[1] replaces it.
        if(activity.paySwitch == 1){
            if(password.equals("")){
                // doInBackground runs on a worker thread, so the message is posted to the UI
                // thread, and no request is sent for an empty password.
                activity.runOnUiThread(new Runnable() {
                    public void run() { activity.showMessage("支付密码不能为空！"); }
                });
            }else{
                result = activity.phoneBindApi.setAppImei(activity.context,activity.loginInfo[0], bindFlag,password);
            }
        }else{
            password = activity.loginInfo[1];
            result = activity.phoneBindApi.setAppImei(activity.context,activity.loginInfo[0], bindFlag,password);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            // The reply is tested as text. The literal "fail" means a timeout, a body containing
            // the success phrase means success, and any other body is given to ResponseParser to
            // get its message.
            if (this.result.equals("fail")) {
                activity.showMessage("连接服务器超时！");
            } else {
                if (this.result.contains("操作成功")) {
                    // bindFlag is saved as text, "1" after binding and "0" after unbinding, so the
                    // stored value follows the last successful request.
                    activity.getSharedPreferences("loginparam", Context.MODE_PRIVATE).edit().putString("locked_imei", String.valueOf(bindFlag)).commit();
                    // After a bind the bind button is hidden and the unbind button is shown; the
                    // else branch does the reverse.
                    if (bindFlag == 1) {
                        activity.showMessage("绑定成功！");
                        activity.boundButton.setVisibility(View.INVISIBLE);
                        activity.noBoundButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.showMessage("取消绑定成功！");
                        activity.boundButton.setVisibility(View.VISIBLE);
                        activity.noBoundButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    activity.showMessage(new ResponseParser().parseMessage((String)result));
                }
            }
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }
}
