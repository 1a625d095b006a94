package ee

import android.content.Context
import advert2.AdEvent2
import advert2.AdEventListener
import advert2.AdView
import app.media.PlaybackController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Triton banner (companion of the station's Triton stream), sized by the station's banner size. The Triton
 * SDK's banner is not in this build, so loading serves no ad: the listeners are told the advert failed.
 */
class TritonBannerView(context: Context) : AdView(context) {

    private val listeners = CopyOnWriteArrayList<AdEventListener>()

    var bannerWidth: Int = 0
        private set
    var bannerHeight: Int = 0
        private set
    var player: PlaybackController? = null
        private set

    fun configure(width: Int, height: Int, player: PlaybackController) {
        bannerWidth = width
        bannerHeight = height
        this.player = player
    }

    override fun addEventListener(listener: AdEventListener) {
        listeners.add(listener)
    }

    override fun removeEventListener(listener: AdEventListener) {
        listeners.remove(listener)
    }

    /** Asked to show the banner */
    override fun load() {
        listeners.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED)) }
    }

    /** Let go by the AIMAdView that held it */
    override fun release() {
        listeners.clear()
        player = null
    }
}
