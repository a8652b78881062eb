/*
 * Checks the reward list of a post, paged newest first and opened from the reward avatars under
 * the opening post of thread 2001. The test first seeds ten rewards through HttpMethods as lisi
 * and then walks from the thread screen to RateListActivity.
 */
package net.branoza.mobile.forum;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.RateListActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.domain.PaddleSubmitData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class RateListActivityTest extends ForumTestBase {

    @Test
    public void theRewardListOfAPostIsPagedNewestFirst() {
        // lisi rewards zhangsan's opening post ten more times (it has two rewards already)
        login("lisi", "guitar456");
        // lisi gets 100 to spend; the ten rewards cost 1 + 2 + ... + 10 = 55, so none is refused
        // for lack of funds.
        server.setPaddles("lisi", 100);
        for (int i = 1; i <= 10; i++) {
            Map<String, String> params = Net.getCommonMap();
            params.put("tid", "2001");
            // 5027 is the opening post of thread 2001.
            params.put("pid", "5027");
            // Reward i carries score i and reason 第i次, so the newest is +10 with 第10次.
            params.put("score2", String.valueOf(i));
            params.put("reason", "第" + i + "次");
            params.put("formhash", SpUtils.getFormhash());
            Result<PaddleSubmitData> sent = new Result<>();
            HttpMethods.getInstance().paddleSubmit(params, sent);
            settle();
            assertEquals("thread_rate_succeed", sent.value.Message.messageval);
        }

        // opened from the reward avatars under the opening post
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2001");
        ViewGroup avatars = (ViewGroup) holder((RecyclerView) thread.findViewById(R.id.rcy_content), 0)
                .itemView.findViewById(R.id.ly_arwared);
        // The first avatar opens the full list for the post.
        avatars.getChildAt(0).performClick();
        RateListActivity rates = Robolectric.buildActivity(RateListActivity.class,
                started(thread, RateListActivity.class)).setup().get();
        settle();

        RecyclerView rv = (RecyclerView) rates.findViewById(R.id.rcy_content);
        // Twelve rewards in all, ten on the first page.
        assertEquals(10, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder newest = holder(rv, 0);
        assertEquals("lisi", text(newest, R.id.tv_title));
        assertEquals("+10", text(newest, R.id.tv_amount));
        assertEquals("第10次", text(newest, R.id.tv_content));
        // Binding row 9, the last, loads the second page: 10 + 2 = 12.
        holder(rv, 9);
        settle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }
}
