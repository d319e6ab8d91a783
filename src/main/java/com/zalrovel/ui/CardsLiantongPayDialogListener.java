/*
 * Confirm handler of the amount dialog: it reads and clears the password field, chooses which
 * password to send, then starts a CardsBuyTask with card type 2.
 */
package com.zalrovel.ui;

import android.content.DialogInterface;
import android.widget.EditText;

/** Confirms the purchase of a card of this tab's type (LoadCardMenu id 2) with face value cash. */
class CardsLiantongPayDialogListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private final int cash;
    final Cards_liantong_Activity activity;

    CardsLiantongPayDialogListener(Cards_liantong_Activity activity, EditText input, int cash) {
        this.activity = activity;
        this.input = input;
        this.cash = cash;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        String password = input.getText().toString();
        // Cleared before any check, so the field is empty the next time the dialog is shown, even
        // after a rejected try.
        input.setText("");
        // Only paySwitch 1 asks for a typed payment password; any other value ignores the field
        // and sends the stored loginInfo[1].
        if (activity.paySwitch != 1) {
            password = activity.loginInfo[1];
        } else if (password.equals("")) {
            activity.showMessage("支付密码不能为空！");
            return;
        }
        // loginInfo[0] goes out as the account and cash is the face value the dialog was built
        // with.
        new CardsBuyTask(activity, activity.cardApi, activity.loginInfo[0], 2, cash, password).execute();
    }
}
