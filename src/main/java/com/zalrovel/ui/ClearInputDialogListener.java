/*
 * Dialog button handler that empties the account and amount inputs of PayGameActivity and then
 * cancels the dialog, leaving the user on the payment form.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class ClearInputDialogListener implements DialogInterface.OnClickListener {

    final PayGameActivity activity;

    ClearInputDialogListener(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.accountInput.setText("");
        this.activity.amountInput.setText("");

        dialog.cancel();
    }

}
