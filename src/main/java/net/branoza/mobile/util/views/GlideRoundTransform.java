/*
 * Glide transformation that centre-crops the source to the requested size, then paints the crop
 * through a shader as a rounded rectangle. The radius is fixed in pixels when the object is built,
 * and its dp value is part of the cache id.
 */
package net.branoza.mobile.util.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the picture to the target size (centre crop) and rounds its corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Radius in pixels, computed once at construction.
     */
    private final float radius;
    /**
     * Kept only for getId, so transformations with different radii are cached separately.
     */
    private final int radiusDp;

    /**
     * Corner radius 4dp.
     */
    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        // Resources.getSystem gives the system display density, not a context's; 4dp at density 3
        // gives a 12-pixel radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the source to cover outWidth by outHeight and crops the overflow,
        // reusing the pooled bitmap passed in when there is one.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rectangle spans the whole crop, so all four corners are rounded with the same radius
        // in x and y.
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending radiusDp makes a 4dp and an 8dp transformation give different ids.
        return getClass().getName() + radiusDp;
    }
}
