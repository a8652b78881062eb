/*
 * Exercises SearchActivity by typing a keyword into its SearchView and dispatching Enter, then
 * inspecting the result fragments it shows or hides by tag. The kind of search comes from the
 * mCurrentPosition extra at start, or from a row of the popup list opened by iv_drag. Each kind
 * has its own result fragment, and the history fragment is visible when no result fragment is.
 * History outlives the activity, so tests that reopen with open() read what earlier searches in
 * the same test saved.
 */
package net.branoza.mobile.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.activity.ArtistDetailActivity;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.home.activity.SearchActivity;
import net.branoza.mobile.home.domain.SearchTabItem;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;
import net.branoza.mobile.widget.seachModel.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static net.branoza.mobile.home.Screens.assertOpened;
import static net.branoza.mobile.home.Screens.layout;
import static net.branoza.mobile.home.Screens.row;
import static net.branoza.mobile.home.Screens.scrollToEnd;
import static net.branoza.mobile.home.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivity as the home tab's search box opens it: its five kinds of results and its history. */
public class SearchActivityTest extends AppTestBase {

    /**
     * The home search box starts SearchActivity with mCurrentPosition 1. That intent is replayed
     * to build the activity, so the test follows the same path as the real tap.
     */
    @Test
    public void searchFromHomeListsTabsPagesOnScrollAndOpensATab() {
        MainActivity main = HomeFragmentTest.openHome();
        main.findViewById(R.id.inputView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("mCurrentPosition", 0));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        enter(search, "吉他");
        Fragment tabs = fragment(search, "SearchGTBResultFragment");
        assertFalse(tabs.isHidden());
        assertTrue(fragment(search, "SearchHistoryFragment").isHidden());
        RecyclerView list = list(tabs);
        // The first listing has 10 rows; scrolling to the end appends another 10, giving 20.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());

        // The expected tid and title are read from the fragment's own data for row 0, so the check
        // holds whatever the first result is.
        SearchTabItem first = (SearchTabItem) ((BaseRefreshFragment) tabs).getCurrentList().get(0);
        row(list, 0).findViewById(R.id.contentView).performClick();
        Intent next = assertOpened(search, ScoreDetailActivity.class, "tid", first.tid);
        assertEquals(first.subject, next.getStringExtra("title"));
    }

    /**
     * Walks through dropdown rows 1 to 4 with a keyword each, checking that the matching result
     * fragment answers and that its first row opens that kind's detail screen. It then returns to
     * kind 2 to check that the keyword was kept.
     */
    @Test
    public void eachKindFromTheDropdownSearchesAndOpensItsScreen() {
        SearchActivity search = open();
        pick(search, 1);
        enter(search, "吉他");
        // The hint follows the picked kind.
        assertEquals("搜索帖子", input(search).getHint().toString());
        tapFirst(search, "SearchThreadResultFragment");
        assertOpened(search, ThreadDetailActivity.class, null, null);

        pick(search, 2);
        enter(search, "林夏");
        tapFirst(search, "SearchArtistResultFragment");
        assertOpened(search, ArtistDetailActivity.class, "fid", "101");

        pick(search, 3);
        enter(search, "吉他");
        tapFirst(search, "SearchVideoResultFragment");
        assertOpened(search, VideoContentActivity.class, null, null);

        pick(search, 4);
        enter(search, "林夏");
        // The song search lists 7 rows for this keyword.
        assertEquals(7, list(fragment(search, "SearchSonsResultFragment")).getAdapter().getItemCount());
        tapFirst(search, "SearchSonsResultFragment");
        assertOpened(search, SongDetailActivity.class, null, null);

        // Going back to a kind puts back the keyword it was searched with.
        pick(search, 2);
        assertEquals("林夏", input(search).getText().toString());
        assertFalse(fragment(search, "SearchArtistResultFragment").isHidden());
    }

    /**
     * mCurrentPosition 4 starts on videos, going by the hint. Picking dropdown row 0 must then
     * switch to tab search and show the tab results.
     */
    @Test
    public void openedOnVideosAPickOfTabsSearchesTabs() {
        // As the video tab opens it.
        SearchActivity search = open(4);
        assertEquals("搜索视频", input(search).getHint().toString());
        pick(search, 0);
        enter(search, "吉他");
        assertFalse(fragment(search, "SearchGTBResultFragment").isHidden());
        assertEquals(10, list(fragment(search, "SearchGTBResultFragment")).getAdapter().getItemCount());
    }

