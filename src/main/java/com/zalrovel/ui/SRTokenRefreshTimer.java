/*
 * Counts down on a fixed interval and writes the whole seconds left into the activity's countdown
 * text. When it finishes, it asks the activity for a new token, shows that token, and restarts the
 * activity's countdownTimer field, so if that field holds this timer the refresh repeats.
 */
package com.zalrovel.ui;

import android.os.CountDownTimer;

class SRTokenRefreshTimer extends CountDownTimer {
    public SRTokenRefreshTimer(SRTokenActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final SRTokenActivity activity;

    public void onFinish() {
        // refreshToken must run before setText so that the new token, not the old one, is shown.
        activity.refreshToken();
        activity.tokenText.setText(activity.token);
        activity.countdownTimer.start();
    }

    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4,999 ms left shows as 4.
        activity.countdownText.setText((millisUntilFinished / 1000)
                + "秒后刷新...");
    }
}
