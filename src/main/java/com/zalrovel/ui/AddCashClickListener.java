/*
 * Handles clicks on the transfer screen by comparing the clicked view with the activity's own
 * buttons. Back finishes the SysMAddCash activity. Submit checks the form and, if it passes,
 * starts a TransferTask.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

class AddCashClickListener implements View.OnClickListener {
    AddCashClickListener(SysMAddCash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.submitButton) {
            // The password is stored on the activity before the login check, so it is updated even
            // when nothing else happens.
            activity.password = activity.passwordInput.getText().toString();
            // If loadLogin gives a null first element, submit does nothing and shows no message.
            if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
                // Fields are checked in the order amount, account, account name, password. Only
                // the first blank one is reported, and a value of only spaces counts as blank.
                if (activity.amountInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity.context, "转账金额不能为空！", Toast.LENGTH_SHORT).show();
                } else if (activity.accountInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity.context, "转账账号不能为空！", Toast.LENGTH_SHORT).show();
                } else if (activity.accountNameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity.context, "对方姓名不能为空！", Toast.LENGTH_SHORT).show();
                } else if (activity.password.trim().equals("")) {
                    Toast.makeText(activity.context, "密码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // TransferTask reads the inputs again itself, so the values checked here are
                    // not passed along.
                    new TransferTask(activity).execute();
                }
            }
        }
    }

    final SysMAddCash activity;
}
