/*
 * Runs MainActivity and checks the feed of its HomeFragment. openHome sets the activity up and
 * settles, feed takes the RecyclerView from the fragment tagged HomeFragment, and row lays that
 * list out tall before returning a bound row. The banner is a ViewPager that starts at 1000 times
 * its banner count, and currentPage reads it by the child at the scroll offset. Grid cells are
 * tapped by their label through tap. Tests change what the fake server serves between pulls by
 * reaching into its store with ReflectionHelpers, and clear CacheManager's singleton to stand for
 * a new process.
 */
package net.branoza.mobile.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.collection.activity.CollectionListActivity;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.download.CacheManager;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.forum.domain.ThreadPublishBean;
import net.branoza.mobile.history.HistoryActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static net.branoza.mobile.home.Screens.assertOpened;
import static net.branoza.mobile.home.Screens.layout;
import static net.branoza.mobile.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity: the index feed, its cache, refresh and what each item opens. */
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void feedShowsItsRowsAndTheBannerScrollsByItself() {
        MainActivity main = openHome();
        RecyclerView feed = feed(main);
        // Five rows: the banner, the grid, then three content rows.
        assertEquals(5, feed.getAdapter().getItemCount());
        ViewPager banner = row(feed, 0).findViewById(R.id.vp_banner);
        // With 5 banners the pager starts at 5 * 1000 = 5000, and the position modulo the count
        // picks the banner, so 5000 shows banner 0.
        assertEquals(5 * 1000, banner.getCurrentItem());
        ViewPager grid = row(feed, 1).findViewById(R.id.grid_container);
        // The grid has two pages of cells, and labels from both are found.
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(text(grid, "今日推荐"));
        assertNotNull(text(grid, "琴行"));
        assertNotNull(text(row(feed, 2), "夏日来信 吉他谱 GTP六线谱"));
        assertNotNull(text(row(feed, 3), "吉他横按和弦教学"));
        assertNotNull(text(row(feed, 4), "第一块电吉他推荐"));

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Four seconds of main-looper time move the banner on by exactly one page, from 5000 to
        // 5001.
        assertEquals(5 * 1000 + 1, banner.getCurrentItem());
    }

    @Test
    public void bannerOpensTheScreenOfItsType() {
        MainActivity main = openHome();
        ViewPager banner = row(feed(main), 0).findViewById(R.id.vp_banner);
        currentPage(banner).performClick();
        assertOpened(main, ScoreDetailActivity.class, "tid", "1001");
        // Set without smooth scrolling, so currentPage finds the page at once. 5003 and 5004 are
        // banners 3 and 4.
        banner.setCurrentItem(5 * 1000 + 3, false);
        currentPage(banner).performClick();
        assertOpened(main, ModelThreadDetailActivity.class, "_model_id", "1");
        banner.setCurrentItem(5 * 1000 + 4, false);
        currentPage(banner).performClick();
        assertOpened(main, WebViewActivity.class, "url", "https://www.example.com/guitar-festival");
    }

    @Test
    public void gridAndCellsOpenTheScreenOfTheirType() {
        MainActivity main = openHome();
        RecyclerView feed = feed(main);
        View grid = row(feed, 1);
        tap(grid, "今日推荐");
        assertOpened(main, ScoreDetailActivity.class, "tid", "1001");
        tap(grid, "吉他交流");
        assertOpened(main, ModelThreadDetailActivity.class, "_model_id", "1");
        tap(grid, "热门帖子");
        assertOpened(main, ThreadDetailActivity.class, "threadId", "2001");
        tap(grid, "入门视频");
        assertOpened(main, VideoContentActivity.class, "id", "501");
        tap(grid, "最近浏览");
        assertOpened(main, HistoryActivity.class, null, null);
        tap(grid, "琴包");
        assertOpened(main, CollectionListActivity.class, null, null);
        tap(grid, "吉他节");
        assertOpened(main, WebViewActivity.class, "url", "https://www.example.com/guitar-festival");
        tap(grid, "官网");
        // 官网 and 琴行 start plain ACTION_VIEW intents rather than app screens, and viewed returns
        // their URL.
        assertEquals("https://www.example.com/", viewed(main));
        // No taobao app here, so the shop link opens as a web link.
        tap(grid, "琴行");
        assertEquals("http://item.taobao.com/item.htm?id=1", viewed(main));

        tap(row(feed, 2), "夏日来信 吉他谱 GTP六线谱");
        assertOpened(main, ScoreDetailActivity.class, "tid", "1001");
        tap(row(feed, 3), "吉他横按和弦教学");
        assertOpened(main, VideoContentActivity.class, "id", "510");
        tap(row(feed, 4), "第一块电吉他推荐");
        // Row 4 opens the thread screen, and its extra is not checked here.
        assertOpened(main, ThreadDetailActivity.class, null, null);
    }

    @Test
    public void lastFeedIsDrawnFromTheCacheBeforeAnyReply() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The first run fills the cache files and is then torn down completely.
        first.pause().stop().destroy();
        // A new process starts with an empty object cache; only the files under the cache dir stay.
        ReflectionHelpers.setStaticField(CacheManager.class, "mInstance", null);
        // With the server stopped, the five rows can only come from the cached files, and no
        // settle() runs before they are read.
        server.stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feed(main);
        assertEquals(5, feed.getAdapter().getItemCount());
        assertNotNull(text(row(feed, 1), "今日推荐"));
    }

    @Test
    public void pullToRefreshRedrawsTheFeedInPlace() {
        login("zhangsan", "guitar123");
        MainActivity main = openHome();
        RecyclerView feed = feed(main);
        RecyclerView.Adapter adapter = feed.getAdapter();

        // Publishes a thread through HttpMethods, outside the screen, with forum id, subject,
        // message and the saved formhash. published only receives the answer and is never read.
        Map<String, String> thread = Net.getCommonMap();
        thread.put("fid", "1");
        thread.put("subject", "刚买的新琴");
        thread.put("message", "大家看看这把琴怎么样");
        thread.put("formhash", SpUtils.getFormhash());
        Result<ThreadPublishBean> published = new Result<>();
        HttpMethods.getInstance().threadPublish(thread, published);
        settle();

        pull((SwipeRefreshLayout) main.findViewById(R.id.srfl_content));
        // The pull keeps the same adapter object and redraws in place, and the new thread now
        // shows in row 4.
        assertSame(adapter, feed.getAdapter());
        assertNotNull(text(row(feed, 4), "刚买的新琴"));

        // The site drops its first banner: after a pull the banner shows the four left.
        Object store = ReflectionHelpers.getField(server, "store");
        // haibao under the store's settings is the server's banner list. Dropping entry 0 leaves
        // four banners, so the pager restarts at 4000 and its first page is the banner that was
        // index 1, thread 2001.
        ReflectionHelpers.<List<?>>getField(ReflectionHelpers.getField(store, "settings"), "haibao").remove(0);
        pull((SwipeRefreshLayout) main.findViewById(R.id.srfl_content));
        ViewPager banner = row(feed, 0).findViewById(R.id.vp_banner);
        assertEquals(4 * 1000, banner.getCurrentItem());
        currentPage(banner).performClick();
        assertOpened(main, ThreadDetailActivity.class, "threadId", "2001");

        // A pull with no banners hides the banner; the next pull that brings some shows it again.
        List<Object> haibao = ReflectionHelpers.getField(ReflectionHelpers.getField(store, "settings"), "haibao");
        // The banners are copied before the list is cleared, so the same ones can be put back for
        // the next pull.
        List<Object> kept = new ArrayList<>(haibao);
        haibao.clear();
        pull((SwipeRefreshLayout) main.findViewById(R.id.srfl_content));
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.pager_container).getVisibility());
        haibao.addAll(kept);
        pull((SwipeRefreshLayout) main.findViewById(R.id.srfl_content));
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.pager_container).getVisibility());
    }

    static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private static RecyclerView feed(MainActivity main) {
        // The fragment is found by its tag, and the list is then looked up in its view.
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView()
                .findViewById(R.id.home_recyclerview);
    }

    /** The feed row at position, laid out on a screen tall enough to hold all five. */
    private static View row(RecyclerView feed, int position) {
        layout(feed, 6000);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page the banner shows now. */
    private static View currentPage(ViewPager pager) {
        layout(pager, 6000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too, so the page shown is the child
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // No child at the scroll offset means the pager has not settled on a page, and the test
        // fails here.
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    /** Taps the cell whose label is s (the label's parent carries the listener). */
    private static void tap(View root, String s) {
        ((View) text(root, s).getParent()).performClick();
    }

    private static String viewed(Activity from) {
        // Each call takes the next started intent, so it uses up one launch. That intent must be
        // ACTION_VIEW, and its data string is returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }
}
