/*
 * Pages over a fixed list of ready-made views, with optional titles. Each page's key object is the
 * view itself, so instantiateItem adds and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. Without titles, getPageTitle returns an empty string. No
 * pager state is saved or restored.
 */
package com.valnono.credit.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;
    private List<String> mTitles;

    public ViewPagerAdapter(List<View> view) {
        this.mViews = view;
    }

    public ViewPagerAdapter(List<View> view, List<String> title) {
        this.mViews = view;
        this.mTitles = title;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null ? mTitles.get(position) : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
