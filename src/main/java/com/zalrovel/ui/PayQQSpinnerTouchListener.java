/*
 * Touch listener for the QQ service spinner that makes the view visible and returns false, so the
 * spinner still receives the touch.
 */
package com.zalrovel.ui;

import android.view.MotionEvent;
import android.view.View;

class PayQQSpinnerTouchListener implements View.OnTouchListener {

    final PayQQTypeChangeListener parent;

    PayQQSpinnerTouchListener(PayQQTypeChangeListener payQQTypeChangeListener) {
        parent = payQQTypeChangeListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.setVisibility(View.VISIBLE);
        return false;
    }

}
