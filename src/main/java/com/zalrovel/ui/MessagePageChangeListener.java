/*
 * Keeps activity.selectedIndex in step with the pager and slides activity.cursor from the old tab
 * slot to the new one; the scroll callbacks do nothing.
 */
package com.zalrovel.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Moves the message screen's cursor under the selected tab whenever the pager changes page.
 */
class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    MessagePageChangeListener(MessageActivity activity) {
        this.activity = activity;
        // Computed once, so the activity's cursorOffset and cursorWidth must be set before this
        // listener is built. One slot is the cursor plus its offset on each side; offset 20 and
        // width 60 give 100 pixels per tab.
        tabWidth = activity.cursorOffset * 2 + activity.cursorWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves from the old slot to the new: going from tab 1 to tab 3 with 100-pixel slots runs
        // from x 100 to x 300.
        Animation animation = new TranslateAnimation(tabWidth * activity.selectedIndex, tabWidth * position, 0.0F, 0.0F);
        // Updated only after the start point is read, so the next change starts from this tab.
        activity.selectedIndex = position;
        // fillAfter keeps the cursor drawn at the end point, because the animation never moves the
        // view itself.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.cursor.startAnimation(animation);
    }

    int tabWidth;
    final MessageActivity activity;
}
