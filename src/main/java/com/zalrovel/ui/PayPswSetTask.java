/*
 * Sets the payment password on the server with the values passed to the constructor. The
 * constructor shows a progress dialog, so it must be called on the UI thread. On a reply
 * containing "Errorcode=0000", onPostExecute enables the payment password locally, removes dialog
 * 1000, and updates the switch area to the enabled state.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalrovel.util.ResponseParser;

/**
 * 与服务器交互，修改密码
 */
class PayPswSetTask extends AsyncTask<Object, Void, Object> {
    final ModiPswPayActivity activity;

    ProgressDialog progressDialog = null;

    String result;

    String newPassword;

    String oldPassword;

    public PayPswSetTask(final ModiPswPayActivity activity, final String _newPassword,
    		final String _oldPassword) {
        this.activity = activity;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
        }

        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        newPassword = _newPassword;
        oldPassword = _oldPassword;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // The new password is passed first and the old (login) password second, in the order the
        // constructor received them.
        result = activity.payService.setPayPassword(activity.context, activity.loginName,
                newPassword, oldPassword);

        return result;
    }

    @Override
    protected void onPostExecute(final Object _result) {
        // The literal "fail" is reported as a server timeout.
        if (result.equals("fail")) {
            Toast.makeText(activity.getApplicationContext(),
                    "连接服务器超时！", Toast.LENGTH_LONG).show();
        } else if (result.contains("Errorcode=0000")) {
            Toast.makeText(activity.getApplicationContext(),
                    new ResponseParser().parseMessage(result), Toast.LENGTH_LONG)
                    .show();

            // The local flag is changed only after the server has confirmed success.
            activity.accountService.enablePayPassword(activity.context);

            // Dialog id 1000 is the one that PayPswClickListener opens to enable the password.
            activity.removeDialog(1000);
            activity.switchLayout.setVisibility(View.VISIBLE);

            activity.stateText.setText("已启用");
            activity.enableButton.setText("禁用");
        } else {
            // Other replies show only the parsed message and leave the screen unchanged.
            Toast.makeText(activity.getApplicationContext(),
                    new ResponseParser().parseMessage(result), Toast.LENGTH_LONG)
                    .show();
        }

        progressDialog.cancel();

        super.onPostExecute(_result);
    }
}
