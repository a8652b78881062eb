// Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK), which is not served here.
// The stand-in holds no resources, so there is nothing to stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void stopSDK(Context context) {
    }
}
