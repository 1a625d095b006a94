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
    override fun c1(query: String?) {
        searchBarListener?.c1(query)
    }

    override fun l1(query: String?) {
        searchBarListener?.l1(query)
    }

    override fun setDisposer(disposer: Disposable) {
        disposable = disposer
    }

    override fun v1(query: String?) {
        searchBarListener?.v1(query)
    }

    // Misc functions
    fun isSearchActive() : Boolean {
        return searchActive
    }
}
