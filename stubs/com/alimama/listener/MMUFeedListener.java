// Stand-in for the Alimama MMU ad SDK's MMUFeedListener: the feed (in-list) ad's callbacks.
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

import java.util.List;

public interface MMUFeedListener {
    void onRequestFeedAdSuccess(String slotId, List<MMUAdInfo> adInfos);

    void onRequestFeedAdFail(String slotId, int errorCode);

    void onClicked(String slotId);
}
