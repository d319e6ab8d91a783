package com.zalrovel.ui;

import android.os.Message;

import java.util.TimerTask;

class PayQQTimerTask extends TimerTask {

    final PayQQConfirmActivity activity;

    PayQQTimerTask(PayQQConfirmActivity payQQConfirmActivity) {
        activity = payQQConfirmActivity;
    }

    @Override
    public void run() {
        // Message 1 goes through handler so the next button is changed outside the timer thread.
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
