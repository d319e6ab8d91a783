/*
 * Dialog button listener that dismisses the dialog and removes the activity's managed dialog with
 * id 8, so a later showDialog for that id builds it anew.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/**
 * 生活费充值对话框返回事件处理器
 *
 */
class PayLifeDismissListener implements DialogInterface.OnClickListener {

    final PayLifeActivity activity;

    PayLifeDismissListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.removeDialog(8);
    }

}
