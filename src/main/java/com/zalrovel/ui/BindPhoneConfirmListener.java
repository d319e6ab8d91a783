/*
 * Confirm handler for the password dialog: it dismisses the dialog, reads the typed password and
 * starts a BindPhoneTask with the bindFlag fixed when the listener was built.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class BindPhoneConfirmListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private final int bindFlag;
    final BoundPhoneActivity activity;

    BindPhoneConfirmListener(BoundPhoneActivity activity, EditText input, int bindFlag) {
        this.activity = activity;
        this.input = input;
        this.bindFlag = bindFlag;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        String password = input.getText().toString();
        new BindPhoneTask(activity, password, bindFlag).execute();
        // The task already holds its own copy of the text, so clearing the field here does not
        // affect the request.
        input.setText("");
    }
}
