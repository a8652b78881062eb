/*
 * Turns a RecyclerView into strings the tests can compare: rows forces a layout and collects the
 * attached rows, text flattens one row's visible TextViews depth-first, and texts applies text to
 * every row that rows returns.
 */
package net.branoza.mobile.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a list on screen shows, for the video tests. */
final class Screen {
    private Screen() {
    }

    /** Lays the list out tall enough for every row to be made, and returns its rows. */
    static List<View> rows(RecyclerView list) {
        // Exact specs force the list to 1080 by 20000 px whatever its parent, so rows a phone
        // screen would leave off get attached too; every call lays the list out again.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        // Only attached children are read, so the count is of laid-out rows, not of the adapter's
        // items.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the visible text views in a row, joined by "|". */
    static String text(View row) {
        // A GONE or INVISIBLE view gives "" without visiting its children, so a row showing no
        // text gives an empty string.
        if (row.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (row instanceof TextView) {
            // Every TextView ends the descent, buttons and edit boxes included; a row holding "A"
            // and "03:40" gives "A|03:40|".
            return ((TextView) row).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(text(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of every row of a list. */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row));
        }
        return texts;
    }
}
