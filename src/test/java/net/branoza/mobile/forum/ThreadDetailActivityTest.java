/*
 * Drives the thread screen under Robolectric. Each test opens it with a threadId extra, clicks
 * views inside RecyclerView rows fetched with holder, settles, and then checks titles, item
 * counts, toasts and the intents the screen starts. The asserts rely on what thread 2001 holds: 23
 * posts, 6 comments and 2 rewards on its opening post, and pid 5027 for that post. Login state
 * carries across the steps of a test, so a tap made before login() is expected to open
 * LoginActivity instead of acting. tap, defined here, pairs a click with a check of the toast that
 * follows.
 */
package net.branoza.mobile.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.ArewardActivity;
import net.branoza.mobile.forum.activity.CollectionActivity;
import net.branoza.mobile.forum.activity.RateListActivity;
import net.branoza.mobile.forum.activity.ThreadCommentActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadReplyActivity;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.me.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThreadDetailActivityTest extends ForumTestBase {

    /** Opens a thread as the community feed does. */
    static ThreadDetailActivity openThread(String tid) {
        // Builds the screen with only the threadId extra and runs setup() through resume, and
        // settle() comes before any view is read. It is package-visible because
        // ThreadReplyActivityTest opens threads through it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadDetailActivity.class);
        intent.putExtra("threadId", tid);
        ThreadDetailActivity thread = Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get();
        settle();
        return thread;
    }

    @Test
    public void threadShowsItsPostsPagedAndRefreshes() throws Exception {
        ThreadDetailActivity thread = openThread("2001");
        assertEquals("新手求助：吉他按弦手指疼怎么办",
                ((TextView) thread.findViewById(R.id.common_title)).getText().toString());
        RecyclerView rv = (RecyclerView) thread.findViewById(R.id.rcy_content);
        // The first page holds 10 rows. Binding row 9 and then row 19, each followed by settle(),
        // brings in the next pages: 10, then 20, then the last 3, for 23.
        assertEquals(10, rv.getAdapter().getItemCount());
        holder(rv, 9);
        settle();
        holder(rv, 19);
        settle();
        assertEquals(23, rv.getAdapter().getItemCount());

        // someone comments on the opening post meanwhile; pulling at the top reloads from page 1
        login("lisi", "guitar456");
        // comment() posts as lisi without going through this screen, so the opening post shows the
        // new comment only after the pull reloads it.
        comment("2001", "5027", "先练单音");
        holder(rv, 0);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) thread.findViewById(R.id.srl_content);
        pull(srl);
        // The reload starts again from page 1, so the count must fall from 23 to at most 20, and
        // the head post's first preview is now lisi's comment.
        assertTrue(rv.getAdapter().getItemCount() <= 20);
        LinearLayout previews = (LinearLayout) holder(rv, 0).itemView.findViewById(R.id.ly_re_comment);
        assertEquals("lisi:先练单音", ((TextView) previews.getChildAt(0)).getText().toString());
    }

    @Test
    public void likesTheThreadAndAPostAndCommentsOnAPost() {
        ThreadDetailActivity thread = openThread("2001");
        RecyclerView rv = (RecyclerView) thread.findViewById(R.id.rcy_content);
        // Logged out, the like opens LoginActivity and the count is not touched.
        holder(rv, 0).itemView.findViewById(R.id.tv_good).performClick();
        started(thread, LoginActivity.class);

        login("lisi", "guitar456");
        View head = holder(rv, 0).itemView;
        TextView threadLikes = (TextView) head.findViewById(R.id.tv_support_account);
        tap(head.findViewById(R.id.tv_good), "点赞成功");
        assertEquals("1", threadLikes.getText().toString());
        // The like count is clickable as well, and a second like on the same thread gets its own
        // refusal toast.
        tap(threadLikes, "您已经点过赞");

        // Row 2 is a reply floor, and its like count is separate from the thread's.
        View floor = holder(rv, 2).itemView;
        TextView floorLikes = (TextView) floor.findViewById(R.id.tv_support_account);
        tap(floorLikes, "点赞成功");
        assertEquals("1", floorLikes.getText().toString());

        // a floor's comment count starts an inline comment on that floor
        floor.findViewById(R.id.tv_comment_account).performClick();
        EditText input = (EditText) thread.findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, input.getVisibility());
        // No settle() runs before the toast is read, so the empty check answers before any
        // request.
        thread.findViewById(R.id.iv_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // layout passes while the keyboard stays open keep the comment mode
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        input.setText("把弦距调低以后好多了");
        tap(thread.findViewById(R.id.iv_send), "点评成功");
        // A sent comment hides the input. The previews are read only after two seconds of looper
        // time and a settle, so whatever reload the screen schedules has run.
        assertEquals(View.GONE, input.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        LinearLayout previews = (LinearLayout) holder(rv, 2).itemView.findViewById(R.id.ly_re_comment);
        assertEquals("lisi:把弦距调低以后好多了", ((TextView) previews.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSecondThreadOpenedOnTheScreenReplacesTheFirst() {
        login("lisi", "guitar456");
        // Built through a controller rather than openThread, so that newIntent can later reach
        // this same instance.
        ActivityController<ThreadDetailActivity> thread = Robolectric.buildActivity(ThreadDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadDetailActivity.class).putExtra("threadId", "2001")).setup();
        settle();
        RecyclerView rv = (RecyclerView) thread.get().findViewById(R.id.rcy_content);
        holder(rv, 9);
        settle();
        // Two bound page ends give 20 rows of thread 2001 before the new intent arrives.
        assertEquals(20, rv.getAdapter().getItemCount());

        // the screen is singleTop: a notice for thread 2002 comes to it
        thread.newIntent(new Intent(RuntimeEnvironment.getApplication(), ThreadDetailActivity.class).putExtra("threadId", "2002"));
        settle();
        // A fresh screen for 2002 is the reference. The reused screen must show its title and its
        // row count, which also shows that the 20 rows of 2001 were dropped.
        ThreadDetailActivity fresh = openThread("2002");
        assertEquals(((TextView) fresh.findViewById(R.id.common_title)).getText().toString(),
                ((TextView) thread.get().findViewById(R.id.common_title)).getText().toString());
        assertEquals(((RecyclerView) fresh.findViewById(R.id.rcy_content)).getAdapter().getItemCount(), rv.getAdapter().getItemCount());
        thread.get().findViewById(R.id.tv_content).performClick();
        // The reply bar must now carry the new thread id, not 2001.
        assertEquals("2002", started(thread.get(), ThreadReplyActivity.class).getStringExtra("_tid"));
    }

    private static void tap(View view, String toast) {
        // Each server answer is checked by its words: click, settle, then require exactly this
        // text as the latest toast.
        view.performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headPostOpensCommentsRewardsShareCollectAndReply() {
        ThreadDetailActivity thread = openThread("2001");
        RecyclerView rv = (RecyclerView) thread.findViewById(R.id.rcy_content);
        View head = holder(rv, 0).itemView;

        // six comments: four previews, then the link to all of them
        LinearLayout previews = (LinearLayout) head.findViewById(R.id.ly_re_comment);
        // Index 4 is the fifth child, after the four previews, and its count of 6 is more than the
        // previews shown.
        assertEquals("查看全部 6 条回复", ((TextView) previews.getChildAt(4)).getText().toString());
        previews.getChildAt(4).performClick();
        Intent comments = started(thread, ThreadCommentActivity.class);
        // The comments screen gets the whole opening post as a Serializable extra. Its pid, 5027,
        // is the one the rate list and reward screen receive below.
        ThreadPostItem post = (ThreadPostItem) comments.getSerializableExtra("ThreadPostItem");
        assertEquals("5027", post.pid);
        // the system parcels the intent, rewards and all, to start the screen
        comments.writeToParcel(Parcel.obtain(), 0);

        // The header sums up two rewards. Tapping the first rewarder opens the rate list for the
        // same post.
        assertEquals("共 2 次打赏", ((TextView) head.findViewById(R.id.tv_arwared_title)).getText().toString());
        ((LinearLayout) head.findViewById(R.id.ly_arwared)).getChildAt(0).performClick();
        assertEquals("5027", started(thread, RateListActivity.class).getStringExtra("_pid"));

        head.findViewById(R.id.tv_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(share).getTitle().toString());
        assertTrue(shadowOf(share).getMessage().toString().contains("新手求助：吉他按弦手指疼怎么办"));

        // Collect and the reply bar both need login: before it each one opens LoginActivity.
        head.findViewById(R.id.tv_collect).performClick();
        started(thread, LoginActivity.class);
        thread.findViewById(R.id.tv_content).performClick();
        started(thread, LoginActivity.class);

        login("lisi", "guitar456");
        head.findViewById(R.id.tv_collect).performClick();
        Intent collect = started(thread, CollectionActivity.class);
        assertEquals("2001", collect.getStringExtra("_tid"));
        assertEquals("collections", collect.getStringExtra("_collections"));
        head.findViewById(R.id.tv_arwared).performClick();
        // The reward button passes the post's pid under the extra named _thread_fid.
        assertEquals("5027", started(thread, ArewardActivity.class).getStringExtra("_thread_fid"));
        thread.findViewById(R.id.tv_content).performClick();
        Intent reply = started(thread, ThreadReplyActivity.class);
        // The reply bar sends _fid 1 and the thread id, the same extras that openReply in
        // ThreadReplyActivityTest builds by hand.
        assertEquals("1", reply.getStringExtra("_fid"));
        assertEquals("2001", reply.getStringExtra("_tid"));
    }
}
