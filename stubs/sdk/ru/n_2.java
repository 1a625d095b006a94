// Stands in for the Triton Digital player SDK's TritonPlayer (minified as ru.n_2; the SDK is not served).
package ru;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import java.io.IOException;

/**
 * com.tritondigital.player.TritonPlayer: plays the stream its settings name ("stream_url") through the platform
 * MediaPlayer. A station named only by its Triton mount needs Triton's provisioning servers, which are not
 * reachable here: such a player goes to the error state.
 */
public class n_2 extends c_2 {
    public static final String SETTINGS_STREAM_URL = "stream_url";
    public static final String SETTINGS_STATION_MOUNT = "station_mount";

    private final Context context;
    private final Bundle settings;
    private MediaPlayer mediaPlayer;

    public n_2(Context context, Bundle settings) {
        this.context = context.getApplicationContext();
        this.settings = settings == null ? new Bundle() : settings;
    }

    public Bundle getSettings() {
        return settings;
    }

    @Override
    public void B() {
        if (mediaPlayer != null && p() == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        if (p() == STATE_CONNECTING || p() == STATE_PLAYING) return;
        String url = settings.getString(SETTINGS_STREAM_URL);
        if (url == null) {
            setState(STATE_ERROR);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        player.setOnInfoListener((mp, what, extra) -> {
            if (infoListener != null) infoListener.H(this, what, extra);
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        setState(STATE_CONNECTING);
        try {
            player.setDataSource(context, android.net.Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    @Override
    public void A() {
        if (mediaPlayer != null && p() == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void I() {
        releasePlayer();
        setState(STATE_STOPPED);
    }

    @Override
    public void C() {
        releasePlayer();
        setState(STATE_RELEASED);
    }

    @Override
    public void D(int position) {
        if (mediaPlayer != null && p() != STATE_CONNECTING) mediaPlayer.seekTo(position);
    }

    @Override
    public long l() {
        return mediaPlayer != null && p() != STATE_CONNECTING ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public long n() {
        return mediaPlayer != null && p() != STATE_CONNECTING ? mediaPlayer.getCurrentPosition() : -1;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
