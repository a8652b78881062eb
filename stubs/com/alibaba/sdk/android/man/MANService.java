// Stand-in for the Alibaba mobile analytics (MAN) SDK's MANService: gives access to the analytics
// object.
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
