// Stand-in for the Alibaba cloud push SDK's MessageReceiver: turns the push broadcasts into calls
// of the methods a subclass overrides. The broadcasts carry these String extras:
//   com.alibaba.sdk.android.push.RECEIVE (a push arrived):
//     "type"      "notification" or "message"
//     "title"     title of the notification or message
//     "summary"   notification text (notification only)
//     "extraMap"  notification's custom parameters as a JSON object of strings; absent when the
//                 push has none (onNotification then gets null)
//   com.alibaba.push2.action.NOTIFICATION_OPENED (the user tapped a notification):
//     "title", "summary", "extraMap" (the JSON text, passed on as it is)
//   com.alibaba.push2.action.NOTIFICATION_REMOVED (the user dismissed a notification):
//     "messageId"
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    private static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    private static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    private static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            if ("message".equals(intent.getStringExtra("type"))) {
                // Only the title is carried into the message, whereas the Alibaba SDK's
                // CPushMessage also gives the content and message id.
                onMessage(context, new CPushMessage(intent.getStringExtra("title")));
            } else {
                onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                        toMap(intent.getStringExtra("extraMap")));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    intent.getStringExtra("extraMap"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            Log.e("MessageReceiver", "extraMap is not a JSON object: " + json);
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
