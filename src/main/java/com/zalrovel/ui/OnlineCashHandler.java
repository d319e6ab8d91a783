/*
 * Receives the payment reply as a Message with a String in obj. On 622890 it parses that String as
 * result XML, starts OnlineCashResultTask if the parse gives non-null, and re-enables submit. On
 * 619068 it only re-enables submit.
 */
package com.zalrovel.ui;

import android.os.Handler;
import android.os.Message;

import com.zalrovel.logic.XmlResultParser;

class OnlineCashHandler extends Handler {
    OnlineCashHandler(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // The cast and the parse are inside the try. If either throws, a stack trace is
            // printed and submit stays disabled.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 622890:
                    activity.paymentResult = XmlResultParser.parseResult(result);
                    if (activity.paymentResult != null) {
                        new OnlineCashResultTask(activity).execute();
                    }
                    activity.submitButton.setClickable(true);
                    break;
                case 619068:
                    activity.submitButton.setClickable(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final SysOnlineCash activity;
}
