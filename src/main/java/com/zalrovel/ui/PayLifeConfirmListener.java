/*
 * Positive-button handler of the utility payment confirmation dialog that builds the charge
 * request and starts PayLifePaymentTask. It makes an order id from the given prefix plus the
 * current time, then fills a bundle with the login name, account text, amount, product number and
 * a password. Where that password comes from depends on activity.paySwitchFlag, and an empty typed
 * password shows a message instead of starting a payment.
 */
package com.zalrovel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 生活费充值对话框确认事件处理器
 *
 */
class PayLifeConfirmListener implements DialogInterface.OnClickListener {

    final PayLifeActivity activity;
    /**
     * Password field inside the dialog; it is read only when paySwitchFlag is 1.
     */
    private final EditText passwordInput;
    private final String amount;
    private final String productSn;
    /**
     * Each order id is this prefix followed by the twelve-digit time stamp.
     */
    private final String orderIdPrefix;

    PayLifeConfirmListener(PayLifeActivity payLifeActivity, EditText passwordInput, String amount, String productSn, String orderIdPrefix) {
        activity = payLifeActivity;
        this.passwordInput = passwordInput;
        this.amount = amount;
        this.productSn = productSn;
        this.orderIdPrefix = orderIdPrefix;
    }

    /**
     * The positive button is disabled first so a second tap cannot start another payment. It
     * is not re-enabled here, even when the password is empty.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        Date date = new Date(System.currentTimeMillis());
        // The yyMMddHHmmss pattern gives twelve digits, two each for year, month, day, 24-hour
        // hour, minute and second, so two submissions in the same second get the same order id.
        String orderTime = (new SimpleDateFormat("yyMMddHHmmss")).format(date);
        // Flag 1 means the user must type a pay password. Otherwise loginInfo[1] is sent as
        // pswstr.
        if (activity.paySwitchFlag == 1) {
            if (passwordInput.getText().toString().equals("")) {
                activity.lastMessage = "支付密码不能为空！";
                activity.showMessage(activity.lastMessage);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("logname", activity.loginInfo[0]);
                // The account is sent as typed, spaces included, unlike the balance query, which
                // strips them.
                bundle.putString("Game_acct", activity.accountInput.getText().toString());
                bundle.putString("Amount", amount);
                bundle.putString("ProductSn", productSn);
                bundle.putString("orderid", orderIdPrefix + orderTime);
                bundle.putString("pswstr", passwordInput.getText().toString());
                (new PayLifePaymentTask(activity, bundle)).execute();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("logname", activity.loginInfo[0]);
            bundle.putString("Game_acct", activity.accountInput.getText().toString());
            bundle.putString("Amount", amount);
            bundle.putString("ProductSn", productSn);
            bundle.putString("orderid", orderIdPrefix + orderTime);
            bundle.putString("pswstr", activity.loginInfo[1]);
            (new PayLifePaymentTask(activity, bundle)).execute();
        }
    }

}
