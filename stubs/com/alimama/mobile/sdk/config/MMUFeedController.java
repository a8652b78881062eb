// Stand-in for the Alimama MMU ad SDK's feed controller (what MMUFeedProperties.getController()
// returns): draws a delivered feed ad. This stand-in delivers none, so the view it gives is an
// empty one.
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alimama.config.MMUAdInfo;

public class MMUFeedController {
    MMUFeedController() {
    }

    public View getFeedView(Activity activity, MMUAdInfo adInfo, FrameLayout.LayoutParams params) {
        View view = new View(activity);
        view.setLayoutParams(params);
        return view;
    }
}
