/*
 * Dialog button handler that calls showPayPswDialog(2) on the activity, whichever button was
 * pressed.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/**
 * 对话框按钮响应
 */
class PayPswCancelListener implements DialogInterface.OnClickListener {
    final ModiPswPayActivity activity;

    PayPswCancelListener(final ModiPswPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.showPayPswDialog(2);
    }
}
