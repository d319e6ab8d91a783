/*
 * Dialog click handler that only dismisses the dialog, so cancelling starts no bind request and
 * sends nothing to the server.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class BindPhoneCancelListener implements DialogInterface.OnClickListener {
    final  BoundPhoneActivity activity;
    BindPhoneCancelListener(BoundPhoneActivity activity ){
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
