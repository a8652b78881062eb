/*
 * A custom-drawn on/off switch that only renders the state held in mChecked; setChecked stores it
 * and triggers a redraw, and the track fills the padded view area.
 */
package net.branoza.mobile.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.branoza.mobile.R;

/**
 * @description: 开关
 * A rounded track with a round thumb: on is the primary colour with the thumb at the right, off
 * is grey with the thumb at the left. It does not toggle itself; the owner calls setChecked.
 */
public class SwitchButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final int mOnColor;
    private final int mOffColor;
    private final int mThumbColor;
    private boolean mChecked;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnColor = getResources().getColor(R.color.colorPrimary);
        mOffColor = getResources().getColor(R.color.color_gray_3);
        mThumbColor = getResources().getColor(R.color.colorWhite);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is recomputed on each draw, so size and padding changes are followed without
        // extra hooks.
        mTrack.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the height makes both ends of the track semicircles.
        float radius = mTrack.height() / 2;
        mPaint.setColor(mChecked ? mOnColor : mOffColor);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The thumb sits inside the track with a small gap all round.
        float gap = radius / 6;
        float cx = mChecked ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx, mTrack.centerY(), radius - gap, mPaint);
    }
}
