/*
 * Adds an initialize extension to AIMYouTubePlayerView that forwards to initialiseView only when
 * every argument is non-null.
 */
@file:JvmName("PlayerViewExtKt")

package app.youtube2

import androidx.fragment.app.FragmentManager
import com.renvolia.framework.youtube.AIMYouTubePlayerView

/**
 *  Util functions relating to the AIMYouTube sdk.
 */

fun AIMYouTubePlayerView.initialize(
    fragmentManager: FragmentManager?, config: PlayerConfig?, playerInitListener: PlayerInitListener?
) {
    // A null argument makes the call a silent no-op, so no init callback ever fires.
    if (fragmentManager != null && config != null && playerInitListener != null) {
        initialiseView(fragmentManager, config, playerInitListener)
    }
}
