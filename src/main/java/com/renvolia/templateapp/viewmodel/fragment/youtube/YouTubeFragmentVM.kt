/*
 * Backs the YouTube feed screen. open stores the navigator, resolves the feature from its id,
 * reports the YOU_TUBE_FEEDS page, then binds the view. The listener is given to the feed pager,
 * which hands back a Disposable that onCleared disposes.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube

import app.controller.TemplateAppController
import app.home.sections.FeedPagerCallback
import app.listener.Disposable
import app.navigation.PageNavigator
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2 as BaseViewModel
import observable.BaseViewModel2.BaseView

class YouTubeFragmentVM : BaseViewModel<YouTubeFragmentVM.YouTubeFragmentView>() {

    private var disposable: Disposable? = null

    var feature: Startup.Station.Feature? = null
        private set
    private var navigator: PageNavigator? = null
    val listener: FeedPagerCallback = object:
        FeedPagerCallback {
        override fun onDisposableReady(disposer: Disposable) { disposable = disposer }
    }
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun open(featureId: String?, navigator: PageNavigator?) {
        this.navigator = navigator

        // A null id skips the lookup, and the navigator is notified even when the feature stays
        // null.
        feature = featureId?.let { TemplateAppController.getFeatureById(it) }
        navigator?.setPageAndNotifyListeners(PageNavigator.Page.YOU_TUBE_FEEDS, feature)

        view?.bindViewModel(this)
    }

    interface YouTubeFragmentView : BaseView<YouTubeFragmentVM>
}
