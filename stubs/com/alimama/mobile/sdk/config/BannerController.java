// Stand-in for the Alimama MMU ad SDK's BannerController: the handle on a banner slot in its
// container. This stand-in never fills the container.
package com.alimama.mobile.sdk.config;

import android.view.ViewGroup;

public class BannerController<T extends ViewGroup> {
    private final T container;

    BannerController(T container) {
        this.container = container;
    }
}
