/*
 * Builds the object returned for an ad tag from the context in AppContextHolder, passing each of
 * its ad events to onAdEvent so that loading and completion reach the optional callback as
 * AudioEvent values.
 */
package ads

import a6.b_2
import android.net.Uri
import com.google.ads.interactivemedia.v3.api.AdEvent
import logging.logDebug
import app.media.AudioEvent
import v5.e1_2
import w6.k_2
import x6.c_2

class AdTagLoader(
    private val player: e1_2,
    private var eventCallback: ((AudioEvent) -> Unit)?
) : k_2.a_2 {

    override fun a(adTagUri: Uri): c_2? {
        // Yields null when the weakly held context is gone; throws if AppContextHolder.init never
        // ran.
        return AppContextHolder.getContext()?.let { context ->
            b_2.c_2(context)
                .c { adEvent ->
                    onAdEvent(adEvent)
                }
                .a()
                .also { adsLoader ->
                    adsLoader.v0(player)
                }
            }
        }

     /** Reports the start and the completion of the ads to the event callback. */
     private fun onAdEvent(adEvent: AdEvent) {
         logDebug(this, adEvent.toString())
         // Other event types are only logged.
         when (adEvent.type) {
             AdEvent.AdEventType.LOADED -> {
                 eventCallback?.invoke(AudioEvent(this, AudioEvent.PlayerEvent.AD_STARTED))
             }
             AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                 eventCallback?.invoke(AudioEvent(this, AudioEvent.PlayerEvent.AD_COMPLETE))
             }
             else -> {}
         }
    }
}
