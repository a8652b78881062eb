/*
 * Frame layout that forces its own height from its measured width and the current ratio before
 * measuring its children.
 */
package net.branoza.mobile.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width: height = width / ratio (1 by default, a square).
 */
public class SquareLayout extends FrameLayout {
    private float mRatio = 1f;

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // requestLayout is needed so the new ratio is applied on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300 with ratio 1.5 gives height 200; the incoming height spec is ignored.
        int height = (int) (width / mRatio);
        // Both specs are EXACTLY, so the children are measured against this fixed box.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
