/*
 * Keeps the indicator dots of NoticeActivity in step with the visible notice page; the scroll
 * callbacks are left empty.
 */
package com.zalrovel.ui;

import android.support.v4.view.ViewPager;

class NoticePageChangeListener implements ViewPager.OnPageChangeListener {

    final NoticeActivity activity;

    NoticePageChangeListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Highlights the indicator dot of the selected page.
    @Override
    public void onPageSelected(int position) {

        // Each pass marks the selected dot highlighted and resets every other dot to the plain
        // indicator, so exactly one dot is highlighted after a selection. For example, selecting
        // page 2 of 4 highlights dot 2 and resets dots 0, 1 and 3.
        for (int i = 0; i < activity.dotViews.length; i++) {

            activity.dotViews[position].setBackgroundResource(R.drawable.new_reminder);
            if (position != i) {
                activity.dotViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

}
