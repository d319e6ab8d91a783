/*
 * Makes the touched view visible on every touch event and returns false, so the event still goes
 * on to the view's own handling.
 */
package com.zalrovel.ui;

import android.view.MotionEvent;
import android.view.View;

class PaymentHintTouchListener implements View.OnTouchListener {
    PaymentHintTouchListener(SysPaymentHint activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View parent, MotionEvent event) {
        parent.setVisibility(View.VISIBLE);
        return false;
    }

    final SysPaymentHint activity;
}
