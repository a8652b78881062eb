/*
 * Lazily made singleton that runs an action by calling its execute directly, so the action alone
 * decides whether process blocks.
 */
package net.branoza.mobile.action;

import android.content.Context;

/**
 * Runs actions on the caller's thread.
 */
public class JTSActionProcesser {
    private static JTSActionProcesser mInstance;

    private JTSActionProcesser() {
    }

    /**
     * The context argument is neither used nor kept.
     */
    public static JTSActionProcesser getInstance(Context context) {
        if (mInstance == null) {
            synchronized (JTSActionProcesser.class) {
                if (mInstance == null) {
                    mInstance = new JTSActionProcesser();
                }
            }
        }
        return mInstance;
    }

    public void process(JTSAction action) {
        action.execute();
    }
}
