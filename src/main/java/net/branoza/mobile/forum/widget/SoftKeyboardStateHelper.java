/*
 * Registers itself as a global-layout listener in the constructor, so every layout pass runs
 * onGlobalLayout. That method compares the root view's height with the visible window frame and
 * flips isSoftKeyboardOpened, telling all listeners on each flip.
 */
package net.branoza.mobile.forum.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches the window's visible height from a view of the activity and reports the soft keyboard
 * opening and closing. The reports are edge-triggered: "closed" comes only after an "opened", so
 * a listener may keep state from the one until the other.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * A visible height this much (in dp) below the window's full height counts as an open
     * keyboard. The status and navigation bars alone stay under it.
     */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Starts false, so the keyboard is taken as closed when the helper is made.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: a root of 2000 px with a visible frame of 1100 px gives a difference of 900 px.
        int heightDiff = activityRootView.getRootView().getHeight() - r.height();
        // The dp threshold becomes pixels, e.g. 300 px at density 3.
        int minHeight = (int) (KEYBOARD_MIN_HEIGHT_DP
                * activityRootView.getResources().getDisplayMetrics().density);
        // With a 300 px threshold, a 900 px difference opens and reports 900; a difference of
        // exactly 300 neither opens nor closes.
        if (!isSoftKeyboardOpened && heightDiff > minHeight) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < minHeight) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * A listener added while the keyboard is open hears no opened report, only the next closed
     * one.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
