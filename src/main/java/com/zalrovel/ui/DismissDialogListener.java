/*
 * Dialog button handler that dismisses the dialog and then removes the managed dialog with id 9
 * from PayGameActivity, so the next request for it creates it anew.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final PayGameActivity activity;

    DismissDialogListener(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.removeDialog(9);
    }

}
