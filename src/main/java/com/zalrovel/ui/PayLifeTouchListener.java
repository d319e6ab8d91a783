/*
 * Touch listener that makes the touched view visible and returns false, so the view still handles
 * the touch itself.
 */
package com.zalrovel.ui;

import android.view.MotionEvent;
import android.view.View;

class PayLifeTouchListener implements View.OnTouchListener {

    final PayLifeActivity activity;

    PayLifeTouchListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        view.setVisibility(View.VISIBLE);
        return false;
    }

}
