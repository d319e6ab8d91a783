package com.zalrovel.ui;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 密码设置对话框确定按钮响应
 */
class PayPswConfirmListener implements DialogInterface.OnClickListener {
    final ModiPswPayActivity activity;

    private final EditText oldPswText;

    private final EditText newPswText;

    private final EditText confirmPswText;

    PayPswConfirmListener(final ModiPswPayActivity activity,
            final EditText _oldPassword, final EditText _newPassword,
            final EditText _confirmPassword) {
        super();
        this.activity = activity;
        oldPswText = _oldPassword;
        newPswText = _newPassword;
        confirmPswText = _confirmPassword;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        activity.newPayPassword = oldPswText.getText().toString();
        activity.confirmPayPassword = newPswText.getText().toString();
        activity.dialogPassword = confirmPswText.getText().toString();

        if (activity.newPayPassword.equals("")) {
            activity.payPassword = "登录密码不能为空！";
            activity.showMessage(activity.payPassword);
        } else if (activity.confirmPayPassword.equals("")) {
            activity.payPassword = "请输入新支付密码！";
            activity.showMessage(activity.payPassword);
        } else if (!activity.confirmPayPassword.equals(activity.dialogPassword)) {
            activity.payPassword = "支付密码不一致！";
            activity.showMessage(activity.payPassword);
        } else {
            new PayPswSetTask(activity, activity.confirmPayPassword,
                    activity.newPayPassword).execute();

            oldPswText.setText("");
            newPswText.setText("");
            confirmPswText.setText("");
        }
    }
}
