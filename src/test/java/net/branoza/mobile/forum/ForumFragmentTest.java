/*
 * Checks the community tab of MainActivity: three paged feeds in a ViewPager, the ad slot in the
 * newest feed, and the links from a row to its thread and its board. Each feed is a fragment whose
 * RecyclerView is found through the pager's FragmentAdapter. Binding the last row of a feed is
 * what asks for the next page, so holder at the final position is followed by settle before
 * counting.
 */
package net.branoza.mobile.forum;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alimama.config.MMUAdInfo;

import java.util.Collections;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.adapter.ForumsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ForumFragmentTest extends ForumTestBase {

    @Test
    public void communityTabShowsTheThreeFeedsPagedAndOpensThreadAndBoard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_community).performClick();
        settle();
        // The fragment is looked up by the tag the tab switch gave it.
        ForumFragment forum = (ForumFragment) main.getSupportFragmentManager().findFragmentByTag("ForumFragment");
        ViewPager pager = (ViewPager) forum.getView().findViewById(R.id.vp_forum);

        // 最新: newest first, ten a page, with the ad slot (empty: no ad) at position 3
        RecyclerView newest = feed(pager, 0);
        // 11 = ten threads of the first page plus the one ad slot.
        assertEquals(11, newest.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = holder(newest, 0);
        assertEquals("民谣吉他面单和全单的区别", title(first));
        // Binding row 10, the last, triggers the next page; 21 = twenty threads plus the single ad
        // slot.
        holder(newest, 10);
        settle();
        assertEquals(21, newest.getAdapter().getItemCount());

        first.itemView.findViewById(R.id.ly_content).performClick();
        // The row's body opens the thread by its id, while its board label opens the board.
        assertEquals("2023", started(main, ThreadDetailActivity.class).getStringExtra("threadId"));
        first.itemView.findViewById(R.id.tv_model).performClick();
        assertEquals("3", started(main, ModelThreadDetailActivity.class).getStringExtra("_model_id"));

        // the ad SDK answers each page's request; the slot shows one ad, bound again and again
        ForumsAdapter feed = (ForumsAdapter) newest.getAdapter();
        // A lambda is enough because MMUAdInfo is used here as a one-method type.
        MMUAdInfo ad = () -> null;
        // The ad success is delivered twice with a rebind of position 3 in between; the slot still
        // holds one child, so a rebind does not stack a second ad view.
        feed.mAdsMogoFeedListener.onRequestFeedAdSuccess(feed.slotId, Collections.singletonList(ad));
        holder(newest, 3);
        feed.mAdsMogoFeedListener.onRequestFeedAdSuccess(feed.slotId, Collections.singletonList(ad));
        assertEquals(1, ((ViewGroup) holder(newest, 3).itemView).getChildCount());

        // 热门: most viewed first; 精华: only the digest threads
        pager.setCurrentItem(1);
        settle();
        assertEquals("本站吉他谱上传规范（必读）", title(holder(feed(pager, 1), 0)));
        pager.setCurrentItem(2);
        settle();
        RecyclerView digest = feed(pager, 2);
        // The 精华 feed lists only the digest threads, four rows in all.
        assertEquals(4, digest.getAdapter().getItemCount());
        assertEquals("入门民谣吉他怎么选", title(holder(digest, 0)));
    }

    private static RecyclerView feed(ViewPager pager, int page) {
        // The pager's item is the fragment; its root view holds the list under rcy_content.
        return (RecyclerView) ((net.branoza.mobile.adapter.FragmentAdapter) pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.rcy_content);
    }

    private static String title(RecyclerView.ViewHolder h) {
        return ((TextView) h.itemView.findViewById(R.id.tv_thread_title)).getText().toString();
    }
}
