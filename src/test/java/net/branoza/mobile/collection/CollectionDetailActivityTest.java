/*
 * Exercises the collection detail screen against ApiServer: header and icon colour, the thread
 * list paging and opening threads or scores, the comment tab, and removal of a thread by its owner
 * through a long-press dialog. open and page build the screen from the same intent extra
 * CollectionDetailActivity.start uses and call drawn() so the list's automatic second page has
 * arrived before any assertion. The removal tests cover success, a refusal, a lost network and a
 * rotation with the dialog open; the row helpers come from CollectionListActivityTest.
 */
package net.branoza.mobile.collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static net.branoza.mobile.collection.CollectionListActivityTest.bound;
import static net.branoza.mobile.collection.CollectionListActivityTest.drawn;
import static net.branoza.mobile.collection.CollectionListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionDetailActivityTest extends AppTestBase {

    /** Opens a collection's page as CollectionDetailActivity.start does, and lets it draw. */
    static CollectionDetailActivity open(int ctid) {
        return page(ctid).get();
    }

    /**
     * Returns the controller rather than the activity so tests can deliver a new intent or
     * recreate the page.
     */
    static ActivityController<CollectionDetailActivity> page(int ctid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra("mCollectionID", ctid);
        ActivityController<CollectionDetailActivity> page = Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup();
        drawn();
        return page;
    }

    static String shown(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsHeaderThreadsByPageAndComments() {
        CollectionDetailActivity page = open(701);
        assertEquals("新手必练吉他谱", shown(page, R.id.toolbar_title));
        assertEquals("创建人:zhangsan", shown(page, R.id.collection_username));
        assertEquals("标签:吉他 民谣", shown(page, R.id.collection_keyword));

        // Newest first; the list asks for page 2 as soon as it is laid out.
        RecyclerView threads = (RecyclerView) page.findViewById(R.id.rcy_content);
        // 14 rows: page 1 and page 2, the second fetched because the list was laid out.
        assertEquals(14, threads.getAdapter().getItemCount());
        assertEquals("帖", text(threads, 0, R.id.iconImageView_gtp));
        assertEquals("zhangsan", text(threads, 13, R.id.authView_gtp));
        // each row keeps its own badge colour
        View plain = bound(threads, 0).findViewById(R.id.iconImageView_gtp);
        View typed = bound(threads, 5).findViewById(R.id.iconImageView_gtp);
        // A plain thread's badge stays grey while the typed one at row 5 gets another colour, so
        // setting one row's colour must not change another's.
        assertEquals(0xff555555, ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
        assertNotEquals(0xff555555, ((GradientDrawable) typed.getBackground()).getColor().getDefaultColor());

        // A plain thread opens ThreadDetailActivity with its threadId; row 5, a score, opens
        // ScoreDetailActivity with its tid.
        bound(threads, 0).performClick();
        Intent thread = shadowOf(page).getNextStartedActivity();
        assertEquals(ThreadDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("2005", thread.getStringExtra("threadId"));
        bound(threads, 5).performClick();
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("1009", tab.getStringExtra("tid"));

        TabLayout tabs = (TabLayout) page.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("评论", tabs.getTabAt(1).getText().toString());
        RecyclerView comments = (RecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("收藏了", text(comments, 0, R.id.tv_title));
        assertEquals("整理得很好", text(comments, 1, R.id.tv_title));
    }

    @Test
    public void headerShowsTheIconAndTakesTheBarColourFromIt() {
        CollectionDetailActivity page = open(713);
        View appBar = page.findViewById(R.id.basedetail_abl_appbar);
        int primary = page.getResources().getColor(R.color.colorPrimary);
        // Glide and Palette work on their own threads.
        for (int i = 0; i < 200 && ((ColorDrawable) appBar.getBackground()).getColor() == primary; i++) {
            settle();
        }
        assertTrue(page.findViewById(R.id.collection_icon).getBackground() instanceof BitmapDrawable);
        // The icon is a dark grey-green; its dark muted swatch tints the bar.
        assertEquals(0xff405048, ((ColorDrawable) appBar.getBackground()).getColor());
        page.findViewById(R.id.collection_icon).performClick();
        // Tapping the icon only shows a not-yet-open notice.
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerRemovesAThreadByLongPressAndTheListReloadsWithoutIt() {
        // zhangsan owns collection 701, so the long press offers removal.
        RecyclerView threads = threadsOf701As("zhangsan", "guitar123");
        String first = text(threads, 0, R.id.nameView_gtp);

        AlertDialog dialog = longPress(threads, 0);
        // The dialog's custom title is the pressed thread's name, which shows the right row was
        // chosen.
        assertEquals(first, ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        // Item 0 of the dialog's list is taken as the removal.
        shadowOf(dialog).clickOnItem(0);
        drawn();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The emptied list pages on at once while page 1 comes again: 13 threads in all.
        assertEquals(13, threads.getAdapter().getItemCount());
        assertNotEquals(first, text(threads, 0, R.id.nameView_gtp));
        // Scrolls past the end so any further page would be requested; the count staying at 13
        // shows no row came twice.
        threads.scrollBy(0, 10000);
        drawn();
        assertEquals(13, threads.getAdapter().getItemCount());
        // The removed thread must not appear at any position, including those filled by the second
        // page.
        for (int i = 0; i < 13; i++) {
            assertNotEquals(first, text(threads, i, R.id.nameView_gtp));
        }
    }

    @Test
    public void aNoticeForTheOpenCollectionShowsItsThreadsOnce() {
        ActivityController<CollectionDetailActivity> page = page(701);
        RecyclerView threads = (RecyclerView) page.get().findViewById(R.id.rcy_content);
        assertEquals(14, threads.getAdapter().getItemCount());
        // the page is singleTop: the notice's intent reloads page 1 here, and paging starts again at 2
        page.newIntent(page.get().getIntent());
        drawn();
        threads.scrollBy(0, 10000);
        drawn();
        // Still 14 after scrolling: the reload replaced the old rows and no page was added twice.
        assertEquals(14, threads.getAdapter().getItemCount());
    }

    @Test
    public void theRemoveDialogSurvivesARotation() {
        login("zhangsan", "guitar123");
        ActivityController<CollectionDetailActivity> page = page(701);
        RecyclerView threads = (RecyclerView) page.get().findViewById(R.id.rcy_content);
        String first = text(threads, 0, R.id.nameView_gtp);
        longPress(threads, 0);
        // Recreating destroys the activity with its dialog; the new page must show the dialog
        // again for the same thread.
        page.recreate();
        drawn();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first, ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
    }

    @Test
    public void removalWithoutNetworkEmptiesTheListAndSaysTheReloadFailed() {
        RecyclerView threads = threadsOf701As("zhangsan", "guitar123");
        // The server is stopped after the list loaded, so both the removal and the reload after it
        // fail.
        server.stop();
        shadowOf(longPress(threads, 0)).clickOnItem(0);
        drawn();
        threads.scrollBy(0, 10000);
        drawn();
        // No rows are laid out: the list is emptied even though the reload fails, and a toast
        // reports it.
        assertEquals(0, threads.getChildCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removalTheServerRefusesLeavesTheList() {
        // lisi is logged in but does not own 701, so the server refuses the removal.
        RecyclerView threads = threadsOf701As("lisi", "guitar456");
        String first = text(threads, 0, R.id.nameView_gtp);

        shadowOf(longPress(threads, 0)).clickOnItem(0);
        drawn();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // The refused removal leaves all 14 rows in place.
        assertEquals(14, threads.getAdapter().getItemCount());
        // The server still holds it: a fresh page shows it first.
        assertEquals(first, text((RecyclerView) open(701).findViewById(R.id.rcy_content), 0, R.id.nameView_gtp));
    }

    /** Logs in and opens zhangsan's collection 701; its threads list. */
    static RecyclerView threadsOf701As(String user, String password) {
        login(user, password);
        return (RecyclerView) open(701).findViewById(R.id.rcy_content);
    }

    /**
     * Fails unless the row handles the long click; settle() then lets the dialog appear before it
     * is fetched as the latest one.
     */
    static AlertDialog longPress(RecyclerView threads, int position) {
        assertTrue(bound(threads, position).performLongClick());
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
