// Stand-in for the Alimama MMU ad SDK's MMUListener: the banner ad's callbacks.
package com.alimama.listener;

import android.view.ViewGroup;

public interface MMUListener {
    void onRequestAd();

    void onReceiveAd(ViewGroup adView);

    void onInitFinish();

    void onFailedReceiveAd();

    boolean onCloseAd();

    void onClickAd();
}