    @Test
    public void blankKeywordIsRefusedWithOneToast() {
        SearchActivity search = open();
        enter(search, "  ");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment(search, "SearchHistoryFragment").isHidden());
        assertTrue(fragment(search, "SearchGTBResultFragment").isHidden());
    }

    /**
     * submit does not settle, so the first search is still unanswered when the second is entered.
     * The list must then hold the second keyword's 10 rows, not the empty answer to the first.
     */
    @Test
    public void aSecondSearchBeforeTheFirstAnswersShowsTheSecond() {
        SearchActivity search = open();
        submit(search, "没有这首曲子");
        enter(search, "吉他");
        assertEquals(10, list(fragment(search, "SearchGTBResultFragment")).getAdapter().getItemCount());
    }

    /**
     * Three searches in two kinds, then a reopen, give the history newest first; each row is the
     * kind label followed by the keyword. Deleting row 1 removes the artist entry, and a second
     * reopen shows the deletion was kept. Tapping an entry refills the input and reruns that
     * search. The fragment-level delete then clears everything, checked once more after a reopen.
     */
    @Test
    public void historyIsShownDeletedOneByOneAndCleared() {
        SearchActivity search = open();
        enter(search, "吉他");
        pick(search, 2);
        enter(search, "林夏");
        pick(search, 0);
        enter(search, "夏日");

        search = open();
        RecyclerView history = list(fragment(search, "SearchHistoryFragment"));
        assertEquals(Arrays.asList("吉他谱:夏日", "艺人:林夏", "吉他谱:吉他"), rows(history));
        row(history, 1).findViewById(R.id.deleteView).performClick();
        assertEquals(Arrays.asList("吉他谱:夏日", "吉他谱:吉他"), rows(history));
        search = open();
        history = list(fragment(search, "SearchHistoryFragment"));
        assertEquals(Arrays.asList("吉他谱:夏日", "吉他谱:吉他"), rows(history));

        // This click goes straight to the view, not through a helper that waits, so settle is
        // called here before reading the input and the results.
        row(history, 1).findViewById(R.id.contentView).performClick();
        settle();
        assertEquals("吉他", input(search).getText().toString());
        assertEquals(10, list(fragment(search, "SearchGTBResultFragment")).getAdapter().getItemCount());

        // The deleteView found on the fragment's own view, as opposed to a row's deleteView,
        // clears the whole history.
        fragment(search, "SearchHistoryFragment").getView().findViewById(R.id.deleteView).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        search = open();
        assertEquals(0, list(fragment(search, "SearchHistoryFragment")).getAdapter().getItemCount());
    }

    private static SearchActivity open() {
        return open(1);
    }

    /**
     * mCurrentPosition is not numbered like the dropdown. Here 1 starts on tabs and 4 on videos,
     * while in the dropdown tabs are row 0 and videos row 3.
     */
    private static SearchActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("mCurrentPosition", position);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
        return search;
    }

    private static TextView input(SearchActivity search) {
        // The EditText inside the custom SearchView holds both the typed text and the hint.
        return ((SearchView) search.findViewById(R.id.searchView)).getEditText();
    }

    /** Types the keyword, presses Enter on the keyboard (press and release) and waits. */
    private static void enter(SearchActivity search, String keyword) {
        submit(search, keyword);
        settle();
    }

    /** Types the keyword and presses Enter, without waiting for the answer. */
    private static void submit(SearchActivity search, String keyword) {
        TextView input = input(search);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Picks the row at index in the kind dropdown (0 吉他谱 … 4 歌曲). */
    private static void pick(SearchActivity search, int index) {
        // Clicking iv_drag opens the kind list in a PopupWindow. Robolectric's shadow application
        // keeps the latest popup, whose content view is that ListView.
        search.findViewById(R.id.iv_drag).performClick();
        ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        // Position and id are both passed as the index, and no row view is given.
        kinds.performItemClick(null, index, index);
        settle();
    }

    private static Fragment fragment(SearchActivity search, String tag) {
        return search.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_content);
        // Laid out 1500 px tall so rows are bound before row() or getItemCount checks read them.
        layout(list, 1500);
        return list;
    }

    private static void tapFirst(SearchActivity search, String tag) {
        row(list(fragment(search, tag)), 0).findViewById(R.id.contentView).performClick();
    }

    /** The history rows as they read: kind label and keyword. */
    private static List<String> rows(RecyclerView history) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            View row = row(history, i);
            // The two texts are joined with no separator, so the colon in expected values such as
            // 吉他谱:夏日 comes from the kind label itself.
            rows.add(textOf(row, R.id.type) + textOf(row, R.id.recordView));
        }
        return rows;
    }
}
