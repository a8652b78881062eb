/*
 * Holds the shared steps for the tab-area tests, built on AppTestBase: opening a tab detail by id,
 * forcing a RecyclerView through measure and layout, flattening a row's visible texts into one
 * string, and posting a reply through the app's own HTTP client. rowText lays the list out itself
 * so the asked row has a bound view holder. postReply needs a prior login, since it sends the
 * stored formhash.
 */
package net.branoza.mobile.tab;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.forum.domain.ThreadReplyData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The tab area's shared steps: open a tab as a list row does, lay a list out, read a row's texts.
 */
public abstract class TabTestBase extends AppTestBase {

    /** Opens a tab's detail with only the "tid" extra, as a tab list row and the history do. */
    protected static ScoreDetailActivity openTab(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class);
        intent.putExtra("tid", tid);
        // setup() runs the activity to resumed, and settle() comes before returning so callers
        // never read views straight after setup.
        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lays the list out tall enough to bind every row and fire its scroll listeners. */
    protected static RecyclerView layout(RecyclerView list) {
        // A fixed 480 by 6000 pixel box is tall enough to bind every row the tests read. A layout
        // pass is also what makes RecyclerView run its scroll listeners, which the paging tests
        // depend on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** The visible texts of a list row, joined by "|". */
    protected static String rowText(RecyclerView list, int position) {
        StringBuilder sb = new StringBuilder();
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so a
        // position past the laid-out rows fails here with a NullPointerException.
        texts(layout(list).findViewHolderForAdapterPosition(position).itemView, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden labels
        // never reach the string.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Every TextView, subclasses included, adds its text followed by a bar. Texts "GTP"
            // and "Title" give "GTP|Title|", which is why tests match with startsWith and
            // contains.
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Posts a reply to a tab as the logged-in user, the way ThreadReplyActivity sends it. */
    protected static void postReply(String tid, String message) {
        // fid is fixed at "101" whatever tab id is passed.
        Map<String, String> params = Net.getCommonMap();
        params.put("fid", "101");
        params.put("tid", tid);
        params.put("formhash", SpUtils.getFormhash());
        params.put("message", message);
        params.put("attachnew", "");
        Result<ThreadReplyData> result = new Result<>();
        HttpMethods.getInstance().threadReply(params, result);
        settle();
        // Fails the calling test unless the server answered with the reply-succeeded message key.
        assertEquals("post_reply_succeed", result.value.Message.messageval);
    }
}
