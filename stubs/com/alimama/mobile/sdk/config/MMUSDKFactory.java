// Stand-in for the Alimama MMU ad SDK's MMUSDKFactory: hands out the one shared MMUSDK and keeps
// the activities registered as ad hosts (the method name is spelt as the app calls it).
package com.alimama.mobile.sdk.config;

import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.system.MMLog;

import java.util.ArrayList;
import java.util.List;

public class MMUSDKFactory {
    private static final MMUSDK sdk = new MMUSDK();
    private static final List<Class<?>> registeredActivities = new ArrayList<>();

    public static MMUSDK getMMUSDK() {
        return sdk;
    }

    public static void registerAcvitity(Class<?> activityClass) {
        registeredActivities.add(activityClass);
        MMLog.i("registered ad activity " + activityClass.getName());
    }
}
