// Stand-in for the Alimama MMU ad SDK's BannerProperties: a banner ad request for a container.
// Plain: no ad is served; after attach the listener hears onFailedReceiveAd() on the main looper
// and the container is left as it is.
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import com.alimama.listener.MMUListener;

public class BannerProperties extends MmuProperties {
    private final ViewGroup container;
    private boolean stretch;
    private boolean manualRefresh;
    private MMUListener listener;
    private BannerController<ViewGroup> controller;

    public BannerProperties(Activity activity, String slotId, ViewGroup container) {
        super(activity, slotId);
        this.container = container;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public void setMMUListener(MMUListener listener) {
        this.listener = listener;
    }

    /** Null until attached. */
    public BannerController<?> getController() {
        return controller;
    }

    @Override
    public void start() {
        controller = new BannerController<>(container);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedReceiveAd();
            }
        });
    }
}
