/*
 * Turns playback and message state into NotificationData, keeps the most recent one, and hands it
 * to a NotificationHelper to post. start must run first to create and store the helper; until
 * then, and after release, details are still stored but nothing is posted. When a detail has an
 * image url but no bitmap, it is posted at once without the image while the image loads. A
 * callback then re-posts that same detail with the bitmap, and only if it is still the current
 * one. Button lists and button visibility are worked out from the detail's playback state, pause
 * ability, navigation flags and remote flag.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.media.AudioEvent.PlaybackState
import app.media.MediaButton
import app.media.MediaService
import app.media.NotificationData
import app.media.PlayableSource
import app.media.PlaybackConfig
import app.media.isPausableWhilePlaying
import app.media.isPlayingNotPausable
import app.media.isStoppedOrPaused
import image.request.ImageLoadListener
import image.request.ImageRequestProvider
import logging.logCritical
import logging.logDebug
import player.core.AppStrings
import player.core.MediaIcons
import player.core.PlayerService2

/**
 * Encapsulate logic for building and posting notification updates
 *
 * @property detail The most recently posted notification detail
 */
class NotificationDispatcher {

    /**
     * Holds the detail as an object, not a copy: the update methods change it in place, and the
     * image callback compares against it by identity.
     */
    var detail: NotificationData? = null
        private set

    /**
     * Set by start and cleared by release; every post goes through it with a safe call, so a null
     * helper quietly drops the post.
     */
    private var poster: NotificationHelper? = null

    /**
     * Create notification detail
     */
    private fun createDetail(messageTitle: String?, messageText: String?, largeImageUrl: String?,
                             largeImageErrorUrl: String?, largeImageErrorRes: Int?, playbackState: PlaybackState,
                             canPause: Boolean = false, hasNext: Boolean = false, hasPrevious: Boolean = false,
                             isRemoteConnection: Boolean = false, subText: String? = null): NotificationData {
        // The title is used as both ticker text and content title, and the small icon is always
        // the default one.
        return NotificationData(icon = MediaIcons.DEFAULT_SMALL, largeImageUrl = largeImageUrl,
            largeImageErrorUrl = largeImageErrorUrl, largeImageErrorRes = largeImageErrorRes,
            tickerText = messageTitle, subText = subText, messageTitle = messageTitle, messageText = messageText,
            playbackState = playbackState, canPause = canPause, hasNext = hasNext, hasPrevious = hasPrevious,
            isRemoteConnection = isRemoteConnection)
    }

    /**
     * Store and post the notification detail, starting to load the large image
     * if only its url is known
     *
     * @param context Context
     * @param detail Detail to show
     */
    private fun postDetail(context: Context, detail: NotificationData?, imageRequestFactory: ImageRequestProvider?,
                           foreground: Boolean = false) {
        // The detail is stored before posting, so a pending image callback for an older detail
        // sees it has been replaced.
        this.detail = detail
        if (detail != null) {

            // With a bitmap already present there is nothing to load. This is also the branch a
            // completed image callback reaches, so a finished load does not start another.
            if (detail.largeImage != null) {
                if (foreground) {
                    poster?.startForegroundNotification(detail)
                } else {
                    poster?.postNotification(detail)
                }
            } else {
                // A detail with neither bitmap nor url posts without an image, and no load is
                // started.
                detail.largeImageUrl?.let {
                    updateWithImage(context, detail, it, imageRequestFactory)
                }

                // The post happens right after the load starts without waiting for it, so the
                // notification first appears without its image and the callback later re-posts it.
                if (foreground) {
                    poster?.startForegroundNotification(detail)
                } else {
                    poster?.postNotification(detail)
                }
            }
        }
    }

