/*
 * Loads drawable resources through the support-library compat helpers. One method returns the
 * plain drawable; the other returns a mutated, wrapped copy tinted with a colour state list.
 */
package net.branoza.mobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTools {
    /**
     * A tinted copy of the drawable. The colour may be a selector, so it is applied as a
     * ColorStateList. mutate keeps the tint off other users of the same drawable.
     */
    public static Drawable getTinyDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        // Mutation comes before wrapping, so the tint set on the next line changes only this copy
        // and not the state shared with drawables loaded elsewhere.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, colorRes));
        return drawable;
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        // This drawable is neither tinted nor mutated, so changing its state can affect other
        // drawables loaded from the same resource.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
