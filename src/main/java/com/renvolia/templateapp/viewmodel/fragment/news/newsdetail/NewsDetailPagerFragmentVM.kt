/*
 * Holds the state for a pager of news detail pages. `load` turns a feature id, a feed id and a
 * start index into a feature, a feed and a snapshot of the feed's news items, then binds itself to
 * the view. The disposer handed over through `disposerListener` is disposed when the view model is
 * cleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newsdetail

import app.controller.TemplateAppController
import app.home.sections.FeatureListener
import app.listener.Disposable as Disposer
import app.notifications.NotificationTopicManager
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class NewsDetailPagerFragmentVM : BaseViewModel2<NewsDetailPagerFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<NewsDetailPagerFragmentVM>

    var feature: Startup.Station.Feature? = null
        private set
    var feed: Startup.Station.Feed? = null
        private set
    lateinit var style: Styles.Style
    var newsItems: List<NewsItem>? = null
        private set
    var pageIndex: Int? = null
        private set

    // To manage disposable
    private var disposable: Disposer? = null
    val disposerListener = object : FeatureListener {
        override fun onDisposableReady(disposer: Disposer) {
            // Only the most recent disposer is kept, and that one is disposed in `onCleared`.
            disposable = disposer
        }
    }

    // ----------------------------------
    // Lifecycle
    // ---------------------------------

    override fun onCleared() {
        super.onCleared()
        // Disposing and then nulling the field means the disposer is disposed at most once.
        disposable?.let {
            it.dispose()
        }
        disposable = null
    }


    // ------------------------------
    // Data
    // ------------------------------

    fun load(featureId: String?, feedId: String?, startIdx: Int?) {
        // A null start index becomes 0, so `pageIndex` is never null after `load`.
        pageIndex = startIdx ?: 0

        // Falls back to the feature of a pending notification when the id is unknown
        feature = featureId?.let {

            // The pending notification is consulted only when `featureId` is non-null but not
            // found, and it is cleared only if it carries a feature.
            TemplateAppController.getFeatureById(it)

                ?: NotificationTopicManager.pendingNotificationData?.let {

                    it.feature?.let { feature ->

                        NotificationTopicManager.clearPendingNotificationData(it)
                        feature

                    }

                }

        }

        // The feed is looked up in the resolved feature first, then among the search feeds; it is
        // null if `feedId` is null or both lookups fail.
        feed = feedId?.let { feedId ->

            feature?.getFeedById(feedId)

                ?: NewsFeedRepo.getSearchFeed(feedId)

        }

        // The live data's current value is read once, so `newsItems` does not follow later updates
        // to that live data.
        newsItems = feedId?.let { NewsFeedRepo.getNewsItemsForFeed(it)?.value }

        // With no attached view, the binding is skipped.
        view?.bindViewModel(this)

    }

    // ------------------------------
    // Lifecycle
    // ------------------------------

    override fun onStart() {
        super.onStart()

    }

}
