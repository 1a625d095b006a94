/*
 * Search-bar view model that relays query change, submit and keyboard-dismiss events to an
 * optional SearchListener, dropping them while none is set. It keeps the Disposable handed over by
 * onDisposableReady and disposes it in onCleared, where it also clears query.
 */
package app.playback

import app.listener.Disposable
import app.permission.DownloadRationale
import lifecycle.LifecycleHost
import observable.BaseViewModel
import tvui.SearchBarListener

class SearchViewModel : BaseViewModel(), SearchBarListener {

    var query: LifecycleHost? = null
        private set
    var results: DownloadRationale? = null
        private set
    private var disposable: Disposable? = null
    private var searchActive = false
    private var searchBarListener: SearchListener? = null

    // Lifecycle functions
    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
        disposable = null
        query = null
    }

    // Listener functions
    override fun onSearchQueryChange(query: String?) {
        searchBarListener?.onSearchQueryChange(query)
    }

    override fun onSearchQuerySubmit(query: String?) {
        searchBarListener?.onSearchQuerySubmit(query)
    }

    override fun onDisposableReady(disposer: Disposable) {
        // Only the latest disposer is kept: an earlier one is replaced, not disposed, so only the
        // last one reaches dispose in onCleared.
        disposable = disposer
    }

    override fun onKeyboardDismiss(query: String?) {
        searchBarListener?.onKeyboardDismiss(query)
    }

    // Misc functions
    fun isSearchActive() : Boolean {
        return searchActive
    }
}
