/*
 * Callback with success and failure hooks, each returning a boolean.
 */
package net.branoza.mobile.me;

public interface InjectDo<T> {
    boolean doSuccess(T object);
    boolean doFail(T object, String errorMsg);
}
