/*
 * Robolectric tests of the video page. They cover which player a video gets (a WebView, a tappable
 * image that opens a link, or a SurfaceView player), that player's pause, resume and seek
 * controls, and entering and leaving full screen. They also cover the discussion and related-video
 * tabs, sharing, and failed loads. open returns the ActivityController rather than the activity,
 * so tests can drive the lifecycle or deliver new intents; VideoCommentTest also uses it.
 */
package net.branoza.mobile.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.video.activity.VideoAlbumActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoContentTest extends AppTestBase {

    /** Opens a video page as the video tab does, and waits for it to load. */
    static ActivityController<VideoContentActivity> open(String vid, String title) {
        // As in VideoAlbumTest.open, a bare Activity records the intent built by
        // VideoContentActivity.startActivity, and the page is built from that intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoContentActivity.startActivity(home, vid, title);
        ActivityController<VideoContentActivity> page = Robolectric.buildActivity(VideoContentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        settle();
        return page;
    }

    /**
     * The page title shown in the common title bar, which the tests compare with the title passed
     * in the intent.
     */
    static String title(VideoContentActivity page) {
        return ((TextView) page.findViewById(R.id.common_title)).getText().toString();
    }

    @Test
    public void playsByTheVideosSource() {
        // Video 502 plays in the WebView: it is visible, the embed address has been loaded into
        // it, and the image player is hidden.
        VideoContentActivity youku = open("502", "吉他入门第二课：持琴与拨弦").get();
        WebView web = youku.findViewById(R.id.wv_video);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://player.youku.com/embed/XMTk00502?client_id=YOUR_CLIENT_ID&autoplay=true",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, youku.findViewById(R.id.iv_video).getVisibility());

        // Video 501 gets the image player with a play icon; tapping the image starts an
        // ACTION_VIEW intent for the video's page instead of playing in the app.
        VideoContentActivity bilibili = open("501", "吉他入门第一课：认识吉他").get();
        assertEquals(View.GONE, bilibili.findViewById(R.id.wv_video).getVisibility());
        assertEquals(View.VISIBLE, bilibili.findViewById(R.id.view_play_icon).getVisibility());
        bilibili.findViewById(R.id.iv_video).performClick();
        settle();
        Intent link = shadowOf(bilibili).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.media-host.example/video/av100501", link.getDataString());

        // Video 503 gets the native player: sv_video holds a SurfaceView as its first child, and
        // the image player is hidden.
        VideoContentActivity youtube = open("503", "吉他弹唱《夏日来信》").get();
        ViewGroup surface = youtube.findViewById(R.id.sv_video);
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertTrue(surface.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.GONE, youtube.findViewById(R.id.iv_video).getVisibility());
        // The surface leaves room for the discussion below the player.
        assertTrue(surface.getHeight() > 0);
        assertTrue(youtube.findViewById(R.id.vp_tab).getHeight() > 0);
    }

    @Test
    public void aliVcPlayerPausesResumesAndSeeks() {
        ActivityController<VideoContentActivity> controller = open("503", "吉他弹唱《夏日来信》");
        VideoContentActivity page = controller.get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) page.findViewById(R.id.sv_video)).getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        // A Robolectric SurfaceView never creates a surface by itself, so each registered callback
        // is told by hand that the surface exists; the player only starts after that.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        settle();
        View progress = page.findViewById(R.id.progress_layout);
        View pauseIcon = page.findViewById(R.id.pause_button);
        assertEquals("3:0", ((TextView) page.findViewById(R.id.total_duration)).getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Three seconds with no touch hide the progress bar that showed after start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, progress.getVisibility());

        // A quick tap toggles pause: the first tap shows the pause icon and the progress bar, and
        // the second hides both.
        tap(surface, 0);
        assertEquals(View.VISIBLE, pauseIcon.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        tap(surface, 0);
        assertEquals(View.GONE, pauseIcon.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // A 300 ms hold shows the progress bar without pausing, so only a short tap toggles pause.
        tap(surface, 300);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, pauseIcon.getVisibility());
        SeekBar bar = page.findViewById(R.id.progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The drag is imitated by calling the bar's listener around setProgress, in the order a
        // touch would: start tracking, move to 90 000 ms, stop tracking.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(90_000);
        drag.onStopTrackingTouch(bar);
        // From the bar put back at 0, the player's position brings it to the sought 90 s.
        bar.setProgress(0);
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(90_000, bar.getProgress());

        // Leaving the page ends the player's once-a-second progress updates.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // A zero next-task time means nothing is left queued on the main looper after five more
        // seconds.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** A finger down on the view and up again after the given milliseconds. */
    private static void tap(View view, long heldMillis) {
        // Robolectric's SystemClock runs on the looper's clock, so the down and up times are
        // heldMillis apart only because the looper is advanced in between.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (heldMillis > 0) {
            ShadowLooper.idleMainLooper(heldMillis, TimeUnit.MILLISECONDS);
            try {
                // The sleep also lets the same real time pass, so the hold lasts heldMillis on
                // either clock; an interrupt fails the test.
                Thread.sleep(heldMillis);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    @Test
    public void fullScreenAndBackOutOfIt() {
        VideoContentActivity page = open("502", "吉他入门第二课：持琴与拨弦").get();
        WebView web = page.findViewById(R.id.wv_video);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
        // the full-screen button is expected to be visible only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View fullScreen = page.findViewById(R.id.btn_fullscreen_org);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        fullScreen.performClick();
        settle();
        View titleBar = page.findViewById(R.id.common_title_container);
        // Full screen means landscape, a hidden title bar and FLAG_FULLSCREEN on the window.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, titleBar.getVisibility());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The first back only leaves full screen and restores portrait, the title bar and the
        // window flags; the page does not finish until the second back.
        pressBack(page);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        assertFalse(page.isFinishing());

        pressBack(page);
        assertTrue(page.isFinishing());
    }

    private static void pressBack(VideoContentActivity page) {
        // Both key events are sent, so the page gets a whole back press whichever of the two it
        // handles.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void discussionShowsAlbumRelatedTabsAndComments() {
        VideoContentActivity page = open("501", "吉他入门第一课：认识吉他").get();
        assertEquals("吉他入门第一课：认识吉他", title(page));
        TabLayout tabs = page.findViewById(R.id.tl_tab);
        // Video 501 belongs to an album, so its page shows exactly two tabs: the discussion and
        // the related videos.
        assertEquals(2, tabs.getTabCount());
        assertEquals("讨论", tabs.getTabAt(0).getText().toString());
        assertEquals("相关视频", tabs.getTabAt(1).getText().toString());

        RecyclerView discussion = page.findViewById(R.id.recycler_view);
        List<String> rows = Screen.texts(discussion);
        // The discussion holds 5 rows: the album's description from its poster, a row linked to a
        // score page, another row, then the two comments.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).startsWith("zhaoliu|从零开始学吉他的系列视频。"));
        assertTrue(rows.get(3).contains("适合新手"));
        assertTrue(rows.get(4).contains("讲得很清楚"));

        // Row 1 opens ScoreDetailActivity for score 1001.
        Screen.rows(discussion).get(1).performClick();
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("1001", tab.getStringExtra("tid"));
    }

    @Test
    public void relatedAndAlbumVideosOpenTheirPages() {
        ActivityController<VideoContentActivity> controller = open("503", "吉他弹唱《夏日来信》");
        RecyclerView related = controller.get().findViewById(R.id.relative_video_recyclerView);
        List<String> rows = Screen.texts(related);
        // Row 0 carries the album link, and the related videos follow in rows 1 and 2.
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).startsWith("相关视频|吉他弹唱《晴天之后》"));

        // The album link on row 0 opens VideoAlbumActivity for album 602.
        Screen.rows(related).get(0).findViewById(R.id.video_more).performClick();
        Intent album = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VideoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("602", album.getStringExtra("id"));

        Screen.rows(related).get(1).findViewById(R.id.video_content_container).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("504", next.getStringExtra("id"));
        // The page is singleTop: the video opened from it comes to it as a new intent.
        controller.newIntent(next);
        settle();
        // Given the new intent, the page finishes and starts a fresh page; the test builds that
        // page from the intent it started.
        assertTrue(controller.get().isFinishing());
        Intent again = shadowOf(controller.get()).getNextStartedActivity();
        VideoContentActivity page = Robolectric.buildActivity(VideoContentActivity.class, again).setup().get();
        settle();
        assertEquals("吉他指弹《木纹》", title(page));
        // Video 504 is in an album too, so it has two tabs; it uses the image player and not the
        // surface.
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tl_tab)).getTabCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_video).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sv_video).getVisibility());
        List<String> discussion = Screen.texts(page.findViewById(R.id.recycler_view));
        assertTrue(discussion.get(1).contains("木纹 吉他谱"));
    }

    @Test
    public void shareShowsWhatIsShared() {
        VideoContentActivity page = open("501", "吉他入门第一课：认识吉他").get();
        page.findViewById(R.id.common_share).performClick();
        settle();
        // Sharing shows an alert dialog: its title and first two message lines are fixed, and the
        // video id appears in the message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("分享", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.startsWith("吉他入门第一课：认识吉他\n不错的视频,推荐你看看\n"));
        assertTrue(message.contains("501"));
    }

    @Test
    public void shareBeforeTheVideoLoadedSharesNothing() {
        // With the server down, video 501 never loads, so there is nothing to share.
        server.stop();
        VideoContentActivity page = open("501", "吉他入门第一课：认识吉他").get();
        page.findViewById(R.id.common_share).performClick();
        settle();
        // As elsewhere, getLatestDialog must not be null, so a dialog was shown; the share dialog
        // must not be the one showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedLoadTakesTheProgressDownAndSaysWhy() {
        // Id 999 gets an answer from the server but no video or album, and the loading dialog must
        // still be dismissed.
        open("999", "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        VideoAlbumTest.open("999");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.stop();
        open("501", "吉他入门第一课：认识吉他");
        // With the server down, both screens show the same network-failure toast.
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the album screen has to show its own toast instead of leaving
        // the video page's in place.
        ShadowToast.reset();
        VideoAlbumTest.open("601");
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
