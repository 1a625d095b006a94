/*
 * Backs a YouTube feed list screen. setup stores the ids and the navigator, resolves the feature
 * and feed, and points items at the repository's observable source for the feed. When there is no
 * such source, it uses an empty MutableLiveData, so observers always have a source to watch. Item
 * clicks arrive through adapterCallback and open the detail page with the feature, feed and
 * clicked item. actionListener reloads the feed with the ids captured in setup, so it does nothing
 * until setup has run with non-null ids.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.home.sections.FeatureAdapterCallback
import app.ui.bindings.ActionListener
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import observable.BaseViewModel2
import observable.ObservableData

class YouTubeFeedFragmentVM : BaseViewModel2<YouTubeFeedFragmentVM.View>() {

    var feature: Startup.Station.Feature? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    lateinit var style: Styles.Style

    val items = ObservableData<List<YouTubeItem>>()

    val loading = MutableLiveData<Boolean>()

    private var disposable: Disposable? = null
    val adapterCallback = object : FeatureAdapterCallback {
        override fun onDisposableReady(disposer: Disposable) {
            this@YouTubeFeedFragmentVM.disposable = disposer
        }

        // feature and feed may be null here if setup could not resolve them; they are passed on as
        // they are.
        override fun onItemClick(item: YouTubeItem) {
            // Show feature detail
            navigator?.showPageWithContent(Page.YOU_TUBE_ITEM_DETAIL, feature, feed, item)
        }
    }

    var actionListener: ActionListener? = object : ActionListener {
        override fun onAction() {
            val station = this@YouTubeFeedFragmentVM.stationId
            val featureId = this@YouTubeFeedFragmentVM.featureId
            val feedId = this@YouTubeFeedFragmentVM.feedId
            // If any of the three ids is missing, no load is started and loading is left
            // unchanged.
            if (station != null && featureId != null && feedId != null) {
                TemplateAppController.loadYouTubeFeed(station, featureId, feedId) {
                    // postValue can be called from any thread, so the completion callback may run
                    // off the main thread.
                    loading.postValue(false)
                }
            }
        }
    }
        /**
         * The setter is private, so only onDestroy can replace the listener, and it does so by
         * setting it to null.
         */
        private set

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
        actionListener = null
    }

    private var stationId: String? = null
    private var featureId: String? = null
    private var feedId: String? = null
    private var navigator: PageNavigator? = null

    fun setup(featureId: String?, feedId: String?, navigator: PageNavigator?) {
        // The station is captured when setup runs, so a later station change is not picked up
        // until setup runs again.
        stationId = TemplateAppController.currentStation?.stationId
        this.featureId = featureId
        this.feedId = feedId

        feature = if (featureId != null) TemplateAppController.getFeatureById(featureId)
        else null
        feed = if (feedId != null && feature != null) feature?.getFeedById(feedId) else null

        // Handing setSource a non-null source, even an empty one, replaces whatever source an
        // earlier setup call had set.
        items.setSource(
            (if (feedId != null) YouTubeFeedRepo.getYouTubeItemsFor(feedId)
            else null)
                ?: MutableLiveData()
        )

        this.navigator = navigator
        this.view?.bindViewModel(this)
    }

    interface View : BaseViewModel2.BaseView<YouTubeFeedFragmentVM>
}
