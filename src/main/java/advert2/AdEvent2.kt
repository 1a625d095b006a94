/*
 * Pairs an event type with an optional Bundle of extra data, and toString prints both.
 */
package advert2

import android.os.Bundle

class AdEvent2(
    val event: AdEventType,
    private val data: Bundle? = null
) {

    enum class AdEventType(private val state: Int) {
        LOADED(0),
        FAILED(1),
        OPENED(2),
        CLOSED(3),
        IMPRESSION(4),
        CLICKED(5)
    }

    override fun toString(): String {
        // A null data bundle prints as data=null.
        return "AIMAdEvent(" +
               "event=$event, " +
               "data=$data" +
               ")"
    }

}
