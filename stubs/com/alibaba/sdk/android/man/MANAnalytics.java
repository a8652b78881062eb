// Stand-in for the Alibaba mobile analytics (MAN) SDK's analytics object. Plain: it keeps the
// current user account in memory and logs what it is told; it sends nothing anywhere.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MANAnalytics {
    private static final String TAG = "MANAnalytics";

    private String userNick;
    private String userId;

    public void init(Application application, Context context) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    public void updateUserAccount(String nick, String userId) {
        this.userNick = nick;
        this.userId = userId;
        Log.i(TAG, "updateUserAccount nick=" + nick + " userId=" + userId);
    }

    public void userRegister(String nick) {
        Log.i(TAG, "userRegister nick=" + nick);
    }
}
