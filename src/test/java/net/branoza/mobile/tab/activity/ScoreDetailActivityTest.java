/*
 * Tests the tab detail screen: its header, the discussion and video pages of its ViewPager, paging
 * of the discussion, replies to the main post and to comments, and the collect, reward, share,
 * lyric and artist buttons. Most tests log in first and post replies straight to the server with
 * postReply before opening the screen, so the server already holds what the screen loads. New
 * replies show only after a reload, which is started either by a result from the reply screen or
 * by time passing after a comment reply. The tests wait for that reload with settle. Logged out,
 * or before the tab's data arrives, the buttons start nothing but login or a toast.
 */
package net.branoza.mobile.tab.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.ArtistDetailActivity;
import net.branoza.mobile.activity.ScoreShowActivity;
import net.branoza.mobile.forum.activity.ArewardActivity;
import net.branoza.mobile.forum.activity.CollectionActivity;
import net.branoza.mobile.forum.activity.ThreadReplyActivity;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.tab.TabTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreDetailActivityTest extends TabTestBase {

    /**
     * Reads a view's text as a String; the id must name a TextView on that screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView discussion(ScoreDetailActivity activity) {
        ViewPager pages = activity.findViewById(R.id.scoredetail_vp_fragments);
        // The discussion list is taken as the first child of the fragments ViewPager.
        return (RecyclerView) pages.getChildAt(0);
    }

    private static String message(RecyclerView list, int position, int webViewId) {
        // Post bodies are shown in WebViews. The shadow's last loaded data is the HTML handed to
        // the view, so the check reads the text, not what a rendering would show.
        WebView content = layout(list).findViewHolderForAdapterPosition(position).itemView.findViewById(webViewId);
        return shadowOf(content).getLastLoadData().data;
    }


    @Test
    public void headerDiscussionAndVideosLoad() {
        ScoreDetailActivity tab = openTab("1001");
        assertEquals("夏日来信 吉他谱 GTP六线谱", text(tab, R.id.scoredetail_actv_title));
        assertEquals("林夏", text(tab, R.id.scoredetail_actv_artist));
        assertEquals("民谣 指弹 G调", text(tab, R.id.scoredetail_actv_tag));
        assertEquals("热度: 500", text(tab, R.id.scoredetail_actv_heat));
        RecyclerView posts = discussion(tab);
        // Four posts: the main post at 0 and its replies after it.
        assertEquals(4, posts.getAdapter().getItemCount());
        assertTrue(message(posts, 0, R.id.wv_thread_content).contains("夏日来信 吉他谱 GTP六线谱，原版调"));
        ViewPager pages = tab.findViewById(R.id.scoredetail_vp_fragments);
        // The pager's second child is the other list, which holds two entries.
        assertEquals(2, ((RecyclerView) pages.getChildAt(1)).getAdapter().getItemCount());
    }

    @Test
    public void discussionPagesOnScroll() {
        login("zhangsan", "guitar123");
        // Seven replies on top of the four existing posts make eleven, one more than the first
        // page of ten.
        for (int i = 1; i <= 7; i++) {
            postReply("1001", "第" + i + "遍练习");
        }
        ScoreDetailActivity tab = openTab("1001");
        RecyclerView posts = discussion(tab);
        assertEquals(10, posts.getAdapter().getItemCount());
        // Laying the list out runs its scroll listener, which asks for page 2; settle() brings the
        // eleventh post in.
        layout(posts);
        settle();
        assertEquals(11, posts.getAdapter().getItemCount());
        // Position 10 holds the last reply posted, from loop index 7.
        assertTrue(message(posts, 10, R.id.wv_comment_content).contains("第7遍练习"));
        // The reward still goes to the main post once page 2 has loaded.
        tab.findViewById(R.id.scoredetail_actv_praise).performClick();
        // The reward intent must still carry the main post's thread fid, 5001, after page 2 is
        // appended.
        assertEquals("5001", started(tab, ArewardActivity.class).getStringExtra("_thread_fid"));
    }

    @Test
    public void anotherTabOpenedOnTopPagesAndTakesRepliesForItself() {
        login("zhangsan", "guitar123");
        for (int i = 1; i <= 7; i++) {
            postReply("1001", "第" + i + "遍练习");
        }
        // The screen is first built for tab 1002, then newIntent switches the same instance to
        // 1001. Paging and replies must use the new id, not the one it started with.
        ActivityController<ScoreDetailActivity> screen = Robolectric.buildActivity(ScoreDetailActivity.class,
                new Intent().putExtra("tid", "1002")).setup();
        settle();
        ScoreDetailActivity tab = screen.get();
        screen.newIntent(new Intent().putExtra("tid", "1001"));
        settle();
        RecyclerView posts = discussion(tab);
        assertEquals(10, posts.getAdapter().getItemCount());
        layout(posts);
        settle();
        assertEquals(11, posts.getAdapter().getItemCount());
        // tv_content opens the reply screen, and the _tid extra shows it targets 1001.
        tab.findViewById(R.id.tv_content).performClick();
        assertEquals("1001", started(tab, ThreadReplyActivity.class).getStringExtra("_tid"));
    }

    @Test
    public void replyToTheMainPostShowsOnReload() {
        login("zhangsan", "guitar123");
        ScoreDetailActivity tab = openTab("1001");
        tab.findViewById(R.id.tv_content).performClick();
        Intent reply = started(tab, ThreadReplyActivity.class);
        assertEquals("1001", reply.getStringExtra("_tid"));
        assertEquals("101", reply.getStringExtra("_fid"));

        // The reply is posted directly rather than through the reply screen. Only the RESULT_OK
        // handed back below makes the detail screen reload.
        postReply("1001", "右手节奏终于稳了");
        shadowOf(tab).receiveResult(reply, Activity.RESULT_OK, new Intent());
        settle();
        RecyclerView posts = discussion(tab);
        // The reload shows five posts, with the new reply last, at index 4.
        assertEquals(5, posts.getAdapter().getItemCount());
        assertTrue(message(posts, 4, R.id.wv_comment_content).contains("右手节奏终于稳了"));
    }

    @Test
    public void replyToACommentShowsOnReload() {
        login("zhangsan", "guitar123");
        ScoreDetailActivity tab = openTab("1001");
        RecyclerView posts = discussion(tab);
        // Tapping the account label of row 1 opens the comment dialog for that post.
        layout(posts).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("同一个把位");
        dialog.findViewById(R.id.iv_send).performClick();
        settle();
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());

        // The new comment is read only after the main looper's clock has moved on 2 seconds and
        // the load has settled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        LinearLayout comments = layout(posts).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ly_re_comment);
        // The first entry under the post reads the user name, a colon and the comment text.
        assertEquals("zhangsan:同一个把位", ((TextView) comments.getChildAt(0)).getText().toString());
    }

    @Test
    public void aCommentReplyWithNoNetworkSaysItFailed() {
        login("zhangsan", "guitar123");
        ScoreDetailActivity tab = openTab("1001");
        // The server stops after the tab has loaded, so the dialog still opens but the send fails.
        server.stop();
        layout(discussion(tab)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("同一个把位");
        dialog.findViewById(R.id.iv_send).performClick();
        settle();
        assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyCollectAndRewardSendALoggedOutUserToLogin() {
        ScoreDetailActivity tab = openTab("1001");
        // Laying out once here lets rows 0 and 1 be clicked below without another layout.
        RecyclerView posts = layout(discussion(tab));
        // Logged out, each action starts LoginActivity instead: reply, comment on the main post,
        // comment on a reply, collect and reward.
        tab.findViewById(R.id.tv_content).performClick();
        started(tab, LoginActivity.class);
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_account).performClick();
        started(tab, LoginActivity.class);
        posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_account).performClick();
        started(tab, LoginActivity.class);
        tab.findViewById(R.id.scoredetail_actv_collect).performClick();
        started(tab, LoginActivity.class);
        tab.findViewById(R.id.scoredetail_actv_praise).performClick();
        started(tab, LoginActivity.class);
    }

    @Test
    public void buttonsTappedBeforeTheTabLoadsSayItIsNotThere() {
        login("zhangsan", "guitar123");
        // The server is stopped before the screen opens, so the tab's data never arrives and every
        // button takes the no-data branch.
        server.stop();
        ScoreDetailActivity tab = openTab("1001");
        for (int id : new int[]{R.id.scoredetail_actv_collect, R.id.scoredetail_actv_praise,
                R.id.scoredetail_actv_share, R.id.scoredetail_actv_artist}) {
            // Resetting the toasts makes each assertion see only the toast from its own click.
            ShadowToast.reset();
            tab.findViewById(id).performClick();
            assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        }
        // None of the four buttons started a screen.
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void collectAndRewardOpenTheirScreens() {
        login("zhangsan", "guitar123");
        ScoreDetailActivity tab = openTab("1001");
        TextView collect = tab.findViewById(R.id.scoredetail_actv_collect);
        // Index 1 of getCompoundDrawables is the top drawable, and only its identity is compared
        // after the result.
        Drawable before = collect.getCompoundDrawables()[1];
        collect.performClick();
        Intent collecting = started(tab, CollectionActivity.class);
        assertEquals("1001", collecting.getStringExtra("_tid"));
        // A RESULT_OK from the collection screen replaces the top icon with a different drawable
        // object.
        shadowOf(tab).receiveResult(collecting, Activity.RESULT_OK, new Intent());
        assertNotSame(before, collect.getCompoundDrawables()[1]);

        tab.findViewById(R.id.scoredetail_actv_praise).performClick();
        assertEquals("1001", started(tab, ArewardActivity.class).getStringExtra("_thread_tid"));
    }

    @Test
    public void shareAlbumAndArtist() {
        ScoreDetailActivity tab = openTab("1001");
        tab.findViewById(R.id.scoredetail_actv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        String shared = ((TextView) share.findViewById(android.R.id.message)).getText().toString();
        assertTrue(shared, shared.startsWith("【夏日来信 吉他谱 GTP六线谱】的吉他谱，来一起练习吧"));
        // The shared text begins with the bracketed title and ends with the thread's mobile URL,
        // built on the server's base URL.
        assertTrue(shared, shared.endsWith(server.baseUrl() + "m/thread/1001"));

        tab.findViewById(R.id.scoredetail_aciv_special).performClick();
        // The started intent is run as a real ScoreShowActivity to read the artist, speed and
        // track text it shows.
        ScoreShowActivity show = Robolectric.buildActivity(ScoreShowActivity.class,
                started(tab, ScoreShowActivity.class)).setup().get();
        assertEquals("歌手:林夏", text(show, R.id.scoreshow_tv_artist));
        assertEquals("速度:90", text(show, R.id.scoreshow_tv_speed));
        String tracks = text(show, R.id.scoreshow_tv_track);
        assertTrue(tracks, tracks.contains("Acoustic Guitar - 1") && tracks.contains("我把旋律写进信里"));
        show.findViewById(R.id.scoreshow_aciv_close).performClick();
        // The close icon finishes the show screen.
        assertTrue(show.isFinishing());

        tab.findViewById(R.id.scoredetail_actv_artist).performClick();
        assertEquals("101", started(tab, ArtistDetailActivity.class).getStringExtra("fid"));
    }
}
