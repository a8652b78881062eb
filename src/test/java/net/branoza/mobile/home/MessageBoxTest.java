/*
 * Drives the message box through Robolectric. Each test logs in as a test account and builds
 * MessageBoxActivity from an intent whose _type extra picks the starting tab. It then finds a
 * tab's list fragment by its "type" argument and lays that fragment's RecyclerView out. Finally it
 * asserts on row counts, row views and the next started activity. Row access, layout and screen
 * checks come from Screens, while login and settle come from AppTestBase. The counts asserted,
 * such as 2, 10, 11 and 13, are what each account's data yields, so changing that data means
 * changing these numbers.
 */
package net.branoza.mobile.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.forum.activity.ThreadCommentActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.home.activity.FriendMessageDetailActivity;
import net.branoza.mobile.home.activity.MessageBoxActivity;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.me.PersonSpaceActivity;
import net.branoza.mobile.service.JtsBackServiceTest;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static net.branoza.mobile.home.Screens.assertOpened;
import static net.branoza.mobile.home.Screens.layout;
import static net.branoza.mobile.home.Screens.row;
import static net.branoza.mobile.home.Screens.scrollToEnd;
import static net.branoza.mobile.home.Screens.textOf;
import static org.junit.Assert.assertEquals;

/** The message box as the home tab's bell opens it: friend conversations and notices. */
public class MessageBoxTest extends AppTestBase {

    /**
     * The bell is pressed three times: logged out, then once after each login.
     * HomeFragmentTest.openHome is called again after every login so the home screen is built for
     * that session. The _type extra of the started intent decides the pager page: newpm gives item
     * 0 and system gives item 1.
     */
    @Test
    public void bellNeedsLoginAndOpensTheTabTheCountsPick() {
        MainActivity main = HomeFragmentTest.openHome();
        main.findViewById(R.id.messageView).performClick();
        // A null key means only the target class is checked, not any extra.
        assertOpened(main, LoginActivity.class, null, null);

        // zhangsan has unread private messages: the friend tab.
        login("zhangsan", "guitar123");
        main = HomeFragmentTest.openHome();
        main.findViewById(R.id.messageView).performClick();
        // assertOpened returns the started intent, which is replayed into open() so the box is
        // built exactly as the bell would build it.
        Intent box = assertOpened(main, MessageBoxActivity.class, "_type", "newpm");
        assertEquals(0, pager(open(box)).getCurrentItem());

        // lisi has only an unread reply notice: the notice tab.
        login("lisi", "guitar456");
        main = HomeFragmentTest.openHome();
        main.findViewById(R.id.messageView).performClick();
        box = assertOpened(main, MessageBoxActivity.class, "_type", "system");
        assertEquals(1, pager(open(box)).getCurrentItem());
    }

    /**
     * Covers the friend tab in three steps. First it checks the list contents. Then it checks that
     * a pull-to-refresh leaves the count at 2 rather than appending. Last, it checks that tapping
     * a row both starts the mark-read service and opens the conversation.
     */
    @Test
    public void friendConversationsShowRefreshAndOpenOneMarkingItRead() {
        login("zhangsan", "guitar123");
        MessageBoxActivity box = open(new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class)
                .putExtra("_type", "newpm"));
        Fragment friends = list(box, "friend");
        RecyclerView rows = rows(friends);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the second account's conversation; its v_msg view being visible is the unread
        // marker.
        View lisi = row(rows, 1);
        assertEquals("lisi", textOf(lisi, R.id.tv_msg_title));
        assertEquals("好的", textOf(lisi, R.id.tv_msg_content));
        assertEquals(View.VISIBLE, lisi.findViewById(R.id.v_msg).getVisibility());

        pull((SwipeRefreshLayout) friends.getView().findViewById(R.id.srl_content));
        assertEquals(2, rows.getAdapter().getItemCount());

