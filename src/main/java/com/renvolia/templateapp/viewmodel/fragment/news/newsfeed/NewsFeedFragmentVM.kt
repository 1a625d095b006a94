/*
 * Backs a news feed list. `load` stores the station, feature and feed ids, points `newsItems` at
 * the repository's live data for the feed, reports the page to the navigator and binds the view.
 * `refreshCallback` reuses the stored ids to reload the feed through the controller and clears
 * `loading` when the load callback fires. `itemListener` opens the detail page for a clicked item
 * and hands over the disposer that `onCleared` disposes.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newsfeed

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.home.sections.DownloadListener
import app.listener.Disposable as Disposer
import app.navigation.PageNavigator
import app.ui.bindings.ActionListener
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import observable.LiveDataHolder

class NewsFeedFragmentVM : BaseViewModel2<NewsFeedFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<NewsFeedFragmentVM>

    /**
     * These ids are recorded by `load` so that a later refresh can reload the same feed.
     */
    private var stationId: String? = null
    private var featureId: String? = null
    private var feedId: String? = null
    private var navigator: PageNavigator? = null

    lateinit var style: Styles.Style

    var feature: Startup.Station.Feature? = null
        private set
    var feed: Startup.Station.Feed? = null
        private set

    // To manage disposable
    private var disposable: Disposer? = null

    // The news items
    val newsItems: LiveDataHolder<List<NewsItem>> = LiveDataHolder()

    // To manage loading state
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    // ----------------------------------
    // Lifecycle
    // ---------------------------------

    override fun onCleared() {
        super.onCleared()
        disposable?.let {
            it.dispose()
        }
        disposable = null
        // Dropping the listener on clear leaves the cleared view model exposing no refresh action.
        refreshCallback = null
    }


    // ------------------------------
    // Data
    // ------------------------------

    fun load(featureId: String?,
             feedId: String?,
             navigator: PageNavigator?) {

        val app = TemplateAppController
        // `style` is lateinit and is set only here, so reading it before `load` throws.
        style = app.style
        this.stationId = app.currentStation?.stationId
        this.featureId = featureId
        this.feedId = feedId
        // An unknown feature id yields null, and the feed lookup then yields null as well.
        feature = featureId?.let {
            app.getFeatureById(it)
        }

        feed = feedId?.let {
            feature?.getFeedById(it)
        }

        // An empty `MutableLiveData` stands in when there is no feed id, so the holder is always
        // given a live data object.
        newsItems.liveData = feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it) } ?: MutableLiveData()

        this.navigator = navigator

        // The navigator is told about the page before the view is bound.
        navigator?.setPageAndNotifyListeners(PageNavigator.Page.NEWS_FEEDS, feature, feed)

        view?.bindViewModel(this)

    }

    // ------------------------------
    // Lifecycle
    // ------------------------------

    override fun onStart() {
        super.onStart()
    }

    // ---------------------------------
    // Refresh action listener
    // ---------------------------------

    var refreshCallback: ActionListener? = object : ActionListener {
        override fun onAction() {

            // A refresh does nothing when any id is missing, for example before `load` or when
            // there was no current station.
            val stationId = this@NewsFeedFragmentVM.stationId ?: return
            val featureId = this@NewsFeedFragmentVM.featureId ?: return
            val feedId = this@NewsFeedFragmentVM.feedId ?: return

            // `loading` is set to false whatever the result, including null; `postValue` allows
            // the callback to run on any thread.
            val loadCallback: (List<NewsItem>?) -> Unit = {
                this@NewsFeedFragmentVM.loading.postValue(false)
            }

            TemplateAppController.loadNewsFeed(stationId, featureId, feedId, loadCallback)

        }
    }
        private set

    // ------------------------------
    // Action listener specific
    // to News feed
    // ------------------------------

    val itemListener = object : DownloadListener {

        override fun onDisposableReady(disposer: Disposer) {
            disposable = disposer
        }

        override fun onItemClick(item: NewsItem) {
            navigator?.let {

                // Clicks are ignored when no navigator was passed to `load`.
                it.showPageWithContent(PageNavigator.Page.NEWS_ITEM_DETAIL,
                        feature,
                        feed,
                        item)

            }
        }

    }

}
