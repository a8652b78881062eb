// Stand-in for the AliVc player SDK's AliVcMediaPlayer, a device stand-in (a decoder and
// renderer). Plain: it reads no stream and decodes and draws nothing. It records what it is told
// (the url, playing or paused, the position given to seekTo, volume, decoder, surface, scaling
// mode) and answers from that: getCurrentPosition is the last position sought to (0 at first).
// Since no stream is read, its length is unknown: once prepared it reports a nominal duration
// (NOMINAL_DURATION), so that a prepared player can be paused, resumed and sought; before that,
// and after stop, it reports 0. prepareAndPlay marks it playing and calls the prepared listener,
// seekTo the seek-complete listener, both posted to the main looper; destroy drops callbacks not
// yet run.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer {
    private static final String TAG = "AliVcMediaPlayer";
    private static final int NOMINAL_DURATION = 3 * 60 * 1000;

    private static String businessId;
    private static AccessKeyCallback accessKeyCallback;

    public static void init(Context context, String businessId, AccessKeyCallback callback) {
        AliVcMediaPlayer.businessId = businessId;
        AliVcMediaPlayer.accessKeyCallback = callback;
        Log.i(TAG, "init " + businessId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SurfaceView surfaceView;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private int decoder;
    private boolean nativeLog;
    private String url;
    private boolean playing;
    private boolean prepared;
    private int position;
    private int volume;
    private Surface surface;
    private MediaPlayer.VideoScalingMode scalingMode;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setDefaultDecoder(int decoder) {
        this.decoder = decoder;
    }

    public void enableNativeLog() {
        nativeLog = true;
    }

    public void prepareAndPlay(String url) {
        Log.d(TAG, "prepareAndPlay " + url);
        this.url = url;
        playing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                preparedListener.onPrepared();
            }
        });
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        playing = false;
        surface = null;
    }

    public void seekTo(int ms) {
        position = ms;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                seekCompleteListener.onSeekCompleted();
            }
        });
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return prepared ? NOMINAL_DURATION : 0;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceChanged() {
        Log.d(TAG, "surface changed");
    }

    public void releaseVideoSurface() {
        surface = null;
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        scalingMode = mode;
    }
}
