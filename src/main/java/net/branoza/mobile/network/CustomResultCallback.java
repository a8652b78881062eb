package net.branoza.mobile.network;

import okhttp3.Request;

/**
 * onResponse is empty, so a subclass must override it to use the parsed result.
 */
public class CustomResultCallback<T> extends OKHttpManager.ResultCallback<T> {

    @Override
    public void onError(Request request, Exception e) {
        super.onBefore(request);
    }

    @Override
    public void onResponse(T response) {

    }

    @Override
    public void onAfter() {
        super.onAfter();
    }
}
