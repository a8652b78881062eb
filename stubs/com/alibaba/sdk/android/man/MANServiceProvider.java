// Stand-in for the Alibaba mobile analytics (MAN) SDK's MANServiceProvider: hands out the one
// shared analytics service.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
