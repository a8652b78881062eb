/*
 * Builds a fresh map of fixed version fields, the platform name and the device's ANDROID_ID; the
 * no-argument form uses the application instance as its context.
 */
package net.branoza.mobile.util;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;

import net.branoza.mobile.app.JtsApplication;

public class Net {
    public static HashMap<String, String> getCommonMap() {
        return getCommonMap(JtsApplication.getInstance());
    }

    public static HashMap<String, String> getCommonMap(Context context) {
        HashMap<String, String> commonMap = new HashMap<>();
        commonMap.put("versionName", "1.21");
        commonMap.put("versionCode", "26");
        commonMap.put("deviceType", "android");
        // Read from Settings.Secure on every call, so each returned map is independent of the
        // others.
        commonMap.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return commonMap;
    }
}
