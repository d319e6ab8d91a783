package com.zalrovel.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves a fixed list of page views, and a() returns how many there are.
 */
public class TabPagerAdapter extends android.support.v4.view.ae {
    public TabPagerAdapter(SysModiPswActivity activity, List<View> list) {
        this.activity = activity;
        pages = list;
    }

    @Override
    public int a() {
        return pages.size();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // The page view itself is added and returned as the key. a(View, Object) then matches it
        // by identity.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void a(ViewGroup container, int position, Object view) {
        // Removes the same view that was added for this position.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    private List<View> pages;
    final SysModiPswActivity activity;
}
