/*
 * Handles the confirm button of the payment password dialog. It copies the three fields into the
 * activity and checks them in order. Only when all checks pass does it start a PayPswSetTask and
 * clear the fields; otherwise it shows the first error through showMessage.
 */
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
            final EditText _oldPswText, final EditText _newPswText,
            final EditText _confirmPswText) {
        super();
        this.activity = activity;
        oldPswText = _oldPswText;
        newPswText = _newPswText;
        confirmPswText = _confirmPswText;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.loginPassword = oldPswText.getText().toString();
        activity.newPayPassword = newPswText.getText().toString();
        activity.confirmPayPassword = confirmPswText.getText().toString();

        // Unlike the change tasks, these checks compare the text as typed, without trimming, so a
        // password of spaces is accepted.
        if (activity.loginPassword.equals("")) {
            activity.alertText = "登录密码不能为空！";
            activity.showMessage(activity.alertText);
        } else if (activity.newPayPassword.equals("")) {
            activity.alertText = "请输入新支付密码！";
            activity.showMessage(activity.alertText);
        } else if (!activity.newPayPassword.equals(activity.confirmPayPassword)) {
            activity.alertText = "支付密码不一致！";
            activity.showMessage(activity.alertText);
        } else {
            // The new payment password is passed first and the login password second.
            new PayPswSetTask(activity, activity.newPayPassword,
                    activity.loginPassword).execute();

            // The fields are cleared only after a valid submission, so after a failed check the
            // user's input remains for correction.
            oldPswText.setText("");
            newPswText.setText("");
            confirmPswText.setText("");
        }
    }
}
