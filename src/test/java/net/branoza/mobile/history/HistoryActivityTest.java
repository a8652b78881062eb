/*
 * Checks the recently browsed list. practise opens tab screens through openTab and taps their
 * practice button, and openHistory then reaches HistoryActivity as a user does, from the home grid
 * cell labelled 最近浏览. Rows are compared through rowText's pipe-joined text (type, title, author)
 * and through the colour of each row's badge.
 */
package net.branoza.mobile.history;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.tab.TabTestBase;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends TabTestBase {

    private static void practise(String... tids) {
        // Each tid opens its own screen and is tapped once, so a tid that repeats in the arguments
        // is practised twice.
        for (String tid : tids) {
            openTab(tid).findViewById(R.id.scoredetail_actv_practice).performClick();
        }
    }

    private static View findText(View view, String text) {
        // Depth-first search for the first TextView whose text equals the label exactly. It
        // returns null when no view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the history from the home grid's cell, as the user does. */
    private static HistoryActivity openHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView home = main.findViewById(R.id.home_recyclerview);
        layout(home);
        View cell = findText(home, "最近浏览");
        // The label itself has no listener, so the walk climbs the parents until it reaches the
        // clickable cell.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The started intent is then built into the history screen here, since Robolectric starts
        // nothing on its own.
        Intent history = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
    }

    private static int badgeColour(RecyclerView list, int position) {
        View badge = layout(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iconImageView_gtp);
        // Reads the solid colour set on the badge's GradientDrawable background.
        return ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void practisedTabsAreListedNewestFirstAndOpen() {
        practise("1003", "1002", "1003");
        HistoryActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.history_recyclerView);
        // 1003 was practised twice but shows once, at the top, as the latest practice, and 1002
        // follows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("TXT|夏日来信 吉他谱 文本谱|林夏|"));
        assertTrue(rowText(list, 1), rowText(list, 1).startsWith("IMG|夏日来信 吉他谱 图片谱|林夏|"));
        // each row's badge keeps its own type's colour
        assertNotEquals(badgeColour(list, 0), badgeColour(list, 1));

        layout(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent tab = started(history, ScoreDetailActivity.class);
        assertEquals("1002", tab.getStringExtra("tid"));
    }

    @Test
    public void theHistoryKeepsTheLastTen() {
        // The last practice is of a tab already listed: it moves to the top and the list stays at ten.
        practise("1002", "1003", "1006", "1007", "1009", "1010", "1013", "1015", "1016", "1019", "1020", "1013");
        RecyclerView list = openHistory().findViewById(R.id.history_recyclerView);
        // Twelve practices cover eleven tids. Newest first they run 1013, 1020, 1019, 1016, 1015,
        // 1010, 1009, 1007, 1006, 1003, and 1002, the oldest, drops as the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0), rowText(list, 0).contains("青石巷 吉他谱 文本谱|"));
        assertTrue(rowText(list, 1), rowText(list, 1).contains("晴天之后 吉他谱 文本谱|"));
        assertTrue(rowText(list, 9), rowText(list, 9).contains("夏日来信 吉他谱 文本谱|"));
    }
}
