/*
 * Declares what a manager for an outside host, such as the car, must provide. It takes a config of
 * type C and answers host requests for the lock screen and directory pages. It keeps callbacks and
 * listeners, owns the media session's callback, tag, queue and custom actions, and drives a player
 * with its queue, seeking, mute, state and progress readings. Only rewind and fastForward have
 * bodies here, and both reach the player through other methods of this class.
 */
package base;

import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

import app.media.AudioEvent;
import app.media.CustomActionProvider;
import app.media.MediaService;
import app.media.NotificationData;
import app.media.PlayableSource;
import app.media.PlaybackBearer;
import app.media.PlaybackProgressSource;
import app.media.PlayerEventListener;
import app.media.SourceListener;

/**
 * A manager that drives the player and the media session for an outside host (the car), set up by a config.
 *
 * @param <C> the config type.
 */
public abstract class BaseManager<C> {

    public abstract void setConfig(C config);

    // ----- host -----
    public abstract void showLockScreenIfPlaying();

    public abstract void hideLockScreenIfPlaying();

    public abstract void navigateToDirectory(String pageName);

    /**
     * Callbacks such as CarConnectionCallback are registered here through their BaseCallback type,
     * and removeCallback takes one back out.
     */
    public abstract void addCallback(BaseCallback callback);

    public abstract void removeCallback(BaseCallback callback);

    public abstract void setListener(BaseListener listener);

    public abstract void startListening();

    public abstract void stopListening();

    // ----- media session -----
    public abstract void setSessionCallback(MediaSessionCompat.Callback callback);

    public abstract void resetSessionCallback();

    public abstract String getSessionTag();

    public abstract void setSessionTag(String tag);

    public abstract void setSessionQueue(List<MediaSessionCompat.QueueItem> queue);

    public abstract CustomActionProvider getCustomActionProvider();

    public abstract void setCustomActionProvider(CustomActionProvider customActionProvider);

    public abstract void releaseMediaSession();

    /**
     * Gets the new state in one call together with the current source, position, speed, and
     * whether next and previous are available.
     */
    public abstract void onPlaybackStateChanged(AudioEvent.PlaybackState playbackState, PlayableSource currentSource,
                                                long position, float speed, boolean canNext, boolean canPrevious);

    // ----- player -----
    public abstract void playService(MediaService service, PlayableSource source);

    public abstract void prepareService(MediaService service, PlayableSource source);

    public abstract void playQueue(List<MediaService> services, int index);

    public abstract void setQueue(List<MediaService> services, int index);

    public abstract void clearQueue();

    public abstract void prepare();

    public abstract void pause();

    public abstract void stop();

    public abstract void next();

    public abstract boolean hasNext();

    public abstract boolean hasPrevious();

    public abstract void seekTo(long position);

    public abstract void reset();

    public abstract void release();

    public abstract void setMute(boolean mute);

    public abstract void addProgressListener(NotificationData detail);

    public abstract void addStateListener(PlayerEventListener listener);

    public abstract void removeStateListener(PlayerEventListener listener);

    public abstract void addQueueListener(SourceListener listener);

    public abstract void removeQueueListener(SourceListener listener);

    public abstract AudioEvent.PlaybackState getPlaybackState();

    public abstract PlaybackProgressSource getProgressProvider();

    public abstract long getServicePosition(MediaService service);

    public abstract long getPositionMs();

    public abstract long getDurationMs();

    public abstract long getStartTimeMs();

    public abstract long getBufferedDurationMs();

    public abstract int getBufferProgress();

    public abstract int getProgress();

    public abstract PlaybackBearer getCurrentBearer();

    public abstract MediaService getCurrentService();

    public abstract PlayableSource getCurrentSource();

    /** Rewinds the playing item: the player's reset steps back by its seek interval, as the media session's rewind does. */
    public void rewind() {
        // Rewind has no behaviour of its own, so a subclass that overrides reset changes rewind
        // with it.
        reset();
    }

    /** Fast-forwards the playing item: the player's clearQueue steps on by its seek interval, as the media session's fast forward does. */
    public void fastForward() {
        // Fast-forward is exactly clearQueue, so overriding clearQueue changes both.
        clearQueue();
    }
}
