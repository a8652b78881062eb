/*
 * Declares the start callback and the nested status listener that the video player view calls back
 * into.
 */
package net.branoza.mobile.video.view;

/**
 * Callbacks of VideoPlayerView: start is called once the video surface exists, and the status
 * listener hears the STATUS_* values of VideoPlayerView.
 */
public interface PlayerControl {

    void start();

    interface StatusListener {
        void notifyStatus(int status);
    }
}
