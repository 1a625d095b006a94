/*
 * Notified when the current service or source changes.
 */
package app.media

interface SourceListener {
    fun onServiceChanged(service: MediaService)
    fun onSourceChanged(source: PlayableSource)
}
