// Stand-in for the Alibaba cloud push SDK's HuaWeiRegister (the Huawei system push channel).
// There is no such channel here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
