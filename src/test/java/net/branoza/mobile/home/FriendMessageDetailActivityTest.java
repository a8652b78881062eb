/*
 * Exercises the private chat screen against the fake server. open builds it with a _touid extra
 * and settles. send types into et_content, taps iv_send, settles and lays the list out again at
 * 1500. Rows are read through Screens.row and textOf, and a message counts as the user's own when
 * its horizontal gravity is right. A second controller shows that sent messages persist on the
 * server, and that newIntent swaps the conversation.
 */
package net.branoza.mobile.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.home.activity.FriendMessageDetailActivity;
import net.branoza.mobile.me.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static net.branoza.mobile.home.Screens.assertOpened;
import static net.branoza.mobile.home.Screens.layout;
import static net.branoza.mobile.home.Screens.row;
import static net.branoza.mobile.home.Screens.textOf;
import static org.junit.Assert.assertEquals;

/** A private conversation, as the friend list or a notice of type pm opens it (extra _touid). */
public class FriendMessageDetailActivityTest extends AppTestBase {

    @Test
    public void conversationShowsItsPagesOldestOnTopAndSends() {
        login("zhangsan", "guitar123");
        // The newest page comes first; the list stands at its top, so the older page is asked
        // for at once and put above it.
        FriendMessageDetailActivity chat = open("2");
        RecyclerView messages = chat.findViewById(R.id.rcy_content);
        // Fourteen rows are both pages together. Row 0 is the oldest message, sent by zhangsan, so
        // it sits on the right.
        assertEquals(14, messages.getAdapter().getItemCount());
        View mine = row(messages, 0);
        assertEquals("在吗？", textOf(mine, R.id.tv_content));
        assertEquals(Gravity.RIGHT,
                ((LinearLayout) mine.findViewById(R.id.ly_content)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("好的谢谢", textOf(row(messages, 4), R.id.tv_content));
        assertEquals("好的", textOf(row(messages, 13), R.id.tv_content));

        send(chat, "周六琴行见");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A successful send clears the input and appends the message as row 14, after the 14
        // loaded ones.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        assertEquals("周六琴行见", textOf(row(messages, 14), R.id.tv_content));
        send(chat, "带上变调夹");
        // Every row, recycled or not, shows its sender's avatar.
        for (int i = 0; i < 16; i++) {
            // 16 rows are the 14 loaded plus the 2 sent. Each row's gravity decides which avatar
            // must be visible.
            View row = row(messages, i);
            boolean own = (((LinearLayout) row.findViewById(R.id.ly_content)).getGravity()
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
            assertEquals(View.VISIBLE, row.findViewById(own ? R.id.iv_right : R.id.iv_left).getVisibility());
        }

        ActivityController<FriendMessageDetailActivity> again = Robolectric.buildActivity(
                FriendMessageDetailActivity.class, intent("2")).setup();
        settle();
        RecyclerView reopened = again.get().findViewById(R.id.rcy_content);
        // A new screen for the same friend loads 16 rows, so both sends reached the server.
        assertEquals(16, reopened.getAdapter().getItemCount());
        assertEquals("周六琴行见", textOf(row(reopened, 14), R.id.tv_content));

        // A pm push for wangwu reaches the open screen (singleTop): his conversation replaces lisi's.
        again.newIntent(intent("3"));
        settle();
        // The same list now shows uid 3's three messages in place of the 16.
        assertEquals(3, reopened.getAdapter().getItemCount());
        assertEquals("你好，请问怎么上传吉他谱？", textOf(row(reopened, 0), R.id.tv_content));
    }

    @Test
    public void refusedSendShowsTheReasonAndAddsNothing() {
        login("zhangsan", "guitar123");
        FriendMessageDetailActivity chat = open("1");
        RecyclerView messages = chat.findViewById(R.id.rcy_content);
        send(chat, "自己给自己");
        // uid 1 is the logged-in user. The refusal adds no row and leaves the typed text in the
        // box.
        assertEquals("不能给自己发送短消息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, messages.getAdapter().getItemCount());
        assertEquals("自己给自己", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void loggedOutItOpensLoginAndLoadsNothing() {
        FriendMessageDetailActivity chat = open("2");
        // Logged out, the screen starts LoginActivity and never sets an adapter, so getAdapter()
        // is null.
        assertOpened(chat, LoginActivity.class, null, null);
        assertEquals(null, ((RecyclerView) chat.findViewById(R.id.rcy_content)).getAdapter());
    }

    private static Intent intent(String touid) {
        // Used by both open and the singleTop newIntent, so _touid is the only extra either one
        // carries.
        return new Intent(RuntimeEnvironment.getApplication(), FriendMessageDetailActivity.class)
                .putExtra("_touid", touid);
    }

    private static FriendMessageDetailActivity open(String touid) {
        FriendMessageDetailActivity chat = Robolectric.buildActivity(FriendMessageDetailActivity.class, intent(touid))
                .setup().get();
        settle();
        return chat;
    }

    private static void send(FriendMessageDetailActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(message);
        chat.findViewById(R.id.iv_send).performClick();
        settle();
        // The list is laid out again after every send, so the rows read next include the new
        // message.
        layout(chat.findViewById(R.id.rcy_content), 1500);
    }
}
