/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to, whatever the
 * button.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class CardsYidongDismissListener implements DialogInterface.OnClickListener {
    final Cards_yidong_Activity activity;

    CardsYidongDismissListener(Cards_yidong_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
