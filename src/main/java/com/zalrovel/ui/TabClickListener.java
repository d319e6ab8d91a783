/*
 * When clicked, moves the activity's pager to the page index fixed at construction, whichever view
 * the listener is attached to.
 */
package com.zalrovel.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    public TabClickListener(SysModiPswActivity activity, int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(tabIndex);
    }

    private int tabIndex;
    final SysModiPswActivity activity;
}
