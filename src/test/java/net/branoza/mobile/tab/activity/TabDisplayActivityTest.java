/*
 * Tests the text tab reader and its play control. The first test goes through the practice button
 * so that TabDisplayActivity starts from a real intent. It then checks the auto-scroll speed,
 * pausing, the orientation toggle, the missing-picture toast and the title bar hiding after a
 * touch, all by moving the main looper's clock in whole seconds. The second test puts the play
 * control alone in a bare Activity and drags its handle.
 */
package net.branoza.mobile.tab.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.R;
import net.branoza.mobile.tab.TabTestBase;
import net.branoza.mobile.tab.widget.TabPlayProgressBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabDisplayActivityTest extends TabTestBase {

    /** A tap: down and up at the same point. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events sit at (20, 20), 50 ms apart, so the view sees a tap rather than a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /**
     * The 320 by 160 dp screen is wider than tall, which the rotation check below depends on. It
     * is also short, so the text is taller than the view and can scroll.
     */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void aTextTabScrollsByItselfAtTheChosenSpeed() {
        ScoreDetailActivity tab = openTab("1003");
        tab.findViewById(R.id.scoredetail_actv_practice).performClick();
        Intent practice = shadowOf(tab).getNextStartedActivity();
        TabDisplayActivity reader = Robolectric.buildActivity(TabDisplayActivity.class, practice).setup().get();
        LinearLayout content = reader.findViewById(R.id.ly_content);
        // Non-breaking spaces become plain spaces, so the chord line can be matched with ordinary
        // spaces.
        String text = ((TextView) content.getChildAt(0)).getText().toString().replace('\u00a0', ' ');
        assertTrue(text, text.contains("C              G\n风吹过小城的街角\n"));
        assertEquals("夏日来信 吉他谱 文本谱", ((TextView) reader.findViewById(R.id.common_title)).getText().toString());
        // Only the keep-screen-on bit of the window flags is tested.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        ScrollView scroll = reader.findViewById(R.id.sc_content);
        reader.findViewById(R.id.iv_play).performClick();
        // The first second of playing gives one distance, and after the speed bar moves to 80 the
        // next second must cover more. For example, 10 px then 25 px passes, while 10 px then 8 px
        // fails.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int normal = scroll.getScrollY();
        ((SeekBar) reader.findViewById(R.id.progressbar)).setProgress(80);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int faster = scroll.getScrollY() - normal;
        assertTrue(normal + " then " + faster, normal > 0 && faster > normal);

        reader.findViewById(R.id.iv_play).performClick();
        // The second click on the play icon pauses, so a further second must leave the scroll
        // offset unchanged.
        int paused = scroll.getScrollY();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(paused, scroll.getScrollY());

        ViewGroup titleBar = reader.findViewById(R.id.common_title_container);
        // The rotation icon turns this wide screen upright, then back.
        View rotate = titleBar.getChildAt(titleBar.getChildCount() - 1);
        // On this wide screen the first click asks for portrait and the second for landscape.
        rotate.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());
        rotate.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());

        // A tap on a text tab finds no picture to show; the title bar goes 3 s after a touch.
        tap(scroll);
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());
        // Four seconds passes the three-second hide delay, and one more tap brings the bar back
        // within a second.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, titleBar.getVisibility());
        tap(scroll);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
    }

    @Test
    public void thePlayHandleDragsUpAndDownItsTrack() {
        // A bare Activity hosts the control, so no reader code takes part.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TabPlayProgressBarView bar = new TabPlayProgressBarView(screen);
        screen.setContentView(bar, new ViewGroup.LayoutParams(200, 400));
        // Idling lets the layout run, so the handle has a width before it is read.
        ShadowLooper.idleMainLooper();
        View handle = bar.findViewById(R.id.iv_play);
        int width = handle.getWidth();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The move goes from (100, 20) to (130, 120). The handle's top ends at 100, matching the
        // vertical travel, while the 30-pixel sideways travel is ignored: its left stays at 100 -
        // width / 2, centring it on the 200-wide bar, and its width is unchanged.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 130, 120, 0));
        assertEquals(100, handle.getTop());
        assertEquals(100 - width / 2, handle.getLeft());
        assertEquals(width, handle.getWidth());
    }
}
