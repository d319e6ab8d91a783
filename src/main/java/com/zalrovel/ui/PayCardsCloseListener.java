/*
 * Click handler that closes the PayCardsActivity it was built with.
 */
package com.zalrovel.ui;

import android.view.View;

class PayCardsCloseListener implements View.OnClickListener {

    final PayCardsActivity activity;

    PayCardsCloseListener(PayCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view using this listener closes the same activity.
        activity.finish();
    }

}
