// Stand-in for the Alimama MMU ad SDK's MmuProperties: what every ad request (welcome, banner,
// feed) shares: the host activity, the ad slot and the channel (ACCT).
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class MmuProperties {
    public enum ACCT {
        VIEW
    }

    protected final Activity activity;
    protected final String slotId;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ACCT acct;

    protected MmuProperties(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setAcct(ACCT acct) {
        this.acct = acct;
    }

    /** Runs the ad flow; called by MMUSDK.attach. */
    public abstract void start();
}
