/*
 * Changes the login password. The constructor shows a progress dialog, so the task must be created
 * on the UI thread. doInBackground copies the three input fields into the activity, validates
 * them, and calls ErrorCheckApi.changePassword only when they pass. onPostExecute reads the shared
 * result field: a failed check leaves the field null, and the dialog is simply closed. Otherwise
 * the reply decides between a timeout message, a success path that rewrites the stored login, and
 * showing the raw reply.
 */
package com.zalrovel.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrovel.api.ErrorCheckApi;

/**
 * 与服务器交互，修改密码
 */
class ModiPswTask extends AsyncTask<Object, Void, Object> {
    final ModiPswActivity activity;

    ProgressDialog progressDialog = null;

    /**
     * This stays null unless the server was actually called.
     */
    String result;

    public ModiPswTask(final ModiPswActivity activity) {
        this.activity = activity;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
        }

        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(final Object... params) {
        activity.oldPassword = activity.oldPswText
                .getText().toString();
        activity.newPassword = activity.newPswText.getText().toString();
        activity.confirmPassword = activity.confirmPswText.getText().toString();

        // Validation runs only when a login name is stored; otherwise result stays null and
        // nothing is sent.
        if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
            // The checks run in order and stop at the first failure: empty old password, then
            // empty new password, then new and confirmation differing after trimming.
            if (activity.oldPassword.trim().equals("")) {
                showShortToast("密码不能为空！");
            } else if (activity.newPassword.trim().equals("")) {
                showShortToast("请输入新密码！");
            } else if (!activity.newPassword.trim().equals(activity.confirmPassword.trim())) {
                showShortToast("新密码不一致！");
            } else {
                // Only the untrimmed new password is sent and saved, even though the checks
                // compared trimmed text.
                result = new ErrorCheckApi().changePassword(activity.context, activity.loginName,
                        activity.oldPassword, activity.newPassword);
            }

        }

        return result;
    }

    /**
     * 在UI线程显示短提示
     */
    private void showShortToast(final String message) {
        // doInBackground does not run on the UI thread, so the toast is posted through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onPostExecute(Object _result) {
        // A null result means validation failed or no login is stored, so there is no reply to
        // report.
        if (result == null) {
            // 输入未通过校验，未请求服务器
            progressDialog.cancel();
            super.onPostExecute(_result);
            return;
        }

        // The literal "fail" is treated as a connection timeout.
        if (result.equals("fail")) {
            Toast.makeText(activity.getApplicationContext(),
                    "服务器连接超时！", Toast.LENGTH_LONG).show();
        } else if (result.contains("Errorcode=0000")) {
            // On success, both the stored credentials and the full login record are cleared before
            // only the login name and the new password are saved, so the old password is not kept.
            if (activity.accountStore.loadCredentials(activity.context)[0] != null) {
                activity.accountStore.clearCredentials(activity.context);
            }

            if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
                activity.loginPrefs.saveLoginFull(activity.context, null, null, null,
                        null, null, null, null, null, null);
                activity.loginPrefs.saveLogin(activity.context,
                        activity.loginName,
                        activity.newPassword);
            }

            Toast.makeText(activity.getApplicationContext(),
                    "设置成功!", Toast.LENGTH_LONG).show();

            // The activity closes only on success; on other replies the user stays on the form.
            activity.finish();
        } else {
            // Any other reply is shown to the user as received.
            Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG)
                    .show();
        }

        progressDialog.cancel();

        super.onPostExecute(_result);
    }
}
