/*
 * Drives the collection list from the home grid: opening it, paging with a scroll, reloading with
 * a pull, and opening a collection's detail. It also holds the helpers the collection tests share:
 * drawn() lets lists lay out and fetch, bound() binds any row off screen, text() reads a view in
 * such a row and labelled() finds a view by its label.
 */
package net.branoza.mobile.collection;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;
import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.collection.activity.CollectionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionListActivityTest extends AppTestBase {

    @Test
    public void homeGridOpensTheListWhichPagesRefreshesAndOpensACollection() throws Exception {
        // Built without an intent, as a launcher start would be.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The grid entry is found by its label text, and its parent is clicked.
        labelled(main.findViewById(R.id.grid_container), "琴包").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionListActivity.class.getName(), next.getComponent().getClassName());

        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, next).setup().get();
        settle();
        assertEquals("琴包", ((TextView) list.findViewById(R.id.common_title)).getText().toString());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_content);
        // Most followed first: 经典民谣 (210), 弹唱入门 (150), 新手必练吉他谱 (120), ...
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("经典民谣", text(rv, 0, R.id.collection_name));
        assertEquals("订阅数:210", text(rv, 0, R.id.collection_follownum));
        assertEquals("创建人:zhangsan", text(rv, 2, R.id.collection_username));
        assertEquals("主题数:14", text(rv, 2, R.id.collection_threadnum));

        rv.scrollBy(0, 10000);
        settle();
        // Scrolling to the end asks for page 2, which brings the last 3 of the 13 collections.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("午夜弹唱", text(rv, 12, R.id.collection_name));

        SwipeRefreshLayout srl = (SwipeRefreshLayout) list.findViewById(R.id.srl_content);
        pull(srl);
        // The pull reloads page 1 and replaces the list, so it drops back to 10 rows.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("经典民谣", text(rv, 0, R.id.collection_name));

        bound(rv, 2).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 2 is 新手必练吉他谱, whose id 701 is the one the detail tests open.
        assertEquals(701, detail.getIntExtra("mCollectionID", 0));
    }

    /** Lets the screen draw its frames (lists ask for their next page when laid out) and settle. */
    static void drawn() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** The text of view id in the row at position, bound as the list binds it. */
    static String text(RecyclerView rv, int position, int id) {
        return ((TextView) bound(rv, position).findViewById(id)).getText().toString();
    }

    /** The row at position, bound off screen as the list binds it, with its listeners. */
    static View bound(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The parent of the first text view under v showing label. */
    static View labelled(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = labelled(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
