// Stand-in for the Alimama MMU ad SDK's MMUFeedProperties: a feed (in-list) ad request. Plain: no
// ad is served; after attach the listener hears onRequestFeedAdFail(slotId, NO_AD) on the main
// looper, never a success.
package com.alimama.mobile.sdk.config;

import android.app.Activity;

import com.alimama.listener.MMUFeedListener;

public class MMUFeedProperties extends MmuProperties {
    /** Error code given with every failed request: there is no ad to serve. */
    private static final int NO_AD = -1;

    private final MMUFeedController controller = new MMUFeedController();
    private MMUFeedListener listener;
    private int adWidth;
    private int adHeight;

    public MMUFeedProperties(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public void setMMUFeedListener(MMUFeedListener listener) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    public MMUFeedController getController() {
        return controller;
    }

    @Override
    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFeedAdFail(slotId, NO_AD);
            }
        });
    }
}
