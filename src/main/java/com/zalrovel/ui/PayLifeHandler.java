/*
 * Handler for the utility payment screen that re-enables the next button on a message whose what
 * is 1, as PayLifeTimerTask sends; other codes are ignored.
 */
package com.zalrovel.ui;

import android.os.Handler;
import android.os.Message;

class PayLifeHandler extends Handler {

    final PayLifeActivity activity;

    PayLifeHandler(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.nextButton.setEnabled(true);
                break;
        }
        super.handleMessage(message);
    }

}
