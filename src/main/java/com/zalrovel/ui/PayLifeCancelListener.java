/*
 * Dialog button listener that cancels the dialog, which also fires any cancel listener set on it,
 * and then finishes the utility payment screen.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/**
 * 生活费充值对话框取消事件处理器
 *
 */
class PayLifeCancelListener implements DialogInterface.OnClickListener {

    final PayLifeActivity activity;

    PayLifeCancelListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        activity.finish();
    }

}