    /**
     * Carries the exact detail that asked for the image, so when the load finishes it can tell
     * whether that detail is still the one on show.
     */
    private class ImageCallback internal constructor(private val detail: NotificationData,
                                                     private val dispatcher: NotificationDispatcher,
                                                     private val context: Context,
                                                     private val imageRequestFactory: ImageRequestProvider?,
                                                     private val foreground: Boolean) :
        ImageLoadListener {

        override fun onResourceReady(drawable: Drawable): Boolean {
            logDebug(this, "Notification image resource ready")
            // Identity check: if a newer detail has been posted in the meantime, or update methods
            // have replaced it, the loaded image is dropped instead of overwriting the newer
            // notification.
            if (dispatcher.detail !== detail) {
                return true
            }
            // Writes the bitmap into the same detail object, so the postDetail call below takes
            // the bitmap branch and does not load again.
            detail.largeImage = (drawable as BitmapDrawable).bitmap
            // Re-posts with the foreground flag the callback was built with.
            dispatcher.postDetail(context, detail, imageRequestFactory, foreground)
            return true
        }

        /**
         * A failed load is only logged; the notification already posted without the image stays as
         * it is.
         */
        override fun onLoadFailed(error: Exception): Boolean {
            logCritical(this, error, "Problem loading image for notification ${detail.largeImageUrl}")
            return true
        }
    }

    /**
     * Load and post notification image update
     *
     * @param context Context
     * @param detail Detail to show
     * @param imageUrl The url of the image
     */
    private fun updateWithImage(context: Context, detail: NotificationData, imageUrl: String,
                                imageRequestFactory: ImageRequestProvider?, foreground: Boolean = false) {
        logDebug(this, "updateNotificationWithImageUrl")
        // With no factory, no image is requested and the notification keeps showing without the
        // large image.
        imageRequestFactory?.let {
            val imageRequestBuilder = it.getRequest().load(imageUrl)
            // The image is requested at 512 by 512, with the detail's error url and error resource
            // attached before prefetch starts.
            imageRequestBuilder.apply { setResourceUrl(detail.largeImageErrorUrl); setErrorRes(detail.largeImageErrorRes) }
                .overrideHeight(512)
                .overrideWidth(512)
                .prefetch(context, ImageCallback(detail, this, context, it, foreground))
        }
    }

    /**
     * Always targets the default id, whatever id a detail may carry.
     */
    fun cancelNotification() {
        poster?.cancelNotification(NotificationHelper.DEFAULT_NOTIFICATION_ID)
    }

    /**
     * Deactivate and remove reference to the notification helper
     */
    fun release() {
        // The helper is told to deactivate before the reference is dropped; after this, posts are
        // ignored until start runs again.
        poster?.deactivate()
        poster = null
    }

    /**
     * Pass notification detail from the current service
     *
     * @param playbackState Set playback state
     * @param canPause The playable allows the player to pause
     * @param hasNext Is there a "next" available to navigate to
     * @param hasPrevious Is there a "previous" available to navigate to
     * @param isRemoteConnection Connected to a remote device
     * @return [NotificationData]
     */
    fun createDetailFromService(currentService: MediaService?, playbackState: PlaybackState, canPause: Boolean = false,
                                hasNext: Boolean = false, hasPrevious: Boolean = false,
                                isRemoteConnection: Boolean = false, subText: String? = null): NotificationData {
        // A missing service gives empty title and description rather than nulls, while its image
        // fields stay null, so no image load starts.
        val title = currentService?.title ?: ""
        val description = currentService?.description ?: ""
        // canPause defaults to false when the caller does not pass it, so details built this way
        // show the stop or play button rather than pause.
        return createDetail(title, description, currentService?.imageUrl,
            currentService?.imageErrorUrl, currentService?.imageErrorRes, playbackState,
            canPause, hasNext, hasPrevious, isRemoteConnection, subText)
    }

    /**
     * Always returns one or two buttons: exactly one of pause, stop or play, then disconnect when
     * the connection is remote.
     */
    fun createButtons(context: Context, detail: NotificationData): List<MediaButton> {

        val list = ArrayList<MediaButton>()

        // The first condition that holds chooses the button, and play is the fallback for every
        // other state.
        if (detail.playbackState.isPausableWhilePlaying(detail.canPause)) {
            list.add(MediaButtonImpl(context.getString(AppStrings.TALKBACK_PAUSE_BUTTON),
                BROADCAST_RECEIVER_PAUSE, MediaIcons.PAUSE))

        } else if (detail.playbackState.isPlayingNotPausable(detail.canPause)) {
            list.add(MediaButtonImpl(context.getString(AppStrings.TALKBACK_STOP_BUTTON),
                BROADCAST_RECEIVER_STOP, MediaIcons.STOP))

        } else {
            list.add(MediaButtonImpl(context.getString(AppStrings.TALKBACK_PLAY_BUTTON),
                BROADCAST_RECEIVER_PLAY, MediaIcons.PLAY))
        }

        if (detail.isRemoteConnection) {
            list.add(MediaButtonImpl(context.getString(AppStrings.TALKBACK_DISCONNECT),
                BROADCAST_RECEIVER_DISCONNECT, MediaIcons.DISCONNECT))
        }

        return list
    }

