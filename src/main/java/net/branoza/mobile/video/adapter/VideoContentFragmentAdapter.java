/*
 * Reorders the constructor arguments of FragmentAdapter so the video screens can pass titles
 * before fragments; all paging behaviour comes from the parent.
 */
package net.branoza.mobile.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import net.branoza.mobile.adapter.FragmentAdapter;

/**
 * Pager adapter for the video and album screens: adapter.FragmentAdapter, taking the titles before
 * the fragments.
 */
public class VideoContentFragmentAdapter extends FragmentAdapter {

    public VideoContentFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // The parent takes fragments first, so swapping these two would hand the titles in as the
        // pages.
        super(fm, fragments, titles);
    }
}
