// Stands in for com.google.android.youtube.player.YouTubePlayer (the YouTube Android Player API is a jar Google hands out, not served by any registry): the calls the app's player view makes.
package com.google.android.youtube.player;

/**
 * Declares only the calls listed here, while the real YouTubePlayer also has methods such as
 * loadVideo, seekToMillis and getCurrentTimeMillis.
 */
public interface YouTubePlayer {
    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreenControlFlags(int flags);

    void setManageAudioFocus(boolean manage);

    void cueVideo(String videoId);

    void play();

    void pause();

    void setFullscreen(boolean fullscreen);

    void release();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    enum ErrorReason { EMBEDDING_DISABLED, BLOCKED_FOR_APP, NOT_PLAYABLE, NETWORK_ERROR, UNAUTHORIZED_OVERLAY, PLAYER_VIEW_TOO_SMALL, PLAYER_VIEW_NOT_VISIBLE, EMPTY_PLAYLIST, AUTOPLAY_DISABLED, USER_DECLINED_RESTRICTED_CONTENT, USER_DECLINED_HIGH_BANDWIDTH, UNEXPECTED_SERVICE_DISCONNECTION, INTERNAL_ERROR, UNKNOWN }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean buffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
