// Stands in for YouTubePlayerSupportFragmentX, the AndroidX form of the YouTube Android Player API's player fragment (not served):
// there is no YouTube service here, so the player it hands out plays nothing; it keeps the cued video and its state and
// tells the app's listeners what the real player would (loading, loaded, playing, paused, full screen).
package com.google.android.youtube.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private Player player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        boolean restored = player != null;
        if (player == null) player = new Player();
        listener.onInitializationSuccess(this, player, restored);
    }

    @Override
    public void onDestroyView() {
        if (player != null) player.release();
        player = null;
        super.onDestroyView();
    }

    private static final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private OnFullscreenListener fullscreenListener;
        private String videoId;
        private boolean playing;
        private boolean fullscreen;

        @Override public void setPlayerStateChangeListener(PlayerStateChangeListener listener) { stateListener = listener; }

        @Override public void setPlaybackEventListener(PlaybackEventListener listener) { playbackListener = listener; }

        @Override public void setOnFullscreenListener(OnFullscreenListener listener) { fullscreenListener = listener; }

        /**
         * Flags passed here are ignored in this stub, whereas the real player uses them to decide
         * how it handles orientation and the system UI in full screen.
         */
        @Override public void setFullscreenControlFlags(int flags) { }

        /**
         * Audio focus is never requested or given up here, whereas the real player manages it
         * unless this is set to false.
         */
        @Override public void setManageAudioFocus(boolean manage) { }

        @Override
        public void cueVideo(String videoId) {
            if (playing) stop();
            this.videoId = videoId;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            if (videoId == null || playing) return;
            playing = true;
            if (playbackListener != null) playbackListener.onPlaying();
            if (stateListener != null) stateListener.onVideoStarted();
        }

        @Override
        public void pause() {
            if (!playing) return;
            playing = false;
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) return;
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
        }

        @Override
        public void release() {
            if (playing) stop();
            videoId = null;
            stateListener = null;
            playbackListener = null;
            fullscreenListener = null;
        }

        private void stop() {
            playing = false;
            if (playbackListener != null) playbackListener.onStopped();
        }
    }
}
