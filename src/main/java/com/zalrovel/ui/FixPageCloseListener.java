/*
 * Click listener that ends the FixPageActivity it was built with, whichever view raised the click.
 */
package com.zalrovel.ui;

import android.view.View;

class FixPageCloseListener implements View.OnClickListener {

    final FixPageActivity activity;

    FixPageCloseListener(FixPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
