/*
 * Backs a news search results screen. `load` resolves the feature, reads the style and strings,
 * and resets the result text. If a station, feature and query are all known, it starts a search
 * whose callback fills `newsItems`, updates the result count text and clears `loading`. The feed
 * returned by the search goes to the navigator and to item clicks, which open detail pages.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newssearch

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.home.sections.DownloadListener
import app.listener.Disposable as Disposer
import app.navigation.PageNavigator
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import observable.LiveDataHolder

class NewsSearchFragmentVM : BaseViewModel2<NewsSearchFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<NewsSearchFragmentVM>

    private var navigator: PageNavigator? = null

    lateinit var style: Styles.Style
    /**
     * `strings` is set in `load` and read later by the search callback for the result suffixes.
     */
    lateinit var strings: Languages.Language.Strings
    var query: String? = null
        private set
    var feature: Startup.Station.Feature? = null
        private set
    var feed: Startup.Station.Feed? = null
        private set
    val resultText: MutableLiveData<String> = MutableLiveData()
    /**
     * The holder starts with its own live data, so the search callback always has a target to post
     * to.
     */
    val newsItems: LiveDataHolder<List<NewsItem>> = LiveDataHolder(MutableLiveData())
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    // To manage disposable
    private var disposable: Disposer? = null

    // ------------------------------
    // Data
    // ------------------------------

    private fun searchFeed(query: String,
                           featureId: String,
                           stationId: String): Startup.Station.Feed? {

        // `loading` becomes true here and turns false only when the search callback runs.
        loading.postValue(true)

        // The returned feed becomes `feed` in `load`, which is used for navigation and item
        // clicks.
        return TemplateAppController.startNewsSearch(stationId, featureId, query) {
            newsItems.liveData?.postValue(it?.toMutableList())
            val resultCount = it?.size ?: 0
            // The count is the number of results, or 0 when the result is null. A count of 1 gives
            // the singular suffix, so 1 gives "1" plus the singular suffix, while 0 or 3 take the
            // plural suffix.
            resultText.postValue(if (resultCount == 1) "$resultCount ${strings.rss_search_result_suffix}" else "$resultCount ${strings.rss_search_results_suffix}")
            loading.postValue(false)
        }


    }

    // ----------------------------------
    // Lifecycle
    // ---------------------------------

    override fun onCleared() {
        super.onCleared()
        disposable?.let {
            it.dispose()
        }
        disposable = null
    }


    // ------------------------------
    // Data
    // ------------------------------

    fun load(query: String?,
             featureId: String?,
             navigator: PageNavigator?) {

        this.query = query
        feature = featureId?.let {
            TemplateAppController.getFeatureById(it)
        }
        this.navigator = navigator

        val app = TemplateAppController
        style = app.style
        strings = LanguagesFeedRepo.strings
        // "0" with the plural suffix is shown until a search callback posts the real count.
        resultText.postValue("0 ${strings.rss_search_results_suffix}")

        val stationId = app.currentStation?.stationId

        // If the station, feature or query is missing, no search starts and `feed` keeps its
        // previous value, which is null on the first load.
        if (stationId != null && featureId != null && query != null) {

            feed = searchFeed(query, featureId, stationId)

        }

        // `feed` may still be null here when no search was started.
        navigator?.setPageAndNotifyListeners(PageNavigator.Page.NEWS_SEARCH, feature, feed)

        view?.bindViewModel(this)

    }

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
