/*
 * Dialog button listener that empties the amount and account fields of the utility payment screen
 * and then cancels the dialog, leaving the screen open.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/**
 * 生活费清除窗口处理器
 *
 */
class PayLifeClearDialogListener implements DialogInterface.OnClickListener {

    final PayLifeActivity activity;

    PayLifeClearDialogListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        activity.amountInput.setText("");
        activity.accountInput.setText("");
        dialogInterface.cancel();
    }

}
