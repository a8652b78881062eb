package net.branoza.mobile.network;

import com.orhanobut.logger.Logger;

import net.branoza.mobile.app.JtsApplication;
import net.branoza.mobile.util.Utils;

import okhttp3.Request;

/**
 * onResponse is empty, so a subclass must override it to use the parsed result. onError logs and
 * toasts a network error text, as ApiAbstractSubscriber does.
 */
public class CustomResultCallback<T> extends OKHttpManager.ResultCallback<T> {

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e, "request failed");
        Utils.toast(JtsApplication.getInstance(), "网络连接失败，请稍后再试");
    }

    @Override
    public void onResponse(T response) {

    }

    @Override
    public void onAfter() {
        super.onAfter();
    }
}
