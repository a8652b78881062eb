/*
 * Robolectric tests of the video tab on MainActivity: the top pager, the sectioned list and what
 * tapping them opens, and pull-to-refresh. openVideoTab starts MainActivity, taps the tab and
 * returns the view of the fragment tagged "VideoHomeFragment". pull, settle and the server field
 * come from AppTestBase.
 */
package net.branoza.mobile.video;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import apiserver.ApiServer;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.home.activity.SearchActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoHomeTest extends AppTestBase {

    /** Starts the app's main screen and taps the video tab; returns the tab's view. */
    private View openVideoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_video).performClick();
        settle();
        // The tab's content is found by fragment tag, so the test depends on the tag the app gives
        // the fragment.
        return main.getSupportFragmentManager().findFragmentByTag("VideoHomeFragment").getView();
    }

    @Test
    public void videoTabShowsTopPagerAndSectionsAndOpensVideosAndSearch() {
        View tab = openVideoTab();
        MainActivity main = (MainActivity) tab.getContext();
        RecyclerView list = tab.findViewById(R.id.fragment_video_home_recycler_view);
        // The list flattens to 14 rows: section headings at 1, 5 and 10, each holding one
        // TextView, with video rows between them.
        List<String> texts = Screen.texts(list);
        assertEquals("演奏|", texts.get(1));
        assertEquals("吉他弹唱《晴天之后》|", texts.get(2));
        assertEquals("教学|", texts.get(5));
        assertEquals("评测|", texts.get(10));
        assertEquals(14, texts.size());

        ViewPager top = tab.findViewById(R.id.vp_video_top);
        // The pager has 5 pages, and the first attached child is the first page; tapping it opens
        // video 501.
        assertEquals(5, top.getAdapter().getCount());
        View firstPage = top.getChildAt(0);
        assertEquals("吉他入门第一课：认识吉他|", Screen.text(firstPage));
        firstPage.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", page.getStringExtra("id"));

        // The first video under the first heading opens VideoContentActivity with both the id and
        // the title as extras.
        Screen.rows(list).get(2).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("508", video.getStringExtra("id"));
        assertEquals("吉他弹唱《晴天之后》", video.getStringExtra("title"));

        tab.findViewById(R.id.common_title_container).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The title bar opens SearchActivity with position 4 in the mCurrentPosition extra.
        assertEquals(4, search.getIntExtra("mCurrentPosition", 0));
    }

    @Test
    public void aTapWhileTheRefreshedListIsLaidOutOpensNothing() {
        View tab = openVideoTab();
        RecyclerView list = tab.findViewById(R.id.fragment_video_home_recycler_view);
        // This row view is taken before the refresh; once the refreshed list is laid out, it must
        // no longer start anything.
        View row = Screen.rows(list).get(2);
        pull(tab.findViewById(R.id.srfl_content));
        row.performClick();
        assertNull(shadowOf((MainActivity) tab.getContext()).getNextStartedActivity());
        // After the refresh the list again shows all 14 rows, so the refresh did not leave it
        // empty or duplicated.
        assertEquals(14, Screen.texts(list).size());
    }

    @Test
    public void pullToRefreshLoadsWhatAFailedLoadMissed() throws Exception {
        // The port is kept so that the restarted server listens where the app already sends its
        // requests.
        int port = server.getPort();
        server.stop();
        View tab = openVideoTab();
        RecyclerView list = tab.findViewById(R.id.fragment_video_home_recycler_view);
        // With the server down, the first load leaves the list empty and must dismiss its dialog.
        assertEquals(0, Screen.texts(list).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The restarted server replaces the inherited field, so whatever stops it later stops the
        // new one.
        server = ApiServer.start(port);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.srfl_content);
        pull(refresh);
        // A single pull after the restart loads the full 14 rows.
        assertEquals(14, Screen.texts(list).size());
    }
}
