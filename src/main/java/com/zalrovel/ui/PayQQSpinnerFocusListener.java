/*
 * Focus listener for the QQ service spinner that makes the view visible whenever its focus is
 * gained or lost.
 */
package com.zalrovel.ui;

import android.view.View;

class PayQQSpinnerFocusListener implements View.OnFocusChangeListener {

    final PayQQTypeChangeListener parent;

    PayQQSpinnerFocusListener(PayQQTypeChangeListener payQQTypeChangeListener) {
        parent = payQQTypeChangeListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setVisibility(View.VISIBLE);
    }

}
