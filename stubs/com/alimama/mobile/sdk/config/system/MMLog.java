// Stand-in for the Alimama MMU ad SDK's MMLog: its log helper, written to android.util.Log.
package com.alimama.mobile.sdk.config.system;

import android.util.Log;

public class MMLog {
    public static void i(String message) {
        Log.i("MMLog", message);
    }
}
