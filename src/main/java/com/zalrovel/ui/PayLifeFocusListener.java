/*
 * Focus listener that sets the view visible whenever its focus changes, whether gained or lost.
 */
package com.zalrovel.ui;

import android.view.View;

class PayLifeFocusListener implements View.OnFocusChangeListener {

    final PayLifeActivity activity;

    PayLifeFocusListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        view.setVisibility(View.VISIBLE);
    }

}
