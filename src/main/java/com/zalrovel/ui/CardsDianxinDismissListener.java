/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to, whatever the
 * button.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;

class CardsDianxinDismissListener implements DialogInterface.OnClickListener {
    final Cards_dianxin_Activity activity;

    CardsDianxinDismissListener(Cards_dianxin_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
