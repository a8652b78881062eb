/*
 * Drives the song detail screen under Robolectric against the test server from TabTestBase,
 * checking the song header, the one list that mixes related tabs with tab requests, and where each
 * tap leads. openSong and scores are public so that TabRequestActivityTest can open the same song
 * and read the same list. The second test first edits the server's stored song through reflection.
 * It then reuses one activity instance through newIntent to check that the screen reloads for the
 * new song id.
 */
package net.branoza.mobile.song;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.ArtistDetailActivity;
import net.branoza.mobile.activity.ScoreShowActivity;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.tab.TabTestBase;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.activity.TabRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongDetailActivityTest extends TabTestBase {

    /** Opens a song with the "_sid" extra, as the search and notifications do. */
    public static SongDetailActivity openSong(String sid) {
        // The intent carries only the "_sid" extra. setup() runs the activity through to resumed,
        // and settle() follows so callers read views only after it.
        SongDetailActivity song = Robolectric.buildActivity(SongDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongDetailActivity.class).putExtra("_sid", sid))
                .setup().get();
        settle();
        return song;
    }

    public static RecyclerView scores(SongDetailActivity song) {
        // The list is taken as the ViewPager's first child and cast, so a different first page
        // would make this cast fail.
        return (RecyclerView) ((ViewPager) song.findViewById(R.id.viewpager)).getChildAt(0);
    }


    @Test
    public void aSongShowsItsTabsAndRequestsAndLeadsOn() {
        SongDetailActivity song = openSong("203");
        assertEquals("午后", ((TextView) song.findViewById(R.id.scoredetail_actv_title)).getText().toString());
        assertEquals("艺人 : 林夏", ((TextView) song.findViewById(R.id.artist_name)).getText().toString());
        assertEquals("专辑 : 夏日来信", ((TextView) song.findViewById(R.id.album_name)).getText().toString());
        RecyclerView rows = scores(song);
        // Song 203 gives five rows: related tabs come first and request rows after them, as rows 0
        // and 2 show.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(rowText(rows, 0), rowText(rows, 0).startsWith("相关曲谱|GTP|午后 吉他谱 GTP六线谱|"));
        assertTrue(rowText(rows, 2), rowText(rows, 2).startsWith("求谱|xiaomei|求谱中|2024-02-08 13:00|同求|"));

        // Laying the list out first binds row 0, so its view holder exists to be clicked.
        layout(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tab = started(song, ScoreDetailActivity.class);
        assertEquals("1012", tab.getStringExtra("tid"));
        assertEquals("午后 吉他谱 GTP六线谱", tab.getStringExtra("title"));

        song.findViewById(R.id.artist_name).performClick();
        assertEquals("101", started(song, ArtistDetailActivity.class).getStringExtra("fid"));

        // The album icon opens ScoreShowActivity. Its started intent is run as a real activity to
        // read the lyric text it shows.
        song.findViewById(R.id.album_icon).performClick();
        ScoreShowActivity lyric = Robolectric.buildActivity(ScoreShowActivity.class,
                started(song, ScoreShowActivity.class)).setup().get();
        assertEquals("午后", lyric.getTitle().toString());
        String text = ((TextView) lyric.findViewById(R.id.scoreshow_tv_track)).getText().toString();
        assertTrue(text, text.contains("歌词") && text.contains("我把旋律写进信里"));

        // The first tap is made logged out and must lead to login. The same tap after login opens
        // the request screen with the song's id.
        song.findViewById(R.id.songdetail_actv_mqiupu).performClick();
        started(song, LoginActivity.class);
        login("zhangsan", "guitar123");
        song.findViewById(R.id.songdetail_actv_mqiupu).performClick();
        assertEquals("203", started(song, TabRequestActivity.class).getStringExtra("_sid"));
    }

    @Test
    public void aSongWithoutLyricOpenedOnTopShowsNoLyric() {
        // Reaches into the server's private store and nulls the lyric of song 204 only, so song
        // 203, opened first, keeps its lyric.
        Object store = ReflectionHelpers.getField(server, "store");
        ReflectionHelpers.setField(ReflectionHelpers.<Map<Integer, ?>>getField(store, "songs").get(204), "lyric", null);
        ActivityController<SongDetailActivity> screen = Robolectric.buildActivity(SongDetailActivity.class,
                new Intent().putExtra("_sid", "203")).setup();
        settle();
        // newIntent hands 204 to the same instance. The title check proves the screen reloaded
        // rather than keeping 203.
        screen.newIntent(new Intent().putExtra("_sid", "204"));
        settle();
        SongDetailActivity song = screen.get();
        assertEquals("远方的灯", ((TextView) song.findViewById(R.id.scoredetail_actv_title)).getText().toString());
        song.findViewById(R.id.album_icon).performClick();
        // With the lyric gone, the album icon must start nothing, so no intent is queued.
        assertNull(shadowOf(song).getNextStartedActivity());
    }
}
