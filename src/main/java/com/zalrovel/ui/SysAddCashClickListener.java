/*
 * Handles the back and submit buttons of the SysAddCash screen by comparing the clicked view by
 * reference with the activity's button fields. Submit first copies the password, then checks
 * amount, account, account name and password in that order. The first empty one gets a short toast
 * and stops the check. Only when all four are filled does it start SysAddCashTransferTask, which
 * reads the same inputs.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

class SysAddCashClickListener implements View.OnClickListener {

    SysAddCashClickListener(SysAddCash activity) {
        this.activity = activity;
    }

    final SysAddCash activity;

    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.submitButton) {
            // password is filled from pswEdit, and the transfer task sends it as its last
            // argument.
            activity.password = activity.pswEdit.getText().toString();
            // Nothing happens unless a user id is stored in loginInfo[0].
            if (activity.loginInfo[0] != null) {
                // trim() makes an amount made only of spaces count as empty; whether the amount is
                // a valid number is checked later, by the transfer task's parse.
                if (activity.amountEdit.getText().toString().trim()
                        .equals("")) {
                    Toast.makeText(activity.context, "转账金额不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.accountEdit.getText().toString()
                        .trim().equals("")) {
                    Toast.makeText(activity.context, "转账账号不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.accNameEdit.getText().toString()
                        .trim().equals("")) {
                    Toast.makeText(activity.context, "对方姓名不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.password.trim().equals("")) {
                    Toast.makeText(activity.context, "密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    new SysAddCashTransferTask(activity).execute();
                }
            }
        }
    }
}
