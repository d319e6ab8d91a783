/*
 * Changes the payment password. The constructor shows a progress dialog, so it must run on the UI
 * thread. doInBackground copies the three fields into the activity, validates them, and calls
 * payService.changePayPassword only when they pass. onPostExecute reports the reply and closes the
 * dialog.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.util.ResponseParser;

/**
 * 与服务器交互，修改密码
 */
class PayPswChangeTask extends AsyncTask<Object, Void, Object> {
    final ModiPswPayActivity activity;

    ProgressDialog progressDialog = null;

    String result;

    public PayPswChangeTask(final ModiPswPayActivity activity) {
        this.activity = activity;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
        }

        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(final Object... params) {
        activity.oldPswValue = activity.oldPswText.getText().toString();
        activity.newPswValue = activity.newPswText.getText().toString();
        activity.confirmPswValue = activity.confirmPswText.getText().toString();

        // Nothing is checked or sent unless a login name is stored; result then stays null.
        if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
            // The checks run in order and stop at the first failure: empty old value, empty new
            // value, then new and confirmation differing after trimming.
            if (activity.oldPswValue.trim().equals("")) {
                showShortToast("密码不能为空！");
            } else if (activity.newPswValue.trim().equals("")) {
                showShortToast("请输入新密码！");
            } else if (!activity.newPswValue.trim().equals(activity.confirmPswValue.trim())) {
                showShortToast("新密码不一致！");
            } else {
                // The new password is passed before the old one.
                result = activity.payService.changePayPassword(activity.context, activity.loginName,
                        activity.newPswValue, activity.oldPswValue);
            }
        }

        return result;
    }

    /**
     * 在UI线程显示短提示
     */
    private void showShortToast(final String message) {
        // Toasts from the background thread are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT)
                     .show();
            }
        });
    }

    @Override
    protected void onPostExecute(final Object _result) {
        // A null result means the request was never sent, so the task only closes the dialog.
        if (result == null) {
            // 输入未通过校验，未请求服务器
            progressDialog.cancel();
            super.onPostExecute(_result);
            return;
        }

        if (result.equals("fail")) {
            Toast.makeText(activity.getApplicationContext(),
                    "服务器连接超时！", Toast.LENGTH_LONG).show();
        } else {
            // Every reply other than "fail" is shown through ResponseParser.parseMessage, whether
            // it reports success or an error.
            Toast.makeText(activity.getApplicationContext(),new ResponseParser().parseMessage(result),Toast.LENGTH_LONG).show();
        }

        progressDialog.cancel();

        super.onPostExecute(_result);
    }
}
