/*
 * Covers posting a reply, with or without pictures. A test reaches the reply screen from thread
 * 2001's reply bar, or builds it directly with openReply. It feeds picker results in with
 * receiveResult, fills the message, taps submit and settles. The pictures are real PNG files that
 * photo writes into the cache dir, so the upload reads actual bytes. Success shows in the toast,
 * in the screen finishing with RESULT_OK and in the reopened thread, where the reply is post 24
 * with one img tag per picture. Failure shows in the toast and in the screen staying open.
 */
package net.branoza.mobile.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.PhotoPickerActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThreadReplyActivityTest extends ForumTestBase {

    @Test
    public void aReplyWithTwoPicturesShowsInTheThread() throws Exception {
        login("zhangsan", "guitar123");
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2001");
        thread.findViewById(R.id.tv_content).performClick();
        Intent replyIntent = started(thread, ThreadReplyActivity.class);
        // started() only hands back the intent, since Robolectric launches nothing by itself, so
        // the reply screen is built from it here.
        ThreadReplyActivity reply = Robolectric.buildActivity(ThreadReplyActivity.class, replyIntent).setup().get();
        settle();

        // the "添加图片" tile opens the picker, whose choice comes back as paths
        ViewGroup tiles = (ViewGroup) reply.findViewById(R.id.pcg_imgs).findViewById(R.id.root_view);
        // With no pictures yet, index 0 is the add tile, which is also count - 2 of the two tiles
        // shown.
        tiles.getChildAt(0).findViewById(R.id.photo).performClick();
        Intent pick = started(reply, PhotoPickerActivity.class);
        assertEquals(1, pick.getIntExtra("select_mode", 0));
        assertEquals(9, pick.getIntExtra("max_num", 0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.png", Color.RED));
        paths.add(photo("b.png", Color.BLUE));
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", paths));
        // The two pictures join the two tiles already there, the add tile and the last one, which
        // is why choose() looks for the add tile at count - 2.
        assertEquals(4, tiles.getChildCount());

        ((EditText) reply.findViewById(R.id.et_message)).setText("我的琴和弦距");
        reply.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        assertEquals("回复发布成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the screen with RESULT_OK, and the test then hands that result to the
        // thread by hand.
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // back in the thread, which reloads; the reply is the 24th post
        shadowOf(thread).receiveResult(replyIntent, Activity.RESULT_OK, null);
        settle();
        RecyclerView rv = (RecyclerView) thread.findViewById(R.id.rcy_content);
        holder(rv, 9);
        settle();
        holder(rv, 19);
        settle();
        // Binding rows 9 and 19 pages through the thread, 10, 20, then 24 rows, with the new reply
        // last.
        assertEquals(24, rv.getAdapter().getItemCount());
        WebView body = (WebView) holder(rv, 23).itemView.findViewById(R.id.wv_comment_content);
        String html = shadowOf(body).getLastLoadData().data;
        // The message text comes first in the body, before the images.
        assertTrue(html.startsWith("我的琴和弦距"));
        // Splitting on the prefix and subtracting one counts how often it occurs: two images give
        // three pieces. The prefix also pins each image to the server's attachment path.
        assertEquals(2, html.split("<img src=\"" + server.baseUrl() + "data/attachment/").length - 1);
    }

    @Test
    public void withoutPostPermissionOrTextNoReplyIsPosted() {
        login("zhangsan", "guitar123");
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2001");
        thread.findViewById(R.id.tv_content).performClick();
        Intent replyIntent = started(thread, ThreadReplyActivity.class);
        // the server has forgotten the session: checkpost allows no posting
        expireSession();
        // Built after the session expires, so the permission check made at start fails and its
        // message is the latest toast.
        ThreadReplyActivity reply = Robolectric.buildActivity(ThreadReplyActivity.class, replyIntent).setup().get();
        settle();
        assertEquals("抱歉,你没有该版块的发帖权限，请选择其他版块!", ShadowToast.getTextOfLatestToast());

        EditText message = (EditText) reply.findViewById(R.id.et_message);
        // Whitespace alone counts as empty, and the toast is read without settling, so this check
        // runs before any request.
        message.setText("  ");
        reply.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        message.setText("我也来说两句");
        reply.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        // With text present the post reaches the server, which asks for login, and the screen
        // stays open.
        assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void aReplySentAgainAfterAFailedUploadCarriesOnlyTheNewPictures() throws Exception {
        login("zhangsan", "guitar123");
        ThreadReplyActivity reply = openReply();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.png", Color.RED));
        paths.add(photo("b.png", Color.BLUE));
        // A zero-byte file among the three picks makes the server answer that it received no
        // uploaded file.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        assertTrue(empty.createNewFile());
        paths.add(empty.getPath());
        choose(reply, paths);
        ((EditText) reply.findViewById(R.id.et_message)).setText("换一张图");
        reply.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        assertEquals("没有收到上传的文件", ShadowToast.getTextOfLatestToast());

        // the user picks one other picture and sends again
        ArrayList<String> other = new ArrayList<>();
        other.add(photo("c.png", Color.GREEN));
        // choose() finds the add tile from the current tile count, whatever pictures are left over
        // from the failed send.
        choose(reply, other);
        reply.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        assertEquals("回复发布成功", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = (RecyclerView) ThreadDetailActivityTest.openThread("2001").findViewById(R.id.rcy_content);
        holder(rv, 9);
        settle();
        holder(rv, 19);
        settle();
        WebView body = (WebView) holder(rv, 23).itemView.findViewById(R.id.wv_comment_content);
        // Exactly one img in post 24 shows that the retry sent only c.png and none of the three
        // earlier picks.
        assertEquals(1, shadowOf(body).getLastLoadData().data.split("<img ").length - 1);
    }

    @Test
    public void aPictureReplyWithoutNetworkSaysSo() throws Exception {
        login("zhangsan", "guitar123");
        // With the server stopped before the screen opens, the start-up check fails with a
        // server-error toast, and the later submit fails as a network error.
        server.stop();
        ThreadReplyActivity reply = openReply();
        assertEquals("服务器接口异常,其稍后重试!", ShadowToast.getTextOfLatestToast());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.png", Color.RED));
        choose(reply, paths);
        ((EditText) reply.findViewById(R.id.et_message)).setText("我的琴");
        reply.findViewById(R.id.tv_btn_submit).performClick();
        settle();
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
    }

    /** The reply screen for thread 2001's opening post, as its 回复 bar starts it. */
    private static ThreadReplyActivity openReply() {
        // Carries the same extras as the thread's reply bar, _fid 1 and _tid 2001, without opening
        // the thread screen first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadReplyActivity.class)
                .putExtra("_fid", "1").putExtra("_tid", "2001");
        ThreadReplyActivity reply = Robolectric.buildActivity(ThreadReplyActivity.class, intent).setup().get();
        settle();
        return reply;
    }

    /** Chooses the pictures through the picker that 添加图片 opens. */
    private static void choose(ThreadReplyActivity reply, ArrayList<String> paths) {
        ViewGroup tiles = (ViewGroup) reply.findViewById(R.id.pcg_imgs).findViewById(R.id.root_view);
        // The add tile sits second from the end of the tile row, however many pictures are chosen
        // already.
        tiles.getChildAt(tiles.getChildCount() - 2).findViewById(R.id.photo).performClick();
        Intent pick = started(reply, PhotoPickerActivity.class);
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", paths));
    }

    /** Writes a small picture into the cache dir, as one on the device. */
    static String photo(String name, int color) throws Exception {
        // A 64x48 bitmap filled with one colour, written as PNG under the given name. Its absolute
        // path is returned, the form the picker result carries.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
