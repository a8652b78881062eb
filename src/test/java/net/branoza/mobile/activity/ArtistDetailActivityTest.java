/*
 * Checks the artist screen against ApiServer's data: the header fields, the first tab list paging
 * from 10 to 13 rows, a row opening its score with the right title, and the description page. The
 * second test proves that a page request failing while the server is down is asked for again on a
 * later scroll rather than lost. Both build each next activity from the intent the previous one
 * started.
 */
package net.branoza.mobile.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

import net.branoza.mobile.R;
import net.branoza.mobile.tab.TabTestBase;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArtistDetailActivityTest extends TabTestBase {

    private static String text(ArtistDetailActivity artist, int id) {
        return ((TextView) artist.findViewById(id)).getText().toString();
    }

    @Test
    public void anArtistShowsItsHeaderTabsPagedAndDescription() {
        // From a tab's artist link.
        ScoreDetailActivity tab = openTab("1001");
        tab.findViewById(R.id.scoredetail_actv_artist).performClick();
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("林夏 Lin Xia", text(artist, R.id.artistdetail_actv_artist));
        assertEquals("曲谱 : 13", text(artist, R.id.artistdetail_actv_num));
        assertEquals("关注 : 1280", text(artist, R.id.artistdetail_actv_follow));
        assertTrue(text(artist, R.id.artistdetail_actv_tag).contains("民谣"));

        // The ViewPager's first child is taken as the list of the first page.
        RecyclerView tabs = (RecyclerView) ((ViewPager) artist.findViewById(R.id.artistdetail_vp_fragments)).getChildAt(0);
        // One page holds 10 rows; laying out the list asks for the next page, which brings the
        // remaining 3.
        assertEquals(10, tabs.getAdapter().getItemCount());
        assertTrue(rowText(tabs, 0), rowText(tabs, 0).startsWith("GTP|海边的风 吉他谱 GTP六线谱|"));
        layout(tabs);
        settle();
        assertEquals(13, tabs.getAdapter().getItemCount());

        layout(tabs).findViewHolderForAdapterPosition(12).itemView.performClick();
        // Idles one second so anything the click posted with a delay has run before the started
        // activity is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = started(artist, ScoreDetailActivity.class);
        // Row text is '|'-separated with the title second, as in the row checked above; the opened
        // score must carry that title.
        assertEquals(rowText(tabs, 12).split("\\|")[1], opened.getStringExtra("title"));

        artist.findViewById(R.id.artistdetail_aciv_special).performClick();
        ScoreShowActivity description = Robolectric.buildActivity(ScoreShowActivity.class,
                shadowOf(artist).getNextStartedActivity()).setup().get();
        assertEquals("林夏 Lin Xia", description.getTitle().toString());
        assertTrue(((TextView) description.findViewById(R.id.scoreshow_tv_track)).getText().toString()
                .contains("民谣女歌手"));
    }

    @Test
    public void aPageThatFailedToLoadComesOnTheNextScroll() {
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class,
                new Intent().putExtra("fid", "101")).setup().get();
        settle();
        RecyclerView tabs = (RecyclerView) ((ViewPager) artist.findViewById(R.id.artistdetail_vp_fragments)).getChildAt(0);
        // The port is kept because the app's API root is fixed once, so the restarted server must
        // listen on the same one.
        int port = server.getPort();
        server.stop();
        layout(tabs);
        settle();
        // With the server stopped the page 2 request fails and the list stays at its first 10
        // rows.
        assertEquals(10, tabs.getAdapter().getItemCount());

        server = ApiServer.start(port);
        // A fixed 480 by 400 frame and a 2000 pixel scroll bring the list's end into view, which
        // makes it ask again for the page that failed.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 480, 400);
        tabs.scrollBy(0, 2000);
        settle();
        assertEquals(13, tabs.getAdapter().getItemCount());
    }
}
