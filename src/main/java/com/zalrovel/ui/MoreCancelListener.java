/*
 * Dialog button handler that cancels the dialog whose button was pressed.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class MoreCancelListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    MoreCancelListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.cancel();
    }
}
