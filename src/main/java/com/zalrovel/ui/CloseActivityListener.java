/*
 * Finishes the held SysModiPswActivity when clicked, whichever view it is attached to.
 */
package com.zalrovel.ui;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    CloseActivityListener(SysModiPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final SysModiPswActivity activity;
}
