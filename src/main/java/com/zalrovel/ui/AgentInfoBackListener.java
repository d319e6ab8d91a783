/*
 * Click listener that ends the AgentInfoActivity it was built with, whichever view raised the
 * click.
 */
package com.zalrovel.ui;

import android.view.View;

class AgentInfoBackListener implements View.OnClickListener {

    final AgentInfoActivity activity;

    AgentInfoBackListener(AgentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
