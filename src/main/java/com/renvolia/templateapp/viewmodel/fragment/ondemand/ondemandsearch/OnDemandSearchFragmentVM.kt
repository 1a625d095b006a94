/*
 * Runs an on-demand search for one station feature and exposes the results, a count line and a
 * loading flag. search loads style and strings, posts a zero count, and starts fetchFeed only when
 * the station, feature id and query are all known. The search callback posts the results, the
 * count and the end of loading. The page is then reported to the navigator and the view is bound.
 * The listener passes share, action-sheet and download events on to the bound view.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch

import actionsheet.Action
import actionsheet.ActionSheetContent
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.deeplink.ShareLinkHelper
import app.listener.Disposable
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import app.navigation.PageNavigator
import app.navigation.ShareMessages
import observable.BaseViewModel2
import observable.ObservableLiveData
import download.DownloadRequest
import app.home.sections.OnDemandDownloadsRecyclerContent as ActionListener
import app.share.ShareSheet

class OnDemandSearchFragmentVM : BaseViewModel2<OnDemandSearchFragmentVM.View2>() {

    // region Strings, Style, Feature & Feed
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    /**
     * Holds the last query passed to search, even a null one.
     */
    var query: String? = null
        private set
    var feature: Startup.Station.Feature? = null
        private set
    /**
     * Keeps the previous search's feed when a later search has nothing to run.
     */
    var feed: Startup.Station.Feed? = null
        private set

    // endregion

    // region Disposable
    private var disposable: Disposable? = null

    // endregion

    // region LiveData
    val statusText = MutableLiveData<String>()
    /**
     * Created with its own MutableLiveData so the callback in fetchFeed has a target to post to.
     */
    val items = ObservableLiveData<List<ODItem>>(MutableLiveData<List<ODItem>>())
    val loading = MutableLiveData<Boolean>()

    // endregion

    // region Listener
    val listener = object : ActionListener {

        override fun shareItem(item: ODItem) {

            val playStoreUrl = TemplateAppController.googlePlayStoreUrl

            ShareLinkHelper.createItemLink(item) { url ->

                view?.showShareIntent(
                    ShareMessages.sharePodcast(
                        placeHolderText = strings.share_podcast_text ?: "",
                        currentOdTitle = item.title,
                        stationName = TemplateAppController.currentStation?.name,
                        twitterHandle = TemplateAppController.twitterHandle,
                        podcastUrl = url ?: item.rssItem?.link ?: playStoreUrl ?: ""
                    )
                )
            }
        }

        override fun showActions(
            metadata: ActionSheetContent,
            actions: MutableList<Action>
        ) {
            view?.showActions(metadata, actions)
        }

        override fun startDownload(downloadRequest: DownloadRequest) {
            view?.startDownload(downloadRequest)
        }

        override fun setDisposable(disposer: Disposable) {
            disposable = disposer
        }
    }

    // endregion

    // region View2 Model Dependent f(x)s
    interface View2 : BaseViewModel2.BaseView<OnDemandSearchFragmentVM> {
        fun showShareIntent(shareSheet: ShareSheet)
        fun showActions(metadata: ActionSheetContent, actions: List<Action>)
        fun startDownload(downloadRequest: DownloadRequest)
    }

    // endregion

    // region VM lifecycle f(x)s
    override fun onCleared() {
        super.onCleared()

        // Dispose of listeners etc.
        disposable?.dispose()

        disposable = null
    }

    // endregion

    // region Start & on destroy
    private fun fetchFeed(
        query: String,
        featureId: String,
        stationId: String
    ): Startup.Station.Feed {
        // postValue is used because the search callback may run off the main thread.
        loading.postValue(true)

        // Returns the feed at once, while the results come later in the callback.
        return TemplateAppController.startOdSearch(stationId, featureId, query) { items ->
            this.items.liveData?.postValue(if (items != null) items.toMutableList() else null)

            // A null result list counts as zero.
            val count = items?.size ?: 0

            // One result reads "1 " plus the singular suffix, and three read "3 " plus the plural
            // suffix. Zero also takes the plural suffix.
            statusText.postValue("$count " + if (count == 1)
                strings.rss_search_result_suffix
            else
                strings.rss_search_results_suffix)

            // Cleared only in the callback, so loading stays true until a result arrives.
            loading.postValue(false)
        }
    }

    fun search(query: String?, featureId: String?, navigator: PageNavigator?) {
        this.query = query
        // A null feature id leaves feature null.
        feature = featureId?.let { TemplateAppController.getFeatureById(it) }
        style = TemplateAppController.style
        // strings must be set here, before fetchFeed, because the callback and share messages read
        // it.
        strings = LanguagesFeedRepo.strings
        // The placeholder count is posted first, so the callback's later count replaces it.
        statusText.postValue("0 ${strings.rss_search_results_suffix}")

        val stationId = TemplateAppController.currentStation?.stationId

        // If any of the three is missing, no search starts, loading is never set, and feed keeps
        // its old value.
        if (stationId != null && featureId != null && query != null)
            feed = fetchFeed(query, featureId, stationId)

        // Receives this search's feed, or the previous one if no search ran.
        navigator?.setPageAndNotifyListeners(
            page = PageNavigator.Page.ON_DEMAND_SEARCH,
            feature = feature,
            feed = feed
        )

        (view as? View2)?.also { v ->
            v.bindViewModel(this)
        }
    }

    /**
     * Adds nothing to the base teardown; disposal happens in onCleared.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    // endregion
}
