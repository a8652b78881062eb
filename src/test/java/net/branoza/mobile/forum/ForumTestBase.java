/*
 * Shared helpers for the forum tests, built on AppTestBase and its server, settle and Result.
 * holder lays a RecyclerView out so a row can be reached, comment posts a comment straight through
 * HttpMethods to seed data, and expireSession drops every server session while the app keeps its
 * own.
 */
package net.branoza.mobile.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

import apiserver.ApiServer;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;

import static org.junit.Assert.assertEquals;

/** Helpers shared by the forum tests. */
public abstract class ForumTestBase extends AppTestBase {

    /** Lays the list out on a 1080 x 1920 screen and returns the holder at the position. */
    protected static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // The first measure and layout give the list a size, which scrollToPosition needs to do
        // anything.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        // The second pass lays out the rows at the new scroll position; without it the holder for
        // an off-screen position is not bound and the lookup returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Comments on a post as the logged-in user, through the API. */
    protected static void comment(String tid, String pid, String message) {
        Map<String, String> params = Net.getCommonMap();
        params.put("tid", tid);
        params.put("pid", pid);
        // The formhash saved at login must go with the request for the comment to be accepted.
        params.put("formhash", SpUtils.getFormhash());
        params.put("message", message);
        Result<CommentReplyData> sent = new Result<>();
        HttpMethods.getInstance().commentReply(params, sent);
        settle();
        // Fails the calling test unless the server's message key is comment_add_succeed.
        assertEquals("comment_add_succeed", sent.value.Message.messageval);
    }

    /** Restarts the server on its port with a fresh store, which knows no session the app holds. */
    protected static void expireSession() {
        // Keeping the same port leaves the app's base URL pointing at the new server.
        int port = server.getPort();
        server.stop();
        server = ApiServer.start(port);
    }
}
