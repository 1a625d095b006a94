package app.home.sections

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.listener.Disposable
import app.tracks.adapter.TrackListAdapter

/**
 * What the favourite-tracks list hands back to its page: its disposer, a track to share (from the list's adapter)
 * and a track's options sheet.
 */
interface FavouriteTracksListener : TrackListAdapter.TrackActionListener {
    fun onDisposableReady(disposer: Disposable)

    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)

    // The adapter's options for a track open as the page's metadata sheet
    override fun onTrackReady(content: ActionSheetContent?, actions: List<Action>) {
        content?.let { showMetadata(it, actions) }
    }
}
