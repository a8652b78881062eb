/*
 * Tests the tab request screen reached from song 203's request button. openRequest logs in, sets
 * the user's balance on the test server, opens the song and builds the screen from the intent the
 * song started. It keeps the song and that intent in fields so a test can later hand the screen's
 * result back to the song. submit types an amount, taps submit and returns the latest toast.
 * balance reads the server's current figure through a fresh screen.
 */
package net.branoza.mobile.tab.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branoza.mobile.R;
import net.branoza.mobile.song.SongDetailActivityTest;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.tab.TabTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabRequestActivityTest extends TabTestBase {

    /**
     * Set by openRequest; tests read these fields only after calling it.
     */
    private SongDetailActivity song;
    private Intent request;

    /** Logs in with a balance, opens song 203 and its request screen from the 求谱 button. */
    private TabRequestActivity openRequest(int paddles) {
        login("zhangsan", "guitar123");
        // The balance is set on the server before anything opens, so the screen reads it when it
        // loads.
        server.setPaddles("zhangsan", paddles);
        song = SongDetailActivityTest.openSong("203");
        layout(SongDetailActivityTest.scores(song));
        song.findViewById(R.id.songdetail_actv_mqiupu).performClick();
        request = shadowOf(song).getNextStartedActivity();
        TabRequestActivity screen = Robolectric.buildActivity(TabRequestActivity.class, request).setup().get();
        settle();
        return screen;
    }

    private static String submit(TabRequestActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        screen.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The balance the server reports now, read by a fresh request screen. */
    private static String balance() {
        TabRequestActivity fresh = Robolectric.buildActivity(TabRequestActivity.class,
                new Intent().putExtra("_sid", "203")).setup().get();
        settle();
        return ((TextView) fresh.findViewById(R.id.tv_paddles)).getText().toString();
    }

    @Test
    public void anAcceptedRequestReturnsToTheSongWhichShowsIt() {
        TabRequestActivity screen = openRequest(30);
        // The label shows the allowed range of 5 to 200 and the balance of 30.
        assertEquals("范围:5-200,目前剩余:30", ((TextView) screen.findViewById(R.id.tv_paddles)).getText().toString());
        assertEquals("10", ((EditText) screen.findViewById(R.id.et_amount)).getText().toString());
        LinearLayout types = screen.findViewById(R.id.ly_types_1);
        // There are five type checkboxes, and index 1 is the fingerstyle one.
        assertEquals(5, types.getChildCount());
        assertEquals("指弹谱", ((CheckBox) types.getChildAt(1)).getText().toString());

        ((CheckBox) types.getChildAt(1)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_tab_content)).setText("求指弹谱");
        // 12 lies in the range and within the balance of 30, so the request is accepted and the
        // screen finishes with RESULT_OK.
        assertEquals("求谱成功，已支付 12 拨片", submit(screen, "12"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The screen's code and intent go back to the song as the result for the stored request
        // intent, and after settle the song's list has reloaded.
        shadowOf(song).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        RecyclerView rows = SongDetailActivityTest.scores(song);
        // The list has one more row than the five before, and the new request sits at row 2 with
        // its text and its reward of 12.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(rowText(rows, 2), rowText(rows, 2).startsWith("求谱|zhangsan|求谱中|"));
        assertTrue(rowText(rows, 2), rowText(rows, 2).contains("|求指弹谱|悬赏拨片:|12|"));
        // 30 - 12 = 18 remains.
        assertEquals("范围:5-200,目前剩余:18", balance());
    }

    @Test
    public void aRewardUnderFiveOrOverTheBalanceIsRefused() {
        TabRequestActivity screen = openRequest(30);
        // 4 is below the minimum of 5.
        assertEquals("酬劳必须大于等于 5 ", submit(screen, "4"));
        // 10000000000 is beyond the range of a Java int, and it gets the invalid-amount message
        // rather than a range message.
        assertEquals("请输入正确的酬劳", submit(screen, "10000000000"));
        // 31 is inside the 5 to 200 range but over the balance of 30.
        assertEquals("您的拨片不足，当前剩余 30 拨片", submit(screen, "31"));
        assertFalse(screen.isFinishing());
        // After three refusals nothing was charged, and the song still has five rows.
        assertEquals("范围:5-200,目前剩余:30", balance());
        assertEquals(5, SongDetailActivityTest.scores(song).getAdapter().getItemCount());
    }
}
