/*
 * Confirms a game payment from the password dialog and starts PayGameTask with the order details.
 * The order id is the given prefix followed by the current time as twelve digits: two-digit year,
 * month, day, hour, minute and second. When paySwitchFlag is 1 the typed payment password is sent
 * and must not be empty; otherwise the stored login password is sent instead.
 */
package com.zalrovel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.text.SimpleDateFormat;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

    final PayGameActivity activity;

    private final String orderPrefix;

    private final EditText passwordInput;

    PasswordConfirmListener(PayGameActivity activity, EditText passwordInput,
            String orderPrefix) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.orderPrefix = orderPrefix;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(
                false);// 防止重复提交

        // The button is disabled before any check runs, so a second tap cannot start another task
        // from the same dialog.
        java.sql.Date nowDate = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyMMddHHmmss");
        String orderTime = formatDate.format(nowDate);

        if (activity.paySwitchFlag == 1) {
            if (passwordInput.getText().toString().equals("")) {
                activity.lastMessage = "支付密码不能为空！";
                activity.showMessage(activity.lastMessage);
            } else {
                Bundle busParams = new Bundle();
                busParams.putString("logname", activity.loginInfo[0]);
                busParams.putString("Game_acct", activity.accountInput.getText().toString());
                busParams.putString("Amount", activity.amountInput.getText().toString());
                // priceInput's tag holds the product id that LoadProductsTask set; a missing tag
                // makes toString fail here.
                busParams.putString("ProductSn", activity.priceInput.getTag().toString());
                busParams.putString("orderid", orderPrefix + orderTime);
                busParams.putString("pswstr", passwordInput.getText().toString());
                new PayGameTask(activity, busParams).execute();
            }
        } else {
            Bundle busParams = new Bundle();
            busParams.putString("logname", activity.loginInfo[0]);
            busParams.putString("Game_acct", activity.accountInput.getText().toString());
            busParams.putString("Amount", activity.amountInput.getText().toString());
            busParams.putString("ProductSn", activity.priceInput.getTag().toString());
            busParams.putString("orderid", orderPrefix + orderTime);
            // The second login value is sent in place of a typed password.
            busParams.putString("pswstr", activity.loginInfo[1]);
            new PayGameTask(activity, busParams).execute();
        }

    }

}
