/*
 * Lets pager pages be recycled like list rows. destroyItem parks each removed page in mScrapViews,
 * and instantiateItem offers the most recent one to getView before adding the result to the
 * container. The page object returned to the pager is the view itself, which isViewFromObject
 * relies on.
 */
package net.branoza.mobile.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that builds its pages with a ListView-style getView and hands pages that left the
 * pager back to getView as convertView. getCount stays with the subclass, which may report more
 * pages than it has items (see getRealCount).
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Pages removed by destroyItem, waiting to be reused.
     */
    private final List<View> mScrapViews = new ArrayList<>();

    /**
     * position is the pager position as it is; a looping adapter maps it onto its items itself.
     * convertView is a page that is no longer shown, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * The number of real items, which the page indicator draws as dots.
     */
    public abstract int getRealCount();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Taking from the end of the list reuses the most recently destroyed page first and keeps
        // the removal cheap.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        // A subclass may return a prebuilt page instead of convertView; one still held by an old
        // parent is taken out of it first, since a view can only have one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The scrap list has no limit; it holds every view that has been destroyed and not yet
        // reused.
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison works because instantiateItem returns the added view itself as
        // the key.
        return view == object;
    }
}
