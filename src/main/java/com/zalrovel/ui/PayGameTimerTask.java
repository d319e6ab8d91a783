/*
 * Timer callback that posts message 1 to PayGameActivity's handler, so the next button is
 * re-enabled on the handler's thread rather than on the timer thread.
 */
package com.zalrovel.ui;

import android.os.Message;

import java.util.TimerTask;

class PayGameTimerTask extends TimerTask {

    final PayGameActivity activity;

    PayGameTimerTask(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        this.activity.handler.sendMessage(msg);
    }

}
