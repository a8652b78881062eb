// Stand-in for the Alimama MMU ad SDK's WelcomeProperties: a splash (welcome) ad request. Plain:
// no ad is shown; one second after attach the flow ends by calling the listener's
// onWelcomeClose() on the main looper, so the splash is seen and the app moves on.
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import com.alimama.listener.MMUWelcomeListener;

public class WelcomeProperties extends MmuProperties {
    private static final long SPLASH_MS = 1000;

    private final MMUWelcomeListener listener;
    private int style;
    private int animations;
    private ViewGroup welcomeContainer;

    public WelcomeProperties(Activity activity, String slotId, MMUWelcomeListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setAnimations(int animations) {
        this.animations = animations;
    }

    public void setWelcomeContainer(ViewGroup welcomeContainer) {
        this.welcomeContainer = welcomeContainer;
    }

    @Override
    public void start() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onWelcomeClose();
            }
        }, SPLASH_MS);
    }
}
