// Stand-in for TuxGuitar Android's TextImageView: a bottom tab with a label and an icon above it
// (set in the layout as text and drawableTop); its selected state comes from setSelected.
package org.herac.tuxguitar.android.toolbar;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextImageView extends AppCompatTextView {
    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
