package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

class SysCheckMoneyOutClickListener implements View.OnClickListener {
    SysCheckMoneyOutClickListener(SysCheckMoneyOut a) {
        this.activity = a;
    }

    final SysCheckMoneyOut activity;

    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.submitButton) {
            // Submit is ignored when no user info is stored.
            if (activity.store.loadLogin(activity.context)[0] != null) {
                // userId, pendingText and cachedValue take the password, amount and memo inputs.
                // The submit task reads them again.
                activity.userId = activity.payPasswordInput.getText()
                        .toString();
                activity.pendingText = activity.amountInput.getText()
                        .toString();
                activity.cachedValue = activity.memoInput.getText()
                        .toString();
                // Only the password check trims whitespace.
                if (activity.userId.trim().equals("")) {
                    Toast.makeText(activity.context, "密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.pendingText.equals("")) {
                    Toast.makeText(activity.context, "金额不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.cachedValue.equals("")) {
                    Toast.makeText(activity.context, "附言不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    new SysCheckMoneyOutSubmitTask(activity).execute();
                }
            }
        }
    }
}
