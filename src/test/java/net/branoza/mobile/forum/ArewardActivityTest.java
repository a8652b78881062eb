/*
 * Tests the reward screen reached from a thread's opening post: a reward with a preset reason is
 * sent and then counted on the post, and each input check stops the send with its own message.
 * setPaddles sets the giver's balance on ApiServer before the screen opens, and give() fills both
 * fields and submits. openReward needs a logged-in user, since when logged out the same tap leads
 * to LoginActivity.
 */
package net.branoza.mobile.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.activity.ArewardActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.me.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArewardActivityTest extends ForumTestBase {

    /** zhangsan rewards lisi's opening post of thread 2002 from its 打赏. */
    private static ArewardActivity openReward(ThreadDetailActivity thread) {
        // Row 0 of the thread's list is the opening post, whose reward link is tapped.
        holder((RecyclerView) thread.findViewById(R.id.rcy_content), 0).itemView.findViewById(R.id.tv_arwared).performClick();
        ArewardActivity reward = Robolectric.buildActivity(ArewardActivity.class,
                started(thread, ArewardActivity.class)).setup().get();
        settle();
        return reward;
    }

    private static void give(ArewardActivity reward, String paddles, String reason) {
        ((EditText) reward.findViewById(R.id.et_paddles)).setText(paddles);
        ((EditText) reward.findViewById(R.id.et_content)).setText(reason);
        reward.findViewById(R.id.tv_btn_submit).performClick();
        settle();
    }

    @Test
    public void aRewardWithAPresetReasonShowsOnThePost() {
        login("zhangsan", "guitar123");
        server.setPaddles("zhangsan", 20);
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2002");
        ArewardActivity reward = openReward(thread);
        // The range shown is 1 to 20 with a balance of 20.
        assertEquals("(1-20)", ((TextView) reward.findViewById(R.id.tv_paddles)).getText().toString());
        RecyclerView reasons = (RecyclerView) reward.findViewById(R.id.rcy_content);
        assertEquals(5, reasons.getAdapter().getItemCount());
        // Tapping preset reason 1 fills the reason field with its text.
        holder(reasons, 1).itemView.findViewById(R.id.ly_content).performClick();
        EditText reason = (EditText) reward.findViewById(R.id.et_content);
        assertEquals("赞一个!", reason.getText().toString());

        give(reward, "5", reason.getText().toString());
        assertEquals("打赏成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        assertTrue(reward.isFinishing());

        // The thread is opened again so the count comes from the server, not from the screen just
        // left.
        View head = holder((RecyclerView) ThreadDetailActivityTest.openThread("2002").findViewById(R.id.rcy_content), 0).itemView;
        assertEquals("共 1 次打赏", ((TextView) head.findViewById(R.id.tv_arwared_title)).getText().toString());
    }

    @Test
    public void rewardNeedsLoginAScoreInRangeAReasonAndTheBalance() {
        ThreadDetailActivity thread = ThreadDetailActivityTest.openThread("2002");
        holder((RecyclerView) thread.findViewById(R.id.rcy_content), 0).itemView.findViewById(R.id.tv_arwared).performClick();
        // Logged out, the reward link opens login instead of the reward screen.
        started(thread, LoginActivity.class);

        login("zhangsan", "guitar123");
        server.setPaddles("zhangsan", 3);
        ArewardActivity reward = openReward(thread);
        give(reward, "", "赞");
        assertEquals("请输入拨片数", ShadowToast.getTextOfLatestToast());
        give(reward, "0", "赞");
        assertEquals("请输入有效拨片数", ShadowToast.getTextOfLatestToast());
        // 21 is refused as out of range before the balance is looked at.
        give(reward, "21", "赞");
        assertEquals("请输入有效拨片数", ShadowToast.getTextOfLatestToast());
        // A number too large for an int is still reported as invalid rather than crashing the
        // screen.
        give(reward, "99999999999", "赞");
        assertEquals("请输入有效拨片数", ShadowToast.getTextOfLatestToast());
        // 20 is within range although the balance is only 3, so the upper bound stays 20 rather
        // than the balance; the blank reason is what is refused.
        give(reward, "20", " ");
        assertEquals("请输入打赏理由", ShadowToast.getTextOfLatestToast());
        // 5 passes every input check and is refused only for exceeding the balance of 3, and the
        // screen stays open.
        give(reward, "5", "赞");
        assertEquals("您的拨片不足，当前剩余 3 拨片", ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isFinishing());
    }
}
