/*
 * Dialog button handler that cancels the dialog and then finishes PayGameActivity, closing the
 * payment screen.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final PayGameActivity activity;

    ExitDialogListener(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }

}
