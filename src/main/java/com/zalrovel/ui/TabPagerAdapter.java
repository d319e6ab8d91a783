package com.zalrovel.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves a fixed list of page views, and getCount() returns how many there are.
 */
public class TabPagerAdapter extends android.support.v4.view.PagerAdapter {
    public TabPagerAdapter(Activity activity, List<View> list) {
        this.activity = activity;
        pages = list;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is added and returned as the key. isViewFromObject then matches it
        // by identity.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Removes the same view that was added for this position.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private List<View> pages;
    final Activity activity;
}
