/*
 * Click listener that starts a PayLifeSubmitTask to send the typed recharge for validation.
 */
package com.zalrovel.ui;

import android.view.View;

class PayLifeQueryListener implements View.OnClickListener {

    final PayLifeActivity activity;

    PayLifeQueryListener(PayLifeActivity payLifeActivity) {
        activity = payLifeActivity;
    }

    @Override
    public void onClick(View view) {
        new PayLifeSubmitTask(activity).execute();
    }

}
