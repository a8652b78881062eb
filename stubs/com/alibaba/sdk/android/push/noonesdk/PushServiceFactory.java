// Stand-in for the Alibaba cloud push SDK's PushServiceFactory: set up once with the app's
// context, then hands out the one shared CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    /**
     * The context is ignored here, while the Alibaba SDK uses it to set up its push channel.
     */
    public static void init(Context context) {
        getCloudPushService();
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService();
        }
        return service;
    }
}
