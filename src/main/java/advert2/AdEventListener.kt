/*
 * Callback that receives AdEvent2 values; as a fun interface, a lambda can implement it.
 */
package advert2

fun interface AdEventListener {
    fun onEvent(event: AdEvent2)
}
