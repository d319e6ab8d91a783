/*
 * Timer task that posts message 1 to the activity's handler, so the next button is re-enabled on
 * the handler's thread and not on the timer thread.
 */
package com.zalrovel.ui;

import android.os.Message;

import java.util.TimerTask;

class PayLifeTimerTask extends TimerTask {

    final PayLifeActivity activity;

    PayLifeTimerTask(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }

}
