/*
 * Click handler whose onClick does nothing, so a click has no effect in the app.
 */
package com.zalrovel.ui;

import android.view.View;

/**
 * 空实现的点击回调
 */
class MoreEmptyClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreEmptyClickListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
    }
}