        row(rows, 1).findViewById(R.id.root_layout).performClick();
        // The tap starts the background service with the mark-read action. Its _msg_id extra
        // carries the id of the conversation's last message, not the id of the other user, which
        // is 2 in the check below.
        Intent read = JtsBackServiceTest.started("_action.message.marked.read");
        // The id of the conversation's last message, 好的.
        assertEquals("114", read.getStringExtra("_msg_id"));
        // _touid is the uid of the other side of the conversation.
        assertOpened(box, FriendMessageDetailActivity.class, "_touid", "2");
    }

    /**
     * The second account has more conversations than the first listing shows: 10 rows at first,
     * and scrolling to the end loads the remaining 1, giving 11.
     */
    @Test
    public void friendConversationsPageOnScroll() {
        login("lisi", "guitar456");
        MessageBoxActivity box = open(new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class)
                .putExtra("_type", "newpm"));
        RecyclerView rows = rows(list(box, "friend"));
        assertEquals(10, rows.getAdapter().getItemCount());
        scrollToEnd(rows);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    /**
     * Paging and refresh are checked together. There are 10 rows, then 13 after scrolling to the
     * end. A pull then reloads from the start, so the count falls back to 10 instead of growing.
     * Row 2 loses its dot after the refresh.
     */
    @Test
    public void noticesPageAndRefreshOnceEachShowingWhatTheServerRead() {
        login("zhangsan", "guitar123");
        Fragment notices = list(openSystem(), "notice");
        RecyclerView rows = rows(notices);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Notice 8, unread until this listing read it.
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.v_msg).getVisibility());
        scrollToEnd(rows);
        assertEquals(13, rows.getAdapter().getItemCount());

        pull((SwipeRefreshLayout) notices.getView().findViewById(R.id.srl_content));
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.v_msg).getVisibility());
    }

    /**
     * Scrolls to the end first so all 13 notices are loaded, then taps one notice of each kind;
     * rows 0, 1, 2, 10, 11 and 12 each lead to a different screen and id extra. Two rows open
     * ThreadCommentActivity: row 10 also carries its thread id 2001 in _id, and row 12 has post id
     * 5001.
     */
    @Test
    public void eachNoticeOpensItsScreen() {
        login("zhangsan", "guitar123");
        MessageBoxActivity box = openSystem();
        RecyclerView rows = rows(list(box, "notice"));
        scrollToEnd(rows);
        tap(rows, 0);
        assertOpened(box, PersonSpaceActivity.class, "_uid", "3");
        tap(rows, 1);
        assertOpened(box, CollectionDetailActivity.class, "mCollectionID", "701");
        tap(rows, 2);
        assertOpened(box, ThreadDetailActivity.class, "threadId", "2001");
        tap(rows, 10);
        Intent post = assertOpened(box, ThreadCommentActivity.class, "_sid", "5027");
        assertEquals("2001", post.getStringExtra("_id"));
        tap(rows, 11);
        assertOpened(box, ScoreDetailActivity.class, "tid", "1001");
        tap(rows, 12);
        assertOpened(box, ThreadCommentActivity.class, "_sid", "5001");
    }

    /**
     * setup() takes the activity through create, start and resume. Callers assert on row counts
     * right after this helper returns, so settle must run before it returns.
     */
    private static MessageBoxActivity open(Intent intent) {
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
        settle();
        return box;
    }

    private static MessageBoxActivity openSystem() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class)
                .putExtra("_type", "system"));
    }

    /**
     * vp_tab holds the friend and notice pages; getCurrentItem tells which one the _type extra
     * selected.
     */
    private static ViewPager pager(MessageBoxActivity box) {
        return box.findViewById(R.id.vp_tab);
    }

    /** The tab's list fragment of the given type ("friend" or "notice"). */
    private static Fragment list(MessageBoxActivity box, String type) {
        // Fragments are matched by their "type" argument rather than by tag or position. A
        // fragment without arguments is skipped, and if none matches, the AssertionError fails the
        // test with the type that was asked for.
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("no " + type + " list");
    }

    /**
     * Laying the list out 1500 px tall is what makes it bind view holders; a RecyclerView never
     * measured has none, so row() would find nothing.
     */
    private static RecyclerView rows(Fragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.rv_content);
        layout(rows, 1500);
        return rows;
    }

    /**
     * The click goes to root_layout inside the row, the view that carries the row's click handling
     * in these screens.
     */
    private static void tap(RecyclerView rows, int position) {
        row(rows, position).findViewById(R.id.root_layout).performClick();
    }
}