    /**
     * Builds the helper from the service and playback config and stores it as poster, so every
     * later post goes to the helper returned here.
     */
    fun start(service: PlayerService2, config: PlaybackConfig): NotificationHelper {
        logDebug(this, "setLogger")
        return NotificationHelper(NotificationConfig(service, service.javaClass,
            config.notificationPendingIntentClass, config.notificationColor, config.mediaButtonConfig,
            config.dismissibleNotifications, config.lifecycleManager)).also { poster = it }
    }

    /**
     * Only PAUSED and STOPPED count as paused; every other state returns false.
     */
    fun isPaused(playbackState: PlaybackState): Boolean {
        return playbackState == PlaybackState.PAUSED || playbackState == PlaybackState.STOPPED
    }

    /**
     * Update playback detail and notification image
     *
     * @param playbackState Set playback state
     * @param imageRequestFactory Factory used to load the notification image
     * @param hasNext Is there a "next" available to navigate to
     * @param hasPrevious Is there a "previous" available to navigate to
     * @param isRemoteConnection Connected to a remote device
     * @param forceForeground Post the notification as a foreground service notification
     */
    fun showMessageNotification(context: Context, messageTitle: String?, messageText: String?,
                                largeImageUrl: String?, largeImageErrorUrl: String?,
                                largeImageErrorRes: Int?, playbackState: PlaybackState,
                                imageRequestFactory: ImageRequestProvider?, hasNext: Boolean,
                                hasPrevious: Boolean, isRemoteConnection: Boolean, subText: String,
                                forceForeground: Boolean) {
        // canPause is not passed here, so message notifications always carry canPause false.
        postDetail(context, createDetail(messageTitle, messageText, largeImageUrl,
            largeImageErrorUrl, largeImageErrorRes, playbackState, hasNext = hasNext, hasPrevious = hasPrevious,
            isRemoteConnection = isRemoteConnection, subText = subText), imageRequestFactory, forceForeground)
    }

    /**
     * Update playback detail and notification image
     *
     * @param currentService The service associated with the notification data
     * @param playbackState Set playback state
     * @param imageRequestFactory Factory used to load the notification image
     * @param hasNext Is there a "next" available to navigate to
     * @param hasPrevious Is there a "previous" available to navigate to
     * @param remoteConnection Connected to a remote device
     */
    fun showServiceNotification(context: Context, currentService: MediaService?, playbackState: PlaybackState,
                                imageRequestFactory: ImageRequestProvider?, hasNext: Boolean, hasPrevious: Boolean,
                                remoteConnection: Boolean, subText: String, foreground: Boolean) {
        // Builds a fresh detail each time, so any bitmap already loaded for the previous detail is
        // dropped and the image url is loaded again.
        postDetail(context, createDetailFromService(currentService, playbackState, hasNext = hasNext,
            hasPrevious = hasPrevious, isRemoteConnection = remoteConnection, subText = subText),
            imageRequestFactory, foreground)
    }

    fun updateNotification(context: Context, playbackState: PlaybackState,
                        imageRequestFactory: ImageRequestProvider?, currentService: MediaService?,
                        playable: PlayableSource?, hasNext: Boolean, hasPrevious: Boolean,
                        remoteConnection: Boolean, subText: String) {
        // A local copy lets the smart cast hold, since the property can change.
        val detail = detail
        if (detail != null) {
            // The existing detail is changed in place, which keeps its title, text and bitmap and
            // lets an image callback for this same object still apply. Only the state fields are
            // refreshed.
            detail.playbackState = playbackState
            detail.canPause = playable?.canPause == true
            detail.hasNext = hasNext
            detail.hasPrevious = hasPrevious
            detail.isRemoteConnection = remoteConnection
            detail.subText = subText
            // No foreground flag is passed, so this post always uses the default false.
            postDetail(context, detail, imageRequestFactory)

        } else {
            // With no earlier detail, one is built from the service, taking canPause from the
            // playable; a null playable gives false.
            postDetail(context, createDetailFromService(currentService, playbackState,
                playable?.canPause == true, hasNext, hasPrevious, remoteConnection, subText),
                imageRequestFactory)
        }
    }

