/*
 * Drives the thread screen's 收藏 flow through CollectionActivity as zhangsan. openCollect taps the
 * collect button on the opening post and starts the screen that the tap launched, and row and name
 * read the resulting list. Both tests reuse the same thread screen for a second pass, so the
 * server remembers the first collection when the second tap is made.
 */
package net.branoza.mobile.forum;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.CollectionActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.widget.CollectionCreateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionActivityTest extends ForumTestBase {

    /** The thread's 收藏, as zhangsan: his collections, then 创建琴包. */
    private static CollectionActivity openCollect(ThreadDetailActivity thread) {
        // The opening post is the list's first row, so its holder at position 0 carries the
        // collect button.
        RecyclerView posts = (RecyclerView) thread.findViewById(R.id.rcy_content);
        holder(posts, 0).itemView.findViewById(R.id.tv_collect).performClick();
        // The tap only records an intent, so the activity is built by hand from the intent the
        // thread screen started.
        CollectionActivity collect = Robolectric.buildActivity(CollectionActivity.class,
                started(thread, CollectionActivity.class)).setup().get();
        // Waits for the collection list to load before any row is read.
        settle();
        return collect;
    }

    private static RecyclerView.ViewHolder row(CollectionActivity collect, int position) {
        return holder((RecyclerView) collect.findViewById(R.id.rcy_content), position);
    }

    private static String name(CollectionActivity collect, int position) {
        return ((TextView) row(collect, position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aThreadGoesIntoOneOfMyCollectionsOnce() {
        login("zhangsan", "guitar123");
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2001");
        CollectionActivity collect = openCollect(thread);
        assertEquals("收藏到琴包", ((TextView) collect.findViewById(R.id.tv_title)).getText().toString());
        // Four of zhangsan's collections plus the 创建琴包 row, which the next asserts show sits last
        // at position 4.
        assertEquals(5, ((RecyclerView) collect.findViewById(R.id.rcy_content)).getAdapter().getItemCount());
        assertEquals("乐队作品", name(collect, 1));
        assertEquals("创建琴包", name(collect, 4));
        // Tapping a collection saves the thread there, returns RESULT_OK and closes the screen.
        row(collect, 1).itemView.findViewById(R.id.ly_content).performClick();
        settle();
        assertEquals("成功收藏到琴包", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());
        assertTrue(collect.isFinishing());

        // The second pass tries the same collection, which the server refuses, and the screen
        // stays open so another can be picked.
        collect = openCollect(thread);
        row(collect, 1).itemView.findViewById(R.id.ly_content).performClick();
        settle();
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isFinishing());
    }

    @Test
    public void aNewCollectionMadeOnTheSpotTakesTheThread() {
        login("zhangsan", "guitar123");
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2002");
        CollectionActivity collect = openCollect(thread);
        // The 创建琴包 row opens a dialog instead of saving.
        row(collect, 4).itemView.findViewById(R.id.ly_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CollectionCreateDialog);
        dialog.findViewById(R.id.tv_btn_submit).performClick();
        // An empty name is rejected by a toast.
        assertEquals("请输入琴包名称!", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) dialog.findViewById(R.id.et_collection_name)).setText("练琴方法");
        dialog.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        assertEquals("成功收藏到琴包", ShadowToast.getTextOfLatestToast());

        collect = openCollect(thread);
        // The new collection now lists at position 4, and it already holds thread 2002, so tapping
        // it fails.
        assertEquals("练琴方法", name(collect, 4));
        row(collect, 4).itemView.findViewById(R.id.ly_content).performClick();
        settle();
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
    }
}
