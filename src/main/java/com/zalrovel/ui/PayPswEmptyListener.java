/*
 * Dialog button handler whose onClick does nothing.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/**
 * 对话框按钮响应，不做任何处理
 */
class PayPswEmptyListener implements DialogInterface.OnClickListener {
    final ModiPswPayActivity activity;

    PayPswEmptyListener(final ModiPswPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
