package com.zalrovel.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Moves the cursor under the selected tab whenever the pager changes page.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public TabPageChangeListener(SysModiPswActivity activity) {
        this.activity = activity;
        // One tab slot is the cursor width plus its offset on both sides. For example, offset 20
        // and width 60 give 100.
        tabWidth = activity.cursorOffset * 2 + activity.cursorWidth;
        tabShift = tabWidth * 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // slide the cursor from the previous tab to the selected one
        Animation animation = new TranslateAnimation(tabWidth * activity.currentPage, tabWidth * position, 0.0F, 0.0F);
        // currentPage is updated only after the animation is built, because the animation starts
        // from the old index.
        activity.currentPage = position;
        // Keeps the cursor at its new place after the animation ends.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.cursorView.startAnimation(animation);
    }

    int tabWidth;
    int tabShift;
    final SysModiPswActivity activity;
}
