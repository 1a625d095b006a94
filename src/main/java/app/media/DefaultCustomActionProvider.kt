/*
 * Builds rewind and fast-forward custom actions for a media session. They are added only when the
 * given source is non-null and reports itself available; every other argument is ignored. Both
 * actions share one new, empty Bundle as extras and take their labels and icons from the resource
 * holders.
 */
package app.media

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import resources.IconResources
import resources.StringResources

open class DefaultCustomActionProvider : CustomActionProvider {

    override fun createCustomActions(
        context: Context,
        playbackState: AudioEvent.PlaybackState,
        positionMs: Long,
        playbackSpeed: Float,
        hasNext: Boolean,
        hasPrevious: Boolean,
        sourceType: PlayableSource?
    ): MutableList<PlaybackStateCompat.CustomAction> {
        // Stays empty, and is returned empty, for a null or unavailable source.
        val customActions = mutableListOf<PlaybackStateCompat.CustomAction>()
        // Inside apply, isAvailable is read from the source itself.
        sourceType?.apply {
            if (isAvailable) {
                // Within this apply, `this` is the new Bundle, and setExtras passes that same
                // Bundle to both actions.
                Bundle().apply {
                    val rewind = context.getString(StringResources.rewind)
                    val rewindAction = PlaybackStateCompat.CustomAction.Builder(".action.AIM_REWIND", rewind,
                        IconResources.rewind)
                        .setExtras(this).build()
                    customActions.add(rewindAction)
                    val fastForward = context.getString(StringResources.fast_forward)
                    val fastForwardAction = PlaybackStateCompat.CustomAction.Builder(".action.AIM_FAST_FORWARD", fastForward,
                        IconResources.fast_forward)
                        .setExtras(this).build()
                    customActions.add(fastForwardAction)
                }
            }
        }
        return customActions
    }
}
