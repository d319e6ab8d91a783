/*
 * Click handler that finishes PayCardsActivity, closing the card payment screen.
 */
package com.zalrovel.ui;

import android.view.View;

class PayGameCloseListener implements View.OnClickListener {

    final PayGameActivity activity;

    PayGameCloseListener(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