    fun updateLargeImage(context: Context, messageTitle: String?, messageText: String?,
                     largeImage: Bitmap?, largeImageUrl: String?, largeImageErrorUrl: String?,
                     largeImageErrorRes: Int?, imageRequestFactory: ImageRequestProvider?) {
        // Does nothing when no detail has been posted yet.
        val detail = detail
        if (detail != null) {

            // Null arguments leave the matching fields as they are, so callers can update only
            // some of them.
            if (messageTitle != null) {
                detail.messageTitle = messageTitle
            }

            if (messageText != null) {
                detail.messageText = messageText
            }

            if (largeImage != null) {
                detail.largeImage = largeImage
            }

            // Same url rule as mergeDetail: a different url clears the bitmap so postDetail loads
            // the new one. For example, a current url a with a bitmap updated to url b loses the
            // bitmap and starts a load, while url a again keeps it.
            if (largeImageUrl != null) {

                if (detail.largeImageUrl != largeImageUrl) {
                    detail.largeImage = null
                }

                detail.largeImageUrl = largeImageUrl
                detail.largeImageErrorUrl = largeImageErrorUrl
                detail.largeImageErrorRes = largeImageErrorRes
            }

            postDetail(context, detail, imageRequestFactory)
        }
    }

    /**
     * Decides whether a configured button belongs in the notification for this detail. Buttons are
     * recognised by the suffix of their action string.
     */
    fun shouldShowButton(button: MediaButton, detail: NotificationData): Boolean {
        val next = isNextButton(button)
        val previous = isPreviousButton(button)
        // Navigation and disconnect buttons follow their flags directly, whatever the playback
        // state.
        if (next) {
            return detail.hasNext
        } else  if (previous) {
            return detail.hasPrevious
        } else if (isDisconnectButton(button)) {
            return detail.isRemoteConnection
        } else {
            // At most one of these is true for a given action, since each tests a different
            // suffix.
            val stop = isStopButton(button)
            val play = isPlayButton(button)
            val pause = isPauseButton(button)
            val actionButton = stop || play || pause
            // Each action button is shown only in its matching state: stop while playing without
            // pause, pause while playing with pause, and play while stopped or paused.
            val show = stop && detail.playbackState.isPlayingNotPausable(detail.canPause) ||
                    pause && detail.playbackState.isPausableWhilePlaying(detail.canPause) ||
                    play && detail.playbackState.isStoppedOrPaused()
            // Same as not actionButton or show: buttons matching none of the known suffixes are
            // always shown, and action buttons only when show is true.
            return !(actionButton && !show)
        }
    }

    private fun isDisconnectButton(button: MediaButton): Boolean {
        // endsWith is used because action strings may carry a prefix; any action ending in
        // ".action.DISCONNECT" matches.
        return button.action.endsWith(BROADCAST_RECEIVER_DISCONNECT)
    }

    private fun isNextButton(button: MediaButton): Boolean {
        return button.action.endsWith(BROADCAST_RECEIVER_NEXT)
    }

    private fun isPauseButton(button: MediaButton): Boolean {
        return button.action.endsWith(BROADCAST_RECEIVER_PAUSE)
    }

    private fun isPlayButton(button: MediaButton): Boolean {
        return button.action.endsWith(BROADCAST_RECEIVER_PLAY)
    }

    private fun isPreviousButton(button: MediaButton): Boolean {
        return button.action.endsWith(BROADCAST_RECEIVER_PREVIOUS)
    }

    private fun isStopButton(button: MediaButton): Boolean {
        return button.action.endsWith(BROADCAST_RECEIVER_STOP)
    }

    /**
     * Action suffixes used both to build default buttons and to recognise configured ones.
     */
    companion object {
        private const val BROADCAST_RECEIVER_DISCONNECT = ".action.DISCONNECT"
        private const val BROADCAST_RECEIVER_NEXT = ".action.NEXT"
        private const val BROADCAST_RECEIVER_PAUSE = ".action.PAUSE"
        private const val BROADCAST_RECEIVER_PLAY = ".action.PLAY"
        private const val BROADCAST_RECEIVER_PREVIOUS = ".action.PREVIOUS"
        private const val BROADCAST_RECEIVER_STOP = ".action.STOP"
    }
}
