/*
 * Launches the app's splash under Robolectric with native graphics, follows it to MainActivity and
 * visits each bottom tab, printing visible text and writing a PNG screenshot per tab. It starts no
 * ApiServer: prepareDevice sets up the device ID and the counted io pool, and the API root must
 * come from -Dapi.root. Each tab click is followed by settle(), so what is printed and drawn is
 * the screen after its requests have answered.
 */
package net.branoza.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does Android's part under Robolectric. It launches the splash in the application the
 * manifest names, follows it to MainActivity, taps through the five tabs printing the texts on
 * screen, and saves a screenshot of each under target/. -Dapi.root points the app at its API server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * TABS and NAMES are parallel by index: NAMES[i] labels the output and the file for TABS[i].
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_music, R.id.tab_video, R.id.tab_community, R.id.tab_me};
    private static final String[] NAMES = {"home", "music", "video", "community", "me"};

    @Test
    public void start() throws Exception {
        AppTestBase.prepareDevice();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the clock two seconds so the splash's delayed move to the next screen runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // If the splash started nothing, next is null and the following line throws.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("splash finished: " + welcome.isFinishing() + ", next: " + next.getComponent().getClassName());
        // visible() attaches the window so the decor view can be measured and drawn below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        AppTestBase.settle();
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            AppTestBase.settle();
            View screen = main.getWindow().getDecorView();
            System.out.println("== tab " + NAMES[i]);
            printTexts(screen);
            save(screen, new File("target/start-" + NAMES[i] + ".png"));
        }
    }

    /**
     * Depth first; a view that is not shown is skipped with its whole subtree, so hidden
     * fragments' text is left out.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View screen, File file) throws Exception {
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // Measures and lays out the whole window at the display size so the view has bounds to
        // draw into the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; target/ must already exist or the
            // stream cannot open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
