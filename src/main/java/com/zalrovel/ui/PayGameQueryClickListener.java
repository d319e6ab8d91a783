/*
 * Click handler that starts a new PayGameSubmitTask on every click, so repeated clicks run several
 * tasks.
 */
package com.zalrovel.ui;

import android.view.View;

class PayGameQueryClickListener implements View.OnClickListener {

    final PayGameActivity activity;

    PayGameQueryClickListener(PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new PayGameSubmitTask(activity).execute();
    }

}
