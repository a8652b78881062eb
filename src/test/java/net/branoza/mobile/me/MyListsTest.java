/*
 * Drives the personal list screens for collections, tabs, threads and videos through Robolectric.
 * Each test first seeds or changes data through HttpMethods requests, then checks what the
 * RecyclerViews show, which screen a tap starts, and how paging, pull-to-refresh and long-press
 * removal change the adapter count. The request helpers read their Result only after settle().
 * Every test logs in as the same account, so each expected count is that account's existing rows
 * plus what the test adds. PersonSpaceActivityTest reuses row and collectionList.
 */
package net.branoza.mobile.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.domain.CreateCollectionData;
import net.branoza.mobile.forum.domain.ThreadPublishBean;
import net.branoza.mobile.me.domain.PianoData;
import net.branoza.mobile.me.fragment.MyCollectionListFragment;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.SupportResponse;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyListsTest extends MeTestBase {

    /**
     * Builds the start intent for a list screen. The tests here pass an empty uid for the
     * signed-in user's own lists, while PersonSpaceActivityTest expects "3" when the lists belong
     * to another user.
     */
    static Intent list(Class<?> screen, String uid) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("_uid", uid);
    }

    /** Lays the list out tall enough for all its rows, which also lets it ask for the next page. */
    static RecyclerView laidOut(RecyclerView rv) {
        // The exact 1080 by 8000 size makes the RecyclerView bind every row in one pass. Without a
        // layout pass the adapter has no view holders, and findViewHolderForAdapterPosition
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // Lets any next-page request started by reaching the end of the list answer before the
        // caller reads the count.
        settle();
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Lays the list out again on every call so the row is bound. A position past the last row
        // yields null and a NullPointerException.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The list lives inside a MyCollectionListFragment, not in the activity's own layout, so the
     * attached fragments are searched and the first match wins.
     */
    static RecyclerView collectionList(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectionListFragment) return f.getView().findViewById(R.id.rv_content);
        }
        throw new AssertionError("no collection list");
    }

    /**
     * Needs a prior login, because the request carries the formhash from SpUtils. Returns the ctid
     * the server gave the new collection.
     */
    static String createCollection(String title) {
        Map<String, String> map = Net.getCommonMap();
        map.put("title", title);
        map.put("formhash", SpUtils.getFormhash());
        Result<CreateCollectionData> created = new Result<>();
        HttpMethods.getInstance().collectionCreate(map, created);
        settle();
        return created.value.ctid;
    }

    /**
     * Reads only page 1, so ids on later pages are never returned. The tests treat index 0 as the
     * newest collection.
     */
    static List<String> myCollectionIds() {
        Map<String, String> map = Net.getCommonMap();
        map.put("page", "1");
        Result<PianoData> mine = new Result<>();
        HttpMethods.getInstance().pianoList(map, mine);
        settle();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mine.value.collections.size(); i++) ids.add(mine.value.collections.get(i).ctid);
        return ids;
    }

    static void publishThread(String subject) {
        Map<String, String> map = Net.getCommonMap();
        map.put("fid", "2");
        map.put("subject", subject);
        map.put("message", subject + "，大家来听听");
        map.put("formhash", SpUtils.getFormhash());
        // The answer is not inspected; the tests only need the thread to exist.
        HttpMethods.getInstance().threadPublish(map, new Result<ThreadPublishBean>());
        settle();
    }

    /**
     * A long press must be consumed and open a list dialog; item 0 of that dialog is the removal
     * choice. The settle() between the two steps lets the dialog appear before it is clicked.
     */
    static void removeByLongPress(RecyclerView rv, int position) {
        assertTrue(row(rv, position).performLongClick());
        settle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle();
    }

    @Test
    public void myCollectionsArePagedOpenAndALongPressRemovesOne() {
        login("zhangsan", "guitar123");
        for (int i = 1; i <= 8; i++) createCollection("练习曲集 " + i);
        MyCollectionActivity screen = open(MyCollectionActivity.class, list(MyCollectionActivity.class, ""));
        RecyclerView rv = collectionList(screen);
        // 10 rows is the first page. Laying out reaches the end and loads page 2, which brings the
        // count to 12: the account's 4 existing collections plus the 8 just created.
        assertEquals(10, rv.getAdapter().getItemCount());
        laidOut(rv);
        assertEquals(12, rv.getAdapter().getItemCount());

        assertEquals("练习曲集 8", text(row(rv, 0), R.id.tv_title));
        row(rv, 0).performClick();
        String newest = myCollectionIds().get(0);
        // The server gives ctid as a string, but the detail screen receives it as an int extra,
        // hence parseInt.
        assertEquals(Integer.parseInt(newest),
                started(screen, CollectionDetailActivity.class).getIntExtra("mCollectionID", 0));

        removeByLongPress(rv, 0);
        assertEquals("删除成功", toast());
        // After removal, the server no longer lists the newest collection. Laying out again shows
        // 11 rows, with the next newest, number 7, on top.
        assertFalse(myCollectionIds().contains(newest));
        laidOut(rv);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("练习曲集 7", text(row(rv, 0), R.id.tv_title));
    }

    @Test
    public void aRefusedRemovalSaysSo() {
        login("zhangsan", "guitar123");
        MyCollectionActivity screen = open(MyCollectionActivity.class, list(MyCollectionActivity.class, ""));
        RecyclerView rv = collectionList(screen);
        // Removed meanwhile elsewhere: the list still shows it.
        Map<String, String> map = Net.getCommonMap();
        // Deletes the top collection directly on the server, so the row on screen is stale and the
        // removal through the UI gets the refusal toast.
        map.put("ctid", myCollectionIds().get(0));
        map.put("formhash", SpUtils.getFormhash());
        HttpMethods.getInstance().collectionDelete(map, new Result<SupportResponse>());
        settle();

        removeByLongPress(rv, 0);
        assertEquals("删除失败", toast());
    }

    @Test
    public void theRemoveDialogOutlivesARotation() {
        login("zhangsan", "guitar123");
        // Builds the controller directly instead of using open(), so that recreate() is available.
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class,
                list(MyCollectionActivity.class, "")).setup();
        settle();
        String first = myCollectionIds().get(0);
        assertTrue(row(collectionList(controller.get()), 0).performLongClick());
        // The long press happens before the rebuild. The dialog clicked afterwards must still
        // remove the first collection from the server.
        controller.recreate();
        settle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle();
        assertFalse(myCollectionIds().contains(first));
    }

    @Test
    public void myTabsThreadsAndVideosOpenTheirPages() {
        login("zhangsan", "guitar123");
        MyTabActivity tabs = open(MyTabActivity.class, list(MyTabActivity.class, ""));
        RecyclerView rv = tabs.findViewById(R.id.rcy_content);
        // Expected counts are the account's existing tabs (7), threads (6) and videos (3). For
        // each list the test only checks that the started screen gets a numeric id.
        assertEquals(7, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        assertTrue(started(tabs, ScoreDetailActivity.class).getStringExtra("tid").matches("\\d+"));

        MyThreadActivity threads = open(MyThreadActivity.class, list(MyThreadActivity.class, ""));
        rv = threads.findViewById(R.id.rcy_content);
        assertEquals(6, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        assertTrue(started(threads, ThreadDetailActivity.class).getStringExtra("threadId").matches("\\d+"));

        MyVideoActivity videos = open(MyVideoActivity.class, list(MyVideoActivity.class, ""));
        rv = videos.findViewById(R.id.rcy_content);
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        assertTrue(started(videos, VideoContentActivity.class).getStringExtra("id").matches("\\d+"));
    }

    @Test
    public void myThreadsArePagedAndRefreshed() throws Exception {
        login("zhangsan", "guitar123");
        for (int i = 1; i <= 5; i++) publishThread("我的练琴日记 " + i);
        MyThreadActivity threads = open(MyThreadActivity.class, list(MyThreadActivity.class, ""));
        RecyclerView rv = threads.findViewById(R.id.rcy_content);
        // The first page holds 10 of the 11 threads (6 existing plus 5 published). Laying out
        // loads the eleventh.
        assertEquals(10, rv.getAdapter().getItemCount());
        laidOut(rv);
        assertEquals(11, rv.getAdapter().getItemCount());

        publishThread("我的练琴日记 6");
        // The pull reloads from the first page. Laying out again brings the count to 12, with the
        // thread published just before on top.
        pull((SwipeRefreshLayout) threads.findViewById(R.id.srl_content));
        laidOut(rv);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("我的练琴日记 6", text(row(rv, 0), R.id.threadTitleView));
    }

    @Test
    public void myListsScrollWhileAPullReloadsThem() {
        login("zhangsan", "guitar123");
        List<BaseActivity> screens = Arrays.asList(open(MyTabActivity.class, list(MyTabActivity.class, "")),
                open(MyThreadActivity.class, list(MyThreadActivity.class, "")),
                open(MyVideoActivity.class, list(MyVideoActivity.class, "")));
        for (BaseActivity screen : screens) {
            RecyclerView rv = screen.findViewById(R.id.rcy_content);
            int count = rv.getAdapter().getItemCount();
            // Only 100 px tall, so few rows are bound and scrollBy really scrolls toward the end.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 100);
            // The finger scrolls before the reload has answered.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                    screen.findViewById(R.id.srl_content), "mListener").onRefresh();
            // Scrolling to the end while the reload is still pending would also ask for the next
            // page. After both answer, the count must equal the count before: no rows appended and
            // none dropped.
            rv.scrollBy(0, 3000);
            settle();
            assertEquals(count, rv.getAdapter().getItemCount());
        }
    }
}
