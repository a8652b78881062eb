/*
 * Calls HttpMethods directly against the test server and reads each answer from the Result it was
 * given after settle(). The tests cover the home feed, a comment posted and read back, a failed
 * login that leaves no session, and the two error messages raised when an answer lacks its data or
 * its Variables part.
 */
package net.branoza.mobile.network;

import java.util.HashMap;
import java.util.Map;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.forum.domain.CommentData;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.forum.domain.ThreadDetailData;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.me.domain.LoginBean;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class HttpMethodsTest extends AppTestBase {

    @Test
    public void readsTheHomeFeed() {
        Result<IndexData> index = new Result<>();
        HttpMethods.getInstance().index(Net.getCommonMap(), index);
        settle();
        assertFalse(index.value.index_tabs.isEmpty());
        assertFalse(index.value.index_threads.isEmpty());
    }

    @Test
    public void aCommentIsReadBack() {
        login("zhangsan", "guitar123");
        Map<String, String> reply = Net.getCommonMap();
        reply.put("tid", "2001");
        reply.put("pid", "5027");
        reply.put("formhash", SpUtils.getFormhash());
        reply.put("message", "按这个节奏练了一周");
        Result<CommentReplyData> sent = new Result<>();
        HttpMethods.getInstance().commentReply(reply, sent);
        settle();
        // A successful reply answers with messageval "comment_add_succeed".
        assertEquals("comment_add_succeed", sent.value.Message.messageval);

        Map<String, String> read = Net.getCommonMap();
        read.put("tid", "2001");
        read.put("pid", "5027");
        read.put("page", "1");
        Result<CommentData> comments = new Result<>();
        HttpMethods.getInstance().postComment(read, comments);
        settle();
        boolean found = false;
        for (int i = 0; i < comments.value.comments.size(); i++) {
            // The |= accumulates over every comment on page 1, so the new comment may appear at
            // any position.
            found |= comments.value.comments.get(i).comment.contains("按这个节奏练了一周");
        }
        assertTrue(found);
    }

    @Test
    public void aWrongPasswordLeavesTheUserLoggedOut() {
        Map<String, String> params = Net.getCommonMap();
        params.put("username", "zhangsan");
        params.put("password", "wrong");
        Result<LoginBean> result = new Result<>();
        HttpMethods.getInstance().login(params, result);
        settle();
        // Any error_code other than "0" marks the failed login.
        assertNotEquals("0", result.value.error_code);
        assertFalse(SpUtils.isLogging());
    }

    @Test
    public void answersWithoutVariablesOrDataAreErrors() {
        Map<String, String> missing = Net.getCommonMap();
        missing.put("id", "999999");
        Result<ThreadDetailData> noData = new Result<>();
        // Both requests are sent before a single settle(), and each error lands in its own Result.
        // An unknown id gives an empty data part, and a map without the common parameters gives no
        // Variables part.
        HttpMethods.getInstance().thread(missing, noData);

        Map<String, String> bare = new HashMap<>();
        bare.put("id", "2001");
        Result<ThreadDetailData> noVariables = new Result<>();
        HttpMethods.getInstance().thread(bare, noVariables);
        settle();
        assertEquals("data 数据为空", noData.error.getMessage());
        assertEquals("Variables 数据为空", noVariables.error.getMessage());
    }
}
