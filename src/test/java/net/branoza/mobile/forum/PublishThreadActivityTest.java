/*
 * Checks publishing a new thread from the community tab: the login gate, choosing a board, the
 * required fields, a thread type and a picture, then the new thread as shown.
 * publishFromCommunityTab returns whatever the 发帖 button started, either the publish screen or
 * login. chooseBoard runs the board list that 所属版块 opens and hands its result back to the publish
 * screen, standing in for the system's result delivery.
 */
package net.branoza.mobile.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.forum.activity.CollectionActivity;
import net.branoza.mobile.forum.activity.PhotoPickerActivity;
import net.branoza.mobile.forum.activity.PublishThreadActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.me.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishThreadActivityTest extends ForumTestBase {

    /** The community tab's 发帖, which publishes without a board. */
    private static Intent publishFromCommunityTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_community).performClick();
        settle();
        main.findViewById(R.id.tv_publish).performClick();
        // When logged out this intent is for LoginActivity rather than the publish screen.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Picks a board through the board list that 所属版块 opens. */
    private static void chooseBoard(PublishThreadActivity publish, int row) {
        publish.findViewById(R.id.tv_thread_model).performClick();
        // The board list is the same CollectionActivity used for collections, started from the
        // publish screen.
        Intent boards = started(publish, CollectionActivity.class);
        CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class, boards).setup().get();
        settle();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rcy_content);
        holder(rv, row).itemView.findViewById(R.id.ly_content).performClick();
        // Tapping a board finishes the list with a result.
        assertTrue(list.isFinishing());
        // The result is delivered against the intent that started the list, as the platform would
        // do.
        shadowOf(publish).receiveResult(boards, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
    }

    @Test
    public void aNewThreadWithTypeAndPictureOpensOnceTitleAndTextAreGiven() throws Exception {
        login("zhangsan", "guitar123");
        PublishThreadActivity publish = Robolectric.buildActivity(PublishThreadActivity.class, publishFromCommunityTab())
                .setup().get();
        // Row 2 of the board list is 器材讨论, which has three thread types.
        chooseBoard(publish, 2);
        assertEquals("所属版块:器材讨论", ((TextView) publish.findViewById(R.id.tv_thread_model)).getText().toString());
        RecyclerView types = (RecyclerView) publish.findViewById(R.id.rv_type);
        assertEquals(3, types.getAdapter().getItemCount());

        View submit = publish.findViewById(R.id.tv_btn_submit);
        // The checks run in a fixed order, title, then content, then type, and each failure stops
        // the submit with its own toast.
        submit.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) publish.findViewById(R.id.et_thread_title)).setText("我的第一把电吉他");
        submit.performClick();
        assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) publish.findViewById(R.id.et_thread_content)).setText("入手一个月，说说感受。");
        submit.performClick();
        assertEquals("帖子分类不能为空", ShadowToast.getTextOfLatestToast());
        settle();

        // Picking the second type fills the last required field.
        holder(types, 1).itemView.performClick();
        ViewGroup tiles = (ViewGroup) publish.findViewById(R.id.photoChooseGroup).findViewById(R.id.root_view);
        // The first tile of the photo group opens the picker.
        tiles.getChildAt(0).findViewById(R.id.photo).performClick();
        Intent pick = started(publish, PhotoPickerActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        // The picker's reply is faked with a single picture made by ThreadReplyActivityTest.photo.
        paths.add(ThreadReplyActivityTest.photo("guitar.png", Color.GREEN));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", paths));
        submit.performClick();
        settle();
        assertEquals("发表成功了。", ShadowToast.getTextOfLatestToast());
        // A successful post finishes the publish screen and opens the new thread.
        assertTrue(publish.isFinishing());

        ThreadDetailActivity thread = Robolectric.buildActivity(ThreadDetailActivity.class,
                started(publish, ThreadDetailActivity.class)).setup().get();
        settle();
        assertEquals("我的第一把电吉他", ((TextView) thread.findViewById(R.id.common_title)).getText().toString());
        RecyclerView posts = (RecyclerView) thread.findViewById(R.id.rcy_content);
        WebView body = (WebView) holder(posts, 0).itemView.findViewById(R.id.wv_thread_content);
        String html = shadowOf(body).getLastLoadData().data;
        // The body is the text followed by a line break and an img tag whose source is under the
        // server's data/attachment path, so the picture was uploaded and attached.
        assertTrue(html.startsWith("入手一个月，说说感受。<br/><img src=\"" + server.baseUrl() + "data/attachment/"));
    }

    @Test
    public void publishingNeedsLoginABoardAndPermissionOnIt() throws Exception {
        // Logged out, 发帖 leads to login instead of publishing.
        assertEquals(LoginActivity.class.getName(), publishFromCommunityTab().getComponent().getClassName());

        login("zhangsan", "guitar123");
        PublishThreadActivity publish = Robolectric.buildActivity(PublishThreadActivity.class, publishFromCommunityTab())
                .setup().get();
        ((EditText) publish.findViewById(R.id.et_thread_title)).setText("标题");
        ((EditText) publish.findViewById(R.id.et_thread_content)).setText("内容");
        publish.findViewById(R.id.tv_btn_submit).performClick();
        // A title and content alone are not enough; without a board the submit is refused.
        assertEquals("请选择版块", ShadowToast.getTextOfLatestToast());
        settle();

        // the server has forgotten the session: checkpost allows no posting
        expireSession();
        // Choosing a board triggers a posting check, which the server refuses because it no longer
        // knows the session.
        chooseBoard(publish, 0);
        assertEquals("抱歉,你没有该版块的发帖权限，请选择其他版块!", ShadowToast.getTextOfLatestToast());
        // The refused board is not kept: the label falls back to its bare prefix and submit again
        // asks for a board.
        assertEquals("所属版块:", ((TextView) publish.findViewById(R.id.tv_thread_model)).getText().toString());
        publish.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("请选择版块", ShadowToast.getTextOfLatestToast());
    }
}
