/*
 * Click listener that holds a tab index and moves the static MessageActivity.viewPager to that
 * page, which the pager then reports to its page change listener.
 */
package com.zalrovel.ui;

import android.view.View;

/**
 * Each tab label of the message screen selects its own page.
 */
class MessageTabClickListener implements View.OnClickListener {
    MessageTabClickListener(MessageActivity activity, int index) {
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        MessageActivity.viewPager.setCurrentItem(tabIndex);
    }

    private int tabIndex;
}
