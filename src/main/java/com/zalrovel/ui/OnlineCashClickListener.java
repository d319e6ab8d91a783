/*
 * Handles the back and submit buttons of the online top-up screen. Submit checks the amount and
 * disables itself. It then fills the activity's order fields: order number, request id, amount in
 * cents, and order and accounting dates. It builds the order XML from them and hands it to
 * posUtils.iPay together with the activity's handler.
 */
package com.zalrovel.ui;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

class OnlineCashClickListener implements View.OnClickListener {
    OnlineCashClickListener(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        } else if (v == activity.submitButton) {
            activity.amountText = activity.amountInput.getText().toString();
            // If loadLogin gives a null first element, submit does nothing and the button stays
            // clickable.
            if (activity.loginPrefs.loadLogin(activity.context)[0] != null) {
                if (activity.amountText.trim().equals("")) {
                    Toast.makeText(activity.context, "充值金额不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.amountText.trim().equals(".")) {
                    Toast.makeText(activity.context, "请您输入合法的金额！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Submit is disabled here. Only OnlineCashHandler enables it again, on a
                    // 622890 or 619068 message.
                    activity.submitButton.setClickable(false);
                    activity.orderNo = activity.orderIdText.getText().toString();
                    // The amount text must parse as a float.
                    Float txnAmt = Float.parseFloat(activity.amountText);
                    // amount is sent in cents
                    txnAmt = 100 * txnAmt;
                    // Rounded to whole cents, since the float product may fall just short:
                    // "1.05" gives 104.99999 and is sent as "105".
                    activity.txnAmount = String.valueOf(Math.round(txnAmt));
                    Date now;
                    // requestId and orderNo get the same value, the text of orderIdText.
                    activity.requestId = activity.orderNo;
                    // orderDate and acDate are both today's date in yyyyMMdd, each formatted from
                    // its own Date.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyyMMdd");
                    now = new Date();
                    activity.orderDate = dateFormat.format(now);
                    dateFormat = new SimpleDateFormat("yyyyMMdd");
                    now = new Date();
                    activity.acDate = dateFormat.format(now);
                    String orderDesc = activity.buildOrderXml();
                    try {
                        // 622890 is also the code OnlineCashHandler matches for its result case.
                        activity.posUtils.iPay(orderDesc, 622890,
                                activity.handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println(System.currentTimeMillis());
                }
            }
        }
    }

    final SysOnlineCash activity;
}
