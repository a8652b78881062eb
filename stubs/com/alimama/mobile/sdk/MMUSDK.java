// Stand-in for the Alimama MMU ad SDK's MMUSDK. Plain: it shows no ad. attach() starts the ad
// flow of the properties it is given, which here always ends without an ad (see each properties
// class).
package com.alimama.mobile.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.system.MMLog;

public class MMUSDK {
    private Application application;

    public void init(Application application) {
        this.application = application;
        MMLog.i("MMUSDK init " + application.getPackageName());
    }

    public void attach(MmuProperties properties) {
        properties.start();
    }

    /** No ad screen is ever started, so no activity result is the SDK's to handle. */
    public boolean accountServiceHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return false;
    }
}
