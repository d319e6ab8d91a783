/*
 * Handles the SysFetchCash screen's five buttons by reference comparison. The two tab buttons
 * switch between block1 and block2, showing one and hiding the other, and swap the pressed and
 * common backgrounds so only one tab looks selected. Submit checks amount and password and then
 * starts SysFetchCashRealtimeTask. Transfer checks only the profit password and then starts
 * SysFetchCashSubmitTask. Both actions do nothing unless loginInfo[0] is set.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

class SysFetchCashClickListener implements View.OnClickListener {
    SysFetchCashClickListener(SysFetchCash activity) {
        this.activity = activity;
    }

    final SysFetchCash activity;

    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.profitTabButton) {
            // profitTabButton shows block1 and settleTabButton shows block2; changing one branch
            // without the other can leave both blocks visible, or neither.
            activity.block1.setVisibility(View.VISIBLE);
            activity.block2.setVisibility(View.GONE);
            activity.profitTabButton
                    .setBackgroundResource(R.drawable.single_double_pressed);
            activity.settleTabButton
                    .setBackgroundResource(R.drawable.single_double_common);
        } else if (v == activity.settleTabButton) {
            activity.block1.setVisibility(View.GONE);
            activity.block2.setVisibility(View.VISIBLE);
            activity.settleTabButton
                    .setBackgroundResource(R.drawable.single_double_pressed);
            activity.profitTabButton
                    .setBackgroundResource(R.drawable.single_double_common);
        } else if (v == activity.submitButton) {
            // password takes the typed password before validation; the realtime task reads it from
            // the activity.
            activity.password = activity.passwordInput.getText()
                    .toString();
            // Submit does nothing without loginInfo[0].
            if (activity.loginInfo[0] != null) {
                // The amount is only checked for emptiness here; text such as "abc" passes this
                // check and is rejected by the realtime task's parse.
                if (activity.amountInput.getText().toString().trim()
                        .equals("")) {
                    Toast.makeText(activity.context, "提现金额不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.password.trim().equals("")) {
                    Toast.makeText(activity.context, "密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    new SysFetchCashRealtimeTask(activity).execute();
                }
            }
        } else if (v == activity.transferButton) {
            // The transfer button checks only the profit password; profitPassword holds it for that
            // check.
            activity.profitPassword = activity.profitPasswordInput
                    .getText().toString();
            if (activity.loginInfo[0] != null) {
                if (activity.profitPassword.trim().equals("")) {

                    Toast.makeText(activity.context, "密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The submit task reads profitPasswordInput again and trims it, rather than
                    // using the profitPassword field.
                    new SysFetchCashSubmitTask(activity).execute();
                }
            }
        }
    }
}
