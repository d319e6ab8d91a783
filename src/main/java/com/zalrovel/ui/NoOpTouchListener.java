/*
 * Touch listener that always returns false, so it consumes no event and the view's normal touch
 * handling still runs.
 */
package com.zalrovel.ui;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    NoOpTouchListener(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    final SysOnlineCash activity;
}
