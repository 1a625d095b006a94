/*
 * Presenter that loads a web page through its own WebPageViewModel and binds itself to the
 * attached view. Each page listener override only delegates to the inherited implementation.
 */
package app.presenter

import app.ui.bindings.WebNavigator
import observable.BaseViewModel2
import webview.WebPageViewModel

/**
 * Loads a web page and binds the view to this presenter
 */
class PlaylistPresenter : BaseViewModel2<PlaylistPresenter.PlaylistView>(), WebPageViewModel.PageListener {

    val interactor = WebPageViewModel()

    override fun shouldOverrideUrl(url: String?): Boolean {
        return super.shouldOverrideUrl(url)
    }

    override fun onControlsReady(controls: WebNavigator) {
        super.onControlsReady(controls)
    }

    override fun onLoadError() {
        super.onLoadError()
    }

    override fun onLoadStart() {
        super.onLoadStart()
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
    }

    fun setQuery(query: String?) {
        // A null query loads an empty string. This presenter is passed as the page listener before
        // the view is bound.
        interactor.loadUrl(query ?: "", this)
        getView()?.bindViewModel(this)
    }

    interface PlaylistView : BaseViewModel2.BaseView<PlaylistPresenter>
}
