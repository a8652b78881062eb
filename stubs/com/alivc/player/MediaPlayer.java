// Stand-in for the AliVc player SDK's MediaPlayer: the player's listener types and video scaling
// modes.
package com.alivc.player;

public interface MediaPlayer {
    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
}
