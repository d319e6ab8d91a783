/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to, whatever the
 * button.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class CardsLiantongDismissListener implements DialogInterface.OnClickListener {
    final Cards_liantong_Activity activity;

    CardsLiantongDismissListener(Cards_liantong_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
