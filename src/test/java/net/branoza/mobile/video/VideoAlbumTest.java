/*
 * Robolectric tests of the album screen: its header and tabs, paging of its video list, the
 * expandable description, opening a video, and the discussion tab. The open helper launches the
 * screen the way the app does and is also used by VideoCommentTest and VideoContentTest. After
 * each action the tests call the inherited settle before asserting, and the server they load from
 * is the inherited server field.
 */
package net.branoza.mobile.video;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.video.activity.VideoAlbumActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoAlbumTest extends AppTestBase {

    /** Opens an album as the video page's "更多" does, and waits for it to load. */
    static VideoAlbumActivity open(String valbumid) {
        // A bare Activity only serves as the caller, so that VideoAlbumActivity.startActivity can
        // record its intent.
        Activity videoPage = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAlbumActivity.startActivity(videoPage, valbumid);
        // The album is built from the intent the helper recorded, so the test sees exactly the
        // extras that the app's own callers would pass.
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class,
                shadowOf(videoPage).getNextStartedActivity()).setup().get();
        settle();
        return album;
    }

    /** Native graphics measure the text as a device does, so the long album text is cut. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPagesItsVideosAndExpandsItsText() {
        VideoAlbumActivity album = open("603");
        assertEquals("指弹练习曲集", ((TextView) album.findViewById(R.id.tv_subject)).getText().toString());
        TabLayout tabs = album.findViewById(R.id.tl_tab);
        assertEquals("专辑", tabs.getTabAt(0).getText().toString());
        assertEquals("讨论", tabs.getTabAt(1).getText().toString());

        RecyclerView videos = album.findViewById(R.id.rv_content);
        // The first layout attaches 10 video rows; after settling there are 11. The test thus
        // expects laying out the first page to trigger one more load, whose last row it checks.
        assertEquals(10, Screen.rows(videos).size());
        settle();
        List<String> rows = Screen.texts(videos);
        assertEquals(11, rows.size());
        assertEquals("指弹练习曲第十一首|03:40|", rows.get(10));

        TextView info = album.findViewById(R.id.video_info_text);
        TextView more = album.findViewById(R.id.tv_more);
        assertTrue(info.getText().toString().startsWith("这是一套从易到难的指弹练习曲"));
        assertEquals(View.VISIBLE, more.getVisibility());
        // The link toggles the description: the first tap lifts the line limit to
        // Integer.MAX_VALUE, the second puts it back to 4.
        more.performClick();
        assertEquals("收起", more.getText().toString());
        assertEquals(Integer.MAX_VALUE, info.getMaxLines());
        more.performClick();
        assertEquals("展开更多", more.getText().toString());
        assertEquals(4, info.getMaxLines());

        // The tap has to go to the row's content container; the started intent must name
        // VideoContentActivity and carry that video's id.
        Screen.rows(videos).get(0).findViewById(R.id.video_content_container).performClick();
        Intent video = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoContentActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("531", video.getStringExtra("id"));
    }

    @Test
    public void leavingBeforeTheAlbumLoadedShowsNothingLate() {
        Activity videoPage = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAlbumActivity.startActivity(videoPage, "601");
        // The album is started and then destroyed before anything is settled, so its load can only
        // answer after the screen is gone.
        Robolectric.buildActivity(VideoAlbumActivity.class, shadowOf(videoPage).getNextStartedActivity())
                .setup().pause().stop().destroy();
        settle();
        // A late answer must not reach the destroyed screen, which would show up here as a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumDiscussionShowsItsComments() {
        VideoAlbumActivity album = open("601");
        List<String> rows = Screen.texts(album.findViewById(R.id.recycler_view));
        assertEquals(3, rows.size());
        // The first row of the discussion shows no visible text, so it flattens to ""; the
        // comments follow it in rows 1 and 2.
        assertEquals("", rows.get(0));
        assertTrue(rows.get(1).contains("xiaomei") && rows.get(1).contains("跟着学了一周"));
        assertTrue(rows.get(2).contains("zhangsan") && rows.get(2).contains("系列很好，期待更新"));
    }
}
