package advert

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import app.image2.loadImage
import app.feed5.FeedItem
import app.imageload.ImageRequestFactory
import advert2.AdEvent2
import advert2.AdEventListener
import advert2.AdView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shows the image of an AIM banner advert and opens its link on tap; with no advert it reports a failed load
 * so the holder hides itself.
 */
class AimAdView(
    context: Context,
    private val advert: FeedItem?,
    private val imageRequestFactory: ImageRequestFactory
) : AdView(context) {

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside onEvent while send is
     * iterating, and that pass still reaches the listeners it started with.
     */
    private val listeners = CopyOnWriteArrayList<AdEventListener>()

    override fun addEventListener(listener: AdEventListener) {
        listeners.add(listener)
    }

    override fun removeEventListener(listener: AdEventListener) {
        listeners.remove(listener)
    }

    /** Shows the advert */
    override fun load() {
        val imageUrl = advert?.imageUrl
        // A missing advert and an empty image url both end here with FAILED, and the views already
        // shown are kept.
        if (imageUrl.isNullOrEmpty()) {
            send(AdEvent2.AdEventType.FAILED)
            return
        }
        val image = ImageView(context)
        // Clears the views first so that loading again shows one image rather than stacking
        // another.
        removeAllViews()
        addView(image)
        imageUrl.loadImage(imageRequestFactory).into(image)
        advert.link?.let { url ->
            image.setOnClickListener {
                send(AdEvent2.AdEventType.CLICKED)
                // The context may not be an activity, so the link is started in a new task.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        // LOADED is sent once the image request has started, not when the image arrives.
        send(AdEvent2.AdEventType.LOADED)
    }

    /** Lets the advert go: AIMAdView calls [release] on the advert it replaces or disposes of */
    override fun release() {
        removeAllViews()
        // Once released, no further events reach the listeners registered before.
        listeners.clear()
    }

    private fun send(type: AdEvent2.AdEventType) {
        listeners.forEach { it.onEvent(AdEvent2(type)) }
    }
}
