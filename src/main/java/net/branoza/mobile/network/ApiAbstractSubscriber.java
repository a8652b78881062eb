/*
 * Base subscriber that gives every request the same failure handling and leaves onNext and
 * onCompleted to the caller.
 */
package net.branoza.mobile.network;

import com.orhanobut.logger.Logger;

import net.branoza.mobile.app.JtsApplication;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * Subscriber for HttpMethods calls. onError logs and toasts: the server's message for an
 * ApiException, otherwise a network error text. Subclasses that override it call super.
 */
public abstract class ApiAbstractSubscriber<T> extends Subscriber<T> {

    public ApiAbstractSubscriber() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e, "request failed");
        // Any other Throwable, such as a timeout or a parse failure, shows the fixed network text.
        String msg = e instanceof ApiException ? e.getMessage() : "网络连接失败，请稍后再试";
        Utils.toast(JtsApplication.getInstance(), msg);
    }
}
