// Stand-in for the Alibaba cloud push SDK's CloudPushService. No push server is reached: register
// gives this device an id made here (a random UUID kept in the app's SharedPreferences, so it stays
// the same across calls and runs), bindAccount/unbindAccount keep the bound account in this
// object. Every call answers onSuccess, posted to the main looper.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "cloud_push";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String deviceId;
    private String account;

    public void register(Context context, CommonCallback callback) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = id;
        answer(callback, id);
    }

    /** Blank until register has run. */
    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        answer(callback, account);
    }

    public void unbindAccount(CommonCallback callback) {
        String unbound = account == null ? "" : account;
        account = null;
        answer(callback, unbound);
    }

    private void answer(final CommonCallback callback, final String response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
