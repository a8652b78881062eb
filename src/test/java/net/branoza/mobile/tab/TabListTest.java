/*
 * Exercises the paged tab lists on the main screen, where the "newest" and "hottest" pages of the
 * tab ViewPager each hold a RecyclerView inside a SwipeRefreshLayout. A page is ten rows long.
 * Laying the list out with its last row in view asks for the next page, and a pull replaces the
 * list with page 1. The second test interleaves a pull and an end-reached load without settling
 * between them, and checks that the list still ends up in page order.
 */
package net.branoza.mobile.tab;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TabListTest extends TabTestBase {

    @Test
    public void newestAndHottestListsPageRefreshAndOpenATab() throws Exception {
        MainActivity main = openTabsTab();
        ViewPager pager = main.findViewById(R.id.vp_tab);
        RecyclerView newest = pager.getChildAt(0).findViewById(R.id.rv_content);
        // Ten rows is one page; the end-of-list load below brings the count to 20.
        assertEquals(10, newest.getAdapter().getItemCount());
        assertTrue(rowText(newest, 0), rowText(newest, 0).contains("北方以北 吉他谱 文本谱|"));

        // Reaching the end of the list asks for the next page, which is appended.
        newest.scrollToPosition(9);
        // Laying out after scrollToPosition(9) runs the list's scroll listeners, and settle() lets
        // the page-2 answer be appended.
        layout(newest);
        settle();
        assertEquals(20, newest.getAdapter().getItemCount());

        // Pulling down reloads page 1 in place of what was there.
        SwipeRefreshLayout refresh = pager.getChildAt(0).findViewById(R.id.srl_content);
        pull(refresh);
        assertEquals(10, newest.getAdapter().getItemCount());

        // settle() follows the page switch before the hottest list is read.
        pager.setCurrentItem(1);
        settle();
        RecyclerView hottest = pager.getChildAt(1).findViewById(R.id.rv_content);
        assertTrue(rowText(hottest, 0), rowText(hottest, 0).startsWith("GTP|海边的风 吉他谱 GTP六线谱|"));

        // The click goes to the row's contentView child, not to the row view itself.
        layout(hottest).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentView).performClick();
        Intent next = started(main, ScoreDetailActivity.class);
        assertEquals("1005", next.getStringExtra("tid"));
    }

    @Test
    public void aPullAndAnEndReachedWhileTheOtherLoadsKeepPagesInOrder() throws Exception {
        MainActivity main = openTabsTab();
        ViewPager pager = main.findViewById(R.id.vp_tab);
        RecyclerView newest = pager.getChildAt(0).findViewById(R.id.rv_content);
        SwipeRefreshLayout refresh = pager.getChildAt(0).findViewById(R.id.srl_content);

        // Reaching the end while a pull is loading leaves the pulled page 1 in place of the list.
        startPull(refresh);
        newest.scrollToPosition(9);
        layout(newest);
        settle();
        assertEquals(10, newest.getAdapter().getItemCount());

        // A pull while the next page loads shows page 1, and the end then brings page 2.
        newest.scrollToPosition(9);
        layout(newest);
        // Here the end is reached with no settle, and then the pull runs to completion. The list
        // shows 10 rows, and only a fresh end-reached load brings it to 20, with page 1's first
        // row still on top.
        pull(refresh);
        assertEquals(10, newest.getAdapter().getItemCount());
        newest.scrollToPosition(9);
        layout(newest);
        settle();
        assertEquals(20, newest.getAdapter().getItemCount());
        assertTrue(rowText(newest, 0), rowText(newest, 0).contains("北方以北 吉他谱 文本谱|"));
    }

    /** Opens the app and taps its tabs tab, as the user does. */
    private static MainActivity openTabsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_music).performClick();
        settle();
        return main;
    }

    /** Starts a pull to refresh, as a finger does, without waiting for its answer. */
    private static void startPull(SwipeRefreshLayout refresh) {
        // Calls the layout's private listener field directly. This runs the refresh handler
        // without a gesture and without settle, so its request is still unanswered when this
        // returns.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }
}
