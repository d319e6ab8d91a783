/*
 * Handles back and submit on the SysCheckMoneyOut screen. Submit runs only when
 * loginPrefs.loadLogin returns a user id in slot 0. It then checks password, amount and memo in
 * that order, toasting the first empty one, and starts SysCheckMoneyOutSubmitTask once all three
 * are present.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

class SysCheckMoneyOutClickListener implements View.OnClickListener {
    SysCheckMoneyOutClickListener(SysCheckMoneyOut activity) {
        this.activity = activity;
    }

    final SysCheckMoneyOut activity;

    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.submitButton) {
            // The login is read fresh from preferences here rather than from activity.loginInfo,
            // even though the submit task sends loginInfo[0].
            if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
                // password, amount and memo take the three inputs.
                // The submit task reads them again.
                activity.password = activity.payPasswordInput.getText()
                        .toString();
                activity.amount = activity.amountInput.getText()
                        .toString();
                activity.memo = activity.memoInput.getText()
                        .toString();
                // Only the password is trimmed, so an amount or memo made of spaces passes these
                // checks and is sent as typed.
                if (activity.password.trim().equals("")) {
                    Toast.makeText(activity.context, "密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.amount.equals("")) {
                    Toast.makeText(activity.context, "金额不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.memo.equals("")) {
                    Toast.makeText(activity.context, "附言不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    new SysCheckMoneyOutSubmitTask(activity).execute();
                }
            }
        }
    }
}
