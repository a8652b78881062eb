// Stand-in for the AliVc player SDK's AccessKey: an access key id and its secret.
package com.alivc.player;

public class AccessKey {
    private final String accessId;
    private final String accessKey;

    public AccessKey(String accessId, String accessKey) {
        this.accessId = accessId;
        this.accessKey = accessKey;
    }
}
