/*
 * Pager adapter that serves the prebuilt page views in NoticeActivity.noticeItems. Each page
 * object is the view itself, added to the pager on instantiate and removed on destroy. Page state
 * is neither saved nor restored.
 */
package com.zalrovel.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class NoticePagerAdapter extends PagerAdapter {

    final NoticeActivity activity;

    NoticePagerAdapter(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the live list size, so pages added to noticeItems after the adapter is attached
        // need notifyDataSetChanged.
        return activity.noticeItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        ((ViewPager) collection).addView(activity.noticeItems.get(position));
        return activity.noticeItems.get(position);
    }

    // Removes the page view at the given position from the pager.
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView(activity.noticeItems.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its own view because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void finishUpdate(View container) {
    }

}
