/*
 * Handles the two buttons on the payment password screen. The modify button starts a
 * PayPswChangeTask. The enable button opens the password dialog with id 1000 unless the stored
 * server parameters forbid disabling the payment password.
 */
package com.zalrovel.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 密码设置界面启用、禁用按钮响应
 */
class PayPswClickListener implements View.OnClickListener {
    final ModiPswPayActivity activity;

    PayPswClickListener(final ModiPswPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is matched by reference against the activity's buttons; any other view
        // is ignored.
        if (v == activity.modifyButton) {
            // 修改支付密码按钮
            new PayPswChangeTask(activity).execute();
        } else if (v == activity.enableButton) {
            // 启用、禁用按钮
            SharedPreferences serverParams = activity.context.getSharedPreferences(
                    "serverparam", Context.MODE_PRIVATE);
            // The switch is read from the private "serverparam" preferences, and it is null if it
            // was never saved.
            String paypswswitch = serverParams.getString("paypswswitch", null);

            // Only the exact text "TRUE" blocks the dialog; a missing value or any other text,
            // including "true", opens it.
            if ((paypswswitch != null) && (paypswswitch.equals("TRUE"))) {
                activity.showMessage("终端不允许禁用支付密码！");
            } else {
                activity.showPayPswDialog(1000);
            }
        }
    }
}
