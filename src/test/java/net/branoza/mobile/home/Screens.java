/*
 * Stateless static helpers for the home-area tests. layout gives a view a fixed 1080-pixel-wide
 * frame so RecyclerViews bind their rows. row scrolls a position into that frame and returns its
 * view, and scrollToEnd uses row on the last position so the list asks for more. assertOpened
 * reads the next activity Robolectric recorded as started. Because row lays the list out itself,
 * callers can fetch a row far down the list without scrolling first.
 */
package net.branoza.mobile.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static net.branoza.mobile.AppTestBase.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area do with a screen: lay it out, find rows and texts, see what opened. */
public final class Screens {
    /**
     * Private so the class is used only through its static methods.
     */
    private Screens() {
    }

    /** Lays the view out on a phone-sized area (1080 x height pixels). */
    public static void layout(View view, int height) {
        // EXACTLY specs force this size regardless of the view's own layout params.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only records the target, and the layout that follows binds the row.
        // Without that layout, findViewHolderForAdapterPosition finds no holder for an off-screen
        // position and the next line throws.
        list.scrollToPosition(position);
        layout(list, 1500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the last row, which asks for the next page, and waits for it. */
    public static void scrollToEnd(RecyclerView list) {
        // The last position is count minus one, e.g. 9 for 10 rows; an empty adapter gives -1, for
        // which no holder exists.
        row(list, list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** The TextView in root showing exactly s, or null. */
    public static TextView text(View root, String s) {
        // Depth-first search: the root itself is tested first, then each child in order, so the
        // first match in that order is returned.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Checks the screen from started next, and one of its extras when key is given. */
    public static Intent assertOpened(Activity from, Class<?> screen, String key, String value) {
        // Robolectric's getNextStartedActivity hands out each started activity once, so each call
        // checks the one started after the previous check. If nothing was started, the intent is
        // null and the check fails at getComponent.
        return assertOpened(shadowOf(from).getNextStartedActivity(), screen, key, value);
    }

    public static Intent assertOpened(Intent next, Class<?> screen, String key, String value) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (key != null) {
            // String.valueOf makes int and string extras compare alike, e.g. an int extra 3 reads
            // as "3", and a missing key reads as "null".
            assertEquals(value, String.valueOf(next.getExtras().get(key)));
        }
        return next;
    }
}
