/*
 * On any focus change, gained or lost, makes the view whose focus changed visible. The held
 * activity is never used.
 */
package com.zalrovel.ui;

import android.view.View;

class FocusVisibilityListener implements View.OnFocusChangeListener {
    FocusVisibilityListener(SysOnlineCash activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View parent, boolean hasFocus) {
        parent.setVisibility(View.VISIBLE);
    }

    final SysOnlineCash activity;
}
