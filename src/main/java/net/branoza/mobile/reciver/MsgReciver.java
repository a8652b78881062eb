/*
 * Receives callbacks from the push SDK. Arriving notifications and pass-through messages are only
 * logged. A tapped notification hands its extra string to NotificationUtils to open a screen, and
 * a dismissed one queues a mark-read request in JtsBackService keyed by the message id.
 */
package net.branoza.mobile.reciver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.branoza.mobile.service.JtsBackService;

/**
 * 阿里云推送消息接收
 */

public class MsgReciver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null extras map is logged as empty instead of being iterated.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Logger.e("@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Logger.e("@收到通知 && 自定义消息为空");
        }
        Logger.e("收到一条推送通知 ： " + title);
    }

    /**
     * 处理透传给用户的消息
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception from reading the title, including a null message, is logged here and does
        // not leave the receiver.
        try {
            Logger.d("收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 点击通知响应
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.d("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        // Extras arrive here as one JSON string, not a map; blank strings open nothing.
        NotificationUtils.start(context, extraMap);
    }

    /**
     * 通知被移除时将该消息标记为已读
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Logger.e("onNotificationRemoved ： " + messageId);
        JtsBackService.messageMarkedRead(context, messageId);
    }

}
