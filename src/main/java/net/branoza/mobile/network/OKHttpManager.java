/*
 * Holds only a generic per-request callback type for request code to subclass. onBefore and
 * onAfter default to doing nothing, while onError and onResponse must be supplied.
 */
package net.branoza.mobile.network;

import okhttp3.Request;

public class OKHttpManager {

    /**
     * Callback of one request: onBefore, then onResponse or onError, then onAfter.
     */
    public static abstract class ResultCallback<T> {
        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
