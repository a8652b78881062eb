/*
 * Checks the comment list of a post as opened from a thread, from a notice about a tab's post, and
 * again while already open. Each list has a header row with the total followed by comments newest
 * first, ten a page. titleButton finds a title-bar button by its label, and notice builds the
 * intent the message center sends.
 */
package net.branoza.mobile.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.ThreadCommentActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ThreadCommentActivityTest extends ForumTestBase {

    @Test
    public void postCommentsArePagedTakeANewCommentAndLeadBackToTheThread() {
        login("lisi", "guitar456");
        for (int i = 1; i <= 6; i++) {
            // Six more comments on the opening post; the header later counts 12, so six were there
            // already.
            comment("2001", "5027", "第" + i + "条点评");
        }
        // opened from the thread's "查看全部" link, with the post it was on
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2001");
        RecyclerView posts = (RecyclerView) thread.findViewById(R.id.rcy_content);
        ViewGroup previews = (ViewGroup) holder(posts, 0).itemView.findViewById(R.id.ly_re_comment);
        // Child 4 of the preview block is the 查看全部 link, which passes the thread and post on.
        previews.getChildAt(4).performClick();
        Intent intent = started(thread, ThreadCommentActivity.class);
        ThreadCommentActivity comments = Robolectric.buildActivity(ThreadCommentActivity.class, intent).setup().get();
        settle();

        RecyclerView rv = (RecyclerView) comments.findViewById(R.id.rcy_content);
        // 11 = the header row plus ten comments; row 1 is the newest, 第6条点评.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("全部回复共 12 条", text(holder(rv, 0), R.id.tv_total_account));
        assertEquals("第6条点评", text(holder(rv, 1), R.id.tv_comment_content));
        // Binding row 10, the last, loads the rest: 1 + 12 = 13.
        holder(rv, 10);
        settle();
        assertEquals(13, rv.getAdapter().getItemCount());

        EditText input = (EditText) comments.findViewById(R.id.et_content);
        input.setText("谢谢大家");
        comments.findViewById(R.id.iv_send).performClick();
        settle();
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        // The list is refreshed only after a delay, so the looper is run a second ahead before the
        // new comment is looked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals("谢谢大家", text(holder(rv, 1), R.id.tv_comment_content));

        // 原帖 opens the thread by its id and closes the comment screen.
        titleButton(comments, "原帖").performClick();
        assertEquals("2001", started(comments, ThreadDetailActivity.class).getStringExtra("threadId"));
        assertTrue(comments.isFinishing());
    }

    @Test
    public void aTabPostLeadsBackToTheTabAndCommentingNeedsLoginAndText() {
        // opened from a notice about a comment on a tab's post
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadCommentActivity.class);
        intent.putExtra("_id", "1001");
        intent.putExtra("_sid", "5001");
        // Post 5001 belongs to tab 1001, which makes the title button read 原谱 rather than 原帖.
        intent.putExtra("_message", "1");
        ThreadCommentActivity comments = Robolectric.buildActivity(ThreadCommentActivity.class, intent).setup().get();
        settle();

        EditText input = (EditText) comments.findViewById(R.id.et_content);
        input.setText("好谱");
        // Sending while logged out leads to login and posts nothing.
        comments.findViewById(R.id.iv_send).performClick();
        started(comments, LoginActivity.class);
        settle();

        login("zhangsan", "guitar123");
        // Whitespace only counts as empty and is refused with a toast.
        input.setText("  ");
        comments.findViewById(R.id.iv_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        titleButton(comments, "原谱").performClick();
        started(comments, ScoreDetailActivity.class);
    }

    @Test
    public void aNoticeForAnotherPostReplacesTheComments() {
        login("lisi", "guitar456");
        for (int i = 1; i <= 6; i++) {
            comment("2001", "5027", "第" + i + "条点评");
        }
        ActivityController<ThreadCommentActivity> comments =
                Robolectric.buildActivity(ThreadCommentActivity.class, notice("2001", "5027")).setup();
        settle();
        RecyclerView rv = (RecyclerView) comments.get().findViewById(R.id.rcy_content);
        // Loads both pages of the first post's comments, 13 rows, before the new notice arrives.
        holder(rv, 10);
        settle();
        assertEquals(13, rv.getAdapter().getItemCount());

        // the screen is singleTop: a notice about a tab's post comes to it
        comments.newIntent(notice("1001", "5001"));
        settle();
        // A fresh screen for the same notice gives the expected list to compare with.
        ThreadCommentActivity fresh = Robolectric.buildActivity(ThreadCommentActivity.class, notice("1001", "5001")).setup().get();
        settle();
        RecyclerView expected = (RecyclerView) fresh.findViewById(R.id.rcy_content);
        // Row count and header must match, so none of the first post's comments are kept.
        assertEquals(expected.getAdapter().getItemCount(), rv.getAdapter().getItemCount());
        assertEquals(text(holder(expected, 0), R.id.tv_total_account), text(holder(rv, 0), R.id.tv_total_account));
    }

    /** A comment notice's intent, as the message center starts it. */
    private static Intent notice(String tid, String pid) {
        return new Intent(RuntimeEnvironment.getApplication(), ThreadCommentActivity.class)
                .putExtra("_id", tid).putExtra("_sid", pid).putExtra("_message", "1");
    }

    private static TextView titleButton(ThreadCommentActivity activity, String label) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.common_title_container);
        // Only direct children of the title container are scanned, matching the whole label text.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView
                    && label.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                return (TextView) bar.getChildAt(i);
            }
        }
        // Fails the test when no child carries the label.
        throw new AssertionError("no " + label + " in the title bar");
    }

    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }
}
