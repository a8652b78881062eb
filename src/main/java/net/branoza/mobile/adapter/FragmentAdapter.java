/*
 * Backs a FragmentStatePagerAdapter with two parallel lists, where index i in the fragment list
 * and index i in the title list describe the same page. addTabAndFragment appends to both lists so
 * they stay aligned. replace swaps a fragment in place by identity. Lists passed to the
 * constructor are used directly rather than copied, and null lists are replaced with empty ones.
 */
package net.branoza.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public FragmentAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        if (fragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments = fragments;
        }
        if (titles == null) {
            mTitles = new ArrayList<>();
        } else {
            mTitles = titles;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public void addTabAndFragment(String tab, Fragment fragment) {
        mTitles.add(tab);
        mFragments.add(fragment);
    }

    /**
     * Matches by reference and only the first match is replaced. The break is needed because
     * changing the list inside a for-each would make the next iteration throw
     * ConcurrentModificationException. If nothing matches, the list is unchanged. The pager is not
     * notified.
     */
    public void replace(Fragment oldFragment, Fragment newFragment) {
        int i = 0;
        for (Fragment f : mFragments) {
            Log.d("guitar", f.toString() + ":" + oldFragment.toString());
            if (f == oldFragment) {
                mFragments.remove(i);
                mFragments.add(i, newFragment);
                break;
            }
            i++;
        }
    }

}
