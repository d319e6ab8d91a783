package com.zalrovel.ui;

import android.support.v4.view.ViewPager;

class NoticePageChangeListener implements ViewPager.OnPageChangeListener {

    final NoticeActivity activity;

    NoticePageChangeListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // Highlights the indicator dot of the selected page.
    @Override
    public void onPageSelected(int arg0) {

        for (int i = 0; i < activity.dotViews.length; i++) {

            activity.dotViews[arg0].setBackgroundResource(R.drawable.new_reminder);
            if (arg0 != i) {
                activity.dotViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

}
