/*
 * Subclasses the support-library seek bar with only the two-argument constructor, so it can be
 * inflated from XML, but it adds no behaviour of its own.
 */
package net.branoza.mobile.tab.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The play-speed bar of TabDisplayActivity (R.id.progressbar in activity_tab_detail).
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
