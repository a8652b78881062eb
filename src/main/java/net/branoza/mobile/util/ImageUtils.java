/*
 * Makes a smaller JPEG of a picture file in the app cache. It reads the bounds first, picks a
 * power-of-two sample size, decodes at that size and compresses at a fixed quality. The copy is
 * kept only if it came out smaller.
 */
package net.branoza.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Longest side of a compressed picture, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0-100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * Writes a scaled-down JPEG copy of the picture into the cache dir and returns its path. The
     * original path comes back when the picture cannot be read or written, or when the copy is not
     * smaller, so callers delete the result only when it differs from the input.
     */
    public static String compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; when the
        // file can't be read they stay at or below 1280, so sample stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longest side divided by it is at most 1280. For a 4000x3000
        // picture this gives 2000 at sample 2, then 1000 at sample 4, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The millisecond timestamp in the name keeps calls made at different times from writing
        // to the same file.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            Logger.e(e, "compressImage");
            out.delete();
            return path;
        } finally {
            // Runs on both success and failure, so the decoded pixels are freed on every path once
            // they have been written.
            bitmap.recycle();
        }
        // Zero length means compress wrote nothing. A copy no smaller than the source is deleted
        // so that the original is used instead.
        if (out.length() == 0 || out.length() >= new File(path).length()) {
            out.delete();
            return path;
        }
        return out.getAbsolutePath();
    }
}
