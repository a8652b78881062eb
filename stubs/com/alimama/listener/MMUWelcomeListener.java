// Stand-in for the Alimama MMU ad SDK's MMUWelcomeListener: the splash (welcome) ad's callbacks.
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

public interface MMUWelcomeListener {
    void onWelcomeClickAd();

    void onWelcomeRealClickAd();

    void onWelcomeError(String err);

    void onWelcomeSucceed();

    void onWelcomeClose();

    void onRequestAdSuccess(MMUAdInfo adInfo);
}
