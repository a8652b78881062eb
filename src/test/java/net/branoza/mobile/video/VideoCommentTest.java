/*
 * Robolectric tests of posting a comment from a video page and from an album page. send fills the
 * reply bar and taps the send icon; postAndReload then checks the success toast and waits out the
 * delayed reload before it reads the discussion. login comes from AppTestBase, and the pages are
 * opened through the open helpers of VideoContentTest and VideoAlbumTest.
 */
package net.branoza.mobile.video;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCommentTest extends AppTestBase {

    /** Types a comment into the screen's reply bar and taps 发送. */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        screen.findViewById(R.id.iv_send).performClick();
        settle();
    }

    /** Waits out the screen's two seconds before it reloads the discussion. */
    private static void waitForReload() {
        // Advancing the main looper by 2 s runs the tasks posted with delays up to 2 s, the reload
        // among them; a shorter wait would read the list before it reloads.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
    }

    /** Posts a comment and returns the discussion's rows once the screen has reloaded it. */
    private static List<String> postAndReload(Activity screen, String text) {
        send(screen, text);
        assertEquals("感谢您的参与，您已经成功发表了评论！", ShadowToast.getTextOfLatestToast());
        waitForReload();
        return Screen.texts(screen.findViewById(R.id.recycler_view));
    }

    @Test
    public void aVideoCommentShowsOnTheReload() {
        login("zhangsan", "guitar123");
        VideoContentActivity page = VideoContentTest.open("501", "吉他入门第一课：认识吉他").get();
        List<String> rows = postAndReload(page, "跟着视频调好了音");
        // Video 501 shows 5 rows before the post (see commentingNeedsLoginAndText), so one new
        // comment gives 6. It lands at index 3, ahead of the older comments, flattened as tab
        // label, user, time, text.
        assertEquals(6, rows.size());
        assertTrue(rows.get(3).matches("讨论\\|zhangsan\\|.*\\|跟着视频调好了音\\|"));
    }

    @Test
    public void aCommentOnAVideoOutsideAnyAlbumShowsOnTheReload() {
        login("zhangsan", "guitar123");
        VideoContentActivity page = VideoContentTest.open("508", "吉他弹唱《晴天之后》").get();
        List<String> rows = postAndReload(page, "副歌的扫弦很带感");
        // A video outside any album has only one row above its comments here, so the single new
        // comment makes 2 rows.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).matches("讨论\\|zhangsan\\|.*\\|副歌的扫弦很带感\\|"));
    }

    @Test
    public void anAlbumCommentShowsOnTheReload() {
        login("lisi", "guitar456");
        List<String> rows = postAndReload(VideoAlbumTest.open("602"), "弹唱都很好听");
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).matches("讨论\\|lisi\\|.*\\|弹唱都很好听\\|"));
    }

    @Test
    public void commentingNeedsLoginAndText() {
        VideoContentActivity page = VideoContentTest.open("501", "吉他入门第一课：认识吉他").get();
        // Without a login, sending starts LoginActivity instead of posting.
        send(page, "没登录也想说两句");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        login("zhangsan", "guitar123");
        // Text made only of spaces counts as empty: it gets a toast asking for content, and no
        // comment is posted.
        send(page, "   ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        waitForReload();
        // Even after the reload delay the list still has its original 5 rows, which proves nothing
        // was posted.
        assertEquals(5, Screen.texts(page.findViewById(R.id.recycler_view)).size());
        // getLatestDialog gives null when no dialog was ever shown, so this line also requires
        // that some dialog was shown and has since been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
