/*
 * Runs push-account and message housekeeping on the IntentService worker thread. Each static
 * helper starts the service with one action string, and onHandleIntent dispatches on that action.
 * Mark-read sends the message id through HttpMethods with the common parameters. The other actions
 * register the device with the push SDK and bind or unbind the stored uid, or unbind the account.
 * Every push call shares one callback that only logs failures.
 */
package net.branoza.mobile.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.domain.MarkedMessageData;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;

import rx.Subscriber;

/**
 * IntentService handles queued intents one at a time in arrival order.
 */
public class JtsBackService extends IntentService {

    private static final String _ACTION_MSG_MARKED_READ = "_action.message.marked.read";
    private static final String _ACTION_UPLOAD_DEVICE_ID = "_action.upload.device.id";
    private static final String _ACTION_LOGOUT_PUSH = "_action_logout_push";

    /**
     * Extra key for the message id, read back only for the mark-read action.
     */
    private static String _MSG_ID = "_msg_id";

    public JtsBackService() {
        super("JtsBackService");
    }

    public static void messageMarkedRead(Context context, String msgId) {
        Intent intent = new Intent(context, JtsBackService.class);
        intent.setAction(_ACTION_MSG_MARKED_READ);
        intent.putExtra(_MSG_ID, msgId);
        // startService only queues the intent; the request runs later on the worker thread.
        context.startService(intent);
    }

    public static void uploadDeviceId(Context context) {
        Intent intent = new Intent(context, JtsBackService.class);
        intent.setAction(_ACTION_UPLOAD_DEVICE_ID);
        context.startService(intent);
    }

    public static void logoutPush(Context context) {
        Intent intent = new Intent(context, JtsBackService.class);
        intent.setAction(_ACTION_LOGOUT_PUSH);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // With the constant first, a null action matches nothing, and unknown actions are
            // ignored.
            if (_ACTION_MSG_MARKED_READ.equals(action)) {
                final String msgId = intent.getStringExtra(_MSG_ID);
                markedMsgRead(msgId);
            } else if (_ACTION_UPLOAD_DEVICE_ID.equals(action)) {
                uploadDeviceId();
            } else if (_ACTION_LOGOUT_PUSH.equals(action)) {
                logoutPush();
            }
        }
    }

    private void logoutPush() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(mCommonCallback);
    }

    private void uploadDeviceId() {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // If the device id is still blank after register, neither bind nor unbind runs; otherwise
        // a stored uid is bound and no uid unbinds the account.
        cloudPushService.register(getApplicationContext(), mCommonCallback);
        final String deviceId = cloudPushService.getDeviceId();
        if (!StringUtil.isBlank(deviceId)) {
            if (StringUtil.isBlank(SpUtils.getUid())) {
                cloudPushService.unbindAccount(mCommonCallback);
            } else {
                cloudPushService.bindAccount(SpUtils.getUid(), mCommonCallback);
            }
        }
    }

    private void markedMsgRead(String msgId) {
        // A blank id sends nothing; the common map gains one entry, "id".
        if (!StringUtil.isBlank(msgId)) {
            Map<String, String> map = Net.getCommonMap();
            map.put("id", msgId);
            // The result and any error are not used; only sending the request matters here.
            Subscriber<MarkedMessageData> subscriber = new Subscriber<MarkedMessageData>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(MarkedMessageData markedMessageData) {


                }
            };
            HttpMethods.getInstance().messageRead(map, subscriber);
        }
    }

    /**
     * Shared by register, bind and unbind; success is ignored, and failures log the SDK's code and
     * message.
     */
    private CommonCallback mCommonCallback = new CommonCallback() {
        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            Logger.e("[alisdk] failed errorCode " + errorCode + " errorMessage " + errorMessage);
        }
    };


}
