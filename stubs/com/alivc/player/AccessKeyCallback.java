// Stand-in for the AliVc player SDK's AccessKeyCallback: supplies the access key the player is
// authorised with.
package com.alivc.player;

public interface AccessKeyCallback {
    AccessKey getAccessToken();
}
