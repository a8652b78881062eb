/*
 * Checks the avatar change from end to end under native graphics, so real pixels can be drawn and
 * read. A solid red PNG is written to the cache directory and handed back as the photo picker's
 * result. The test then waits until the avatar view shows red. Finally it compares the bytes
 * served at the stored avatar URL with the file. middle samples what the view draws, and
 * awaitShown polls it because the image arrives asynchronously.
 */
package net.branoza.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.forum.activity.PhotoPickerActivity;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE mode makes Drawable.draw write real pixels into the bitmap; middle reads nothing useful
 * without it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends MeTestBase {

    /** The colour at the middle of what the image view shows. */
    static int middle(ImageView view) {
        Drawable d = view.getDrawable();
        // No drawable, or one with no intrinsic size, yields 0, which never equals the awaited
        // colour, so polling just goes on.
        if (d == null || d.getIntrinsicWidth() <= 0) return 0;
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        // The centre pixel, e.g. (32, 32) for a 64 x 64 drawable.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Glide loads on its own threads: waits until the view shows the colour. */
    static void awaitShown(ImageView view, int colour) throws InterruptedException {
        // A 15-second deadline. Each pass runs settle for main-thread work and sleeps 20 ms to
        // give the loading threads time.
        long end = System.currentTimeMillis() + 15_000;
        while (middle(view) != colour) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("shows " + Integer.toHexString(middle(view)));
            }
            settle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aPickedPictureIsUploadedAndShownAsTheAvatar() throws Exception {
        login("zhangsan", "guitar123");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Every pixel is 0xff0000, which the view shows as the opaque Color.RED, 0xffff0000, that
        // awaitShown waits for.
        BufferedImage red = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) red.setRGB(x, y, 0xff0000);
        ImageIO.write(red, "png", picture);

        MainActivity main = MeHomeFragmentTest.openMeTab().get();
        tap(main, R.id.iv_avatar);
        Intent picker = started(main, PhotoPickerActivity.class);
        assertEquals(0, picker.getIntExtra("select_mode", -1));
        // Feeds the picker's answer back to the main activity as if a file had been picked;
        // picker_result is a list holding the one path.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("picker_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        settle();

        assertEquals("头像修改成功", toast());
        awaitShown((ImageView) main.findViewById(R.id.iv_avatar), Color.RED);
        // The bytes at the saved avatar URL must equal the written file exactly, which checks that
        // the upload was stored unchanged.
        try (InputStream served = new URL(SpUtils.getUserAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
    }
}
