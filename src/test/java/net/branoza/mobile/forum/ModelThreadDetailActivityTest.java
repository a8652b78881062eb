/*
 * Checks a board screen opened with a board id and name: the header counts, the sticky threads,
 * four filter tabs each paging its own list, and publishing from the board. openBoard builds the
 * screen from the same extras the community feed sends. page reads a tab's list through the
 * pager's FragmentAdapter, whose fragment view is itself the RecyclerView.
 */
package net.branoza.mobile.forum;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.activity.PublishThreadActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.me.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ModelThreadDetailActivityTest extends ForumTestBase {

    private ModelThreadDetailActivity openBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelThreadDetailActivity.class);
        // Board 1 with its display name; the name is shown in the header and later passed on to
        // publishing.
        intent.putExtra("_model_id", "1");
        intent.putExtra("_model_name", "吉他交流");
        ModelThreadDetailActivity board = Robolectric.buildActivity(ModelThreadDetailActivity.class, intent).setup().get();
        settle();
        return board;
    }

    @Test
    public void boardShowsHeaderStickyThreadsAndFourPagedFilters() {
        ModelThreadDetailActivity board = openBoard();
        assertEquals("吉他交流", text(board, R.id.tv_model));
        // The owner label joins 版主: and the name with a tab character.
        assertEquals("版主:\tzhaoliu", text(board, R.id.tv_model_owner));
        assertEquals("主题  14   帖子  49   今日 0", text(board, R.id.tv_theme_account));

        LinearLayout sticky = (LinearLayout) board.findViewById(R.id.ly_top_threads);
        // A 置顶 label followed by two sticky threads, three children in all.
        assertEquals(3, sticky.getChildCount());
        assertEquals("置顶", ((TextView) sticky.getChildAt(0)).getText().toString());
        assertEquals("求助：F和弦总是按不响", ((TextView) sticky.getChildAt(1)).getText().toString());
        sticky.getChildAt(1).performClick();
        assertEquals("2005", started(board, ThreadDetailActivity.class).getStringExtra("threadId"));

        // 全部: the sticky threads are left out of the list; the second page follows on scrolling
        RecyclerView all = page(board, 0);
        // Eight rows on the first page of 全部 because the sticky threads are excluded from it.
        assertEquals(8, all.getAdapter().getItemCount());
        // Binding row 7, the last, loads the next page, bringing the list to 12.
        holder(all, 7);
        settle();
        assertEquals(12, all.getAdapter().getItemCount());
        holder(all, 0).itemView.findViewById(R.id.ly_content).performClick();
        assertEquals("2014", started(board, ThreadDetailActivity.class).getStringExtra("threadId"));

        TabLayout tabs = (TabLayout) board.findViewById(R.id.tl_model_type);
        // Each tab selects a pager page, and that page loads its list only then, so settle follows
        // every select.
        tabs.getTabAt(2).select();
        settle();
        assertEquals(3, page(board, 2).getAdapter().getItemCount());
        tabs.getTabAt(3).select();
        settle();
        assertEquals("新手求助：吉他按弦手指疼怎么办", title(holder(page(board, 3), 0)));
        tabs.getTabAt(1).select();
        settle();
        assertEquals(10, page(board, 1).getAdapter().getItemCount());
    }

    @Test
    public void publishFromTheBoardNeedsLoginAndCarriesTheBoard() {
        ModelThreadDetailActivity board = openBoard();
        // The edit button, tapped before login, sends the user to LoginActivity.
        board.findViewById(R.id.tv_edit).performClick();
        started(board, LoginActivity.class);

        login("zhangsan", "guitar123");
        settle();
        // After login the floating button opens publishing, carrying the board id as _thread_fid
        // and its name as _thread_model.
        board.findViewById(R.id.btn_floating).performClick();
        Intent publish = started(board, PublishThreadActivity.class);
        assertEquals("1", publish.getStringExtra("_thread_fid"));
        assertEquals("吉他交流", publish.getStringExtra("_thread_model"));
    }

    private static RecyclerView page(ModelThreadDetailActivity board, int index) {
        ViewPager pager = (ViewPager) board.findViewById(R.id.vp_model_content);
        // Unlike the community feed, the fragment's root view is the RecyclerView, so no lookup by
        // id is needed.
        return (RecyclerView) ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(ModelThreadDetailActivity board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    private static String title(RecyclerView.ViewHolder h) {
        return ((TextView) h.itemView.findViewById(R.id.tv_thread_title)).getText().toString();
    }
}
