/*
 * Contract for one download: onStart once, onProgress any number of times, then onFinish or
 * onError. onError can come without onStart (a bad HTTP answer) or after it (a write error).
 */
package net.branoza.mobile.download;

/**
 * Callbacks of one download. All of them run on the main thread, so they may touch views.
 */
public interface DownloadListener {
    /**
     * @param size the length of the file in bytes, or -1 when the server does not send it
     */
    void onStart(long size);

    /**
     * @param downloadSize the bytes written so far
     */
    void onProgress(long downloadSize);

    /**
     * @param filePath the absolute path of the finished file
     */
    void onFinish(String filePath);

    /**
     * msg is a readable text with a fixed prefix and the HTTP code or exception message.
     */
    void onError(String msg);
}
