/*
 * Re-enables PayGameActivity's next button when it receives message code 1, such as the one
 * PayGameTimerTask posts; other codes are ignored.
 */
package com.zalrovel.ui;

import android.os.Handler;
import android.os.Message;

class PayGameHandler extends Handler {

    final PayGameActivity activity;

    PayGameHandler(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.nextButton.setEnabled(true);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
