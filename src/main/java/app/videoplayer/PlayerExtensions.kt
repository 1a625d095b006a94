/*
 * Provides helpers that pick a source's bearer and apply a config to a video view.
 */
package app.videoplayer

import app.media.PlaybackBearer
import app.media.ResolvableSource
import com.renvolia.framework.videoplayer.AIMVideoView

fun ResolvableSource.selectBearer(hq: Boolean): PlaybackBearer? =
    if (hq) getFallbackRequest() else getRequest()

/**
 * A null config returns early, so the listener isn't set either.
 */
fun AIMVideoView.applyConfig(config: PlayerConfig?, exListener: PlaybackListener?) {
    val cfg = config ?: return
    if (exListener != null) setListener(exListener)
    setConfig(cfg)
}
