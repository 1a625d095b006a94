/*
 * Backs the on-demand feed screen: bindFeed resolves the feature and feed from their ids through
 * TemplateAppController, points items at the repository data for that feed, tells the navigator
 * which page is showing, styles the search field and finally binds the view. The ids and navigator
 * stored by bindFeed are later read by refreshListener and searchListener, so bindFeed has to run
 * before those listeners can act. Item share, action and download events are passed on to the
 * view, and the channel header view model calls back through bindViewModel. The last disposable
 * reported by item content is released in onCleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand

import actionsheet.Action
import actionsheet.ActionSheetContent
import androidx.lifecycle.MutableLiveData
import app.ui.bindings.ActionListener
import app.ui.bindings.SearchListener
import colors.ColorParser
import com.renvolia.templateapp.core.languages.Languages.Language
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.styles.Styles.Style
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.deeplink.ShareLinkHelper
import download.DownloadRequest
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.navigation.ShareMessages
import observable.BaseViewModel2
import observable.ObservableData as SwitchableLiveData
import app.home.sections.ChannelListContent
import app.share.ShareSheet
import app.viewmodel.view.ChannelDetails

class OnDemandFragmentVM : BaseViewModel2<OnDemandFragmentVM.OnDemandFragmentView>(), ODChannelItemViewVM.Listener {

    interface OnDemandFragmentView : BaseViewModel2.BaseView<OnDemandFragmentVM> {
        fun showMessage(sheet: ShareSheet)
        fun showActions(metadata: ActionSheetContent, actions: List<Action>)
        fun showDownloadRequest(request: DownloadRequest)
    }

    lateinit var strings: Language.Strings
    lateinit var style: Style
    /**
     * Stored by bindFeed; refreshListener starts a reload only when the station, feature and feed
     * ids are all non-null.
     */
    private var stationId: String? = null
    private var featureId: String? = null
    private var feedId: String? = null
    /**
     * Set by bindFeed and cleared in onDetach, after which search submissions open no page.
     */
    private var navigator: PageNavigator? = null
    private var disposable: Disposable? = null

    fun searchEnabled() = searchEnabled

    fun getFeature() = feature
    fun getFeed() = feed
    /**
     * bindFeed changes what this follows with setSource instead of replacing the object.
     */
    var items = SwitchableLiveData<List<ODItem>>()
        private set
    private var feature: Feature? = null
    private var feed: Feed? = null
    /**
     * Stays null until bindFeed runs, then true only when the feature has a non-empty searchUrl.
     */
    private var searchEnabled: Boolean? = null
    val channelItemVM: ODChannelItemViewVM by ActivityViewModelLazy(this, ODChannelItemViewVM::class)
    val searchVM: ChannelDetails by ActivityViewModelLazy(this, ChannelDetails::class)
    /**
     * Set to false by the refresh load's callback; postValue is used so that callback may run on
     * any thread.
     */
    var loading = MutableLiveData<Boolean>()
        private set

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
        // Dropping the refresh listener means no later refresh can start a load on this cleared
        // view model.
        refreshListener = null
    }

    var refreshListener: ActionListener? = object : ActionListener {
        override fun onAction() {
            // Copying the mutable properties into locals lets the null checks smart-cast and keeps
            // the values fixed for the call.
            val s = stationId
            val f = featureId
            val feed = feedId
            if (s != null && f != null && feed != null) {
                TemplateAppController.loadOdFeed(
                    s,
                    f,
                    feed
                ) {
                    loading.postValue(false)
                }
            }
        }
    }
        private set

    var searchListener = object : SearchListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            var handled = false
            if (query != null) {
                val feature = feature
                // The query is passed as the page content for the current feature; with no
                // navigator nothing opens, but the submit is still reported as handled.
                navigator?.showPageWithContent(
                    Page.ON_DEMAND_SEARCH,
                    feature,
                    content = query
                )

                handled = true
            }

            return handled
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Returning false leaves typing unhandled, so a search only runs on submit.
            return false
        }

    }
        private set

    var itemListener = object : ChannelListContent {
        override fun onItemShare(item: ODItem) {
            TemplateAppController.let { c ->
                val address = c.googlePlayStoreUrl
                // The shared link falls back in order: generated url, the item's RSS link, the
                // store URL, then an empty string; for example, a null url with an RSS link
                // present shares the RSS link.
                ShareLinkHelper.createItemLink(item) { url: String? ->
                    view?.showMessage(
                        ShareMessages.sharePodcast(
                            strings.share_podcast_text ?: "",
                            item.title,
                            c.currentStation?.name,
                            c.twitterHandle,
                            url ?: item.rssItem?.link ?: address ?: ""
                        )
                    )
                }
            }
        }

        override fun onItemActions(metadata: ActionSheetContent, actions: List<Action>) {
            view?.showActions(metadata, actions)
        }

        override fun onItemDownload(downloadRequest: DownloadRequest) {
            view?.showDownloadRequest(downloadRequest)
        }

        override fun onDisposableAvailable(disposer: Disposable) {
            // Only the most recent disposable is kept here.
            disposable = disposer
        }
    }
        private set

    fun bindFeed(
        featureId: String?,
        feedId: String?,
        navigator: PageNavigator?
    ) {
        TemplateAppController.let { c ->
            stationId = c.currentStation?.stationId
        }
        this.featureId = featureId
        this.feedId = feedId
        this.navigator = navigator

        this.feature = if (featureId != null) TemplateAppController.getFeatureById(featureId) else null
        // The feed is looked up only inside a resolved feature, so an unknown feature id leaves
        // both feature and feed null.
        this.feed = if (feedId != null && feature != null) feature?.getFeedById(feedId) else null
        // With no feedId, or no repository data, an empty MutableLiveData is used so items always
        // has a source.
        items.setSource(
            (if (feedId != null) ODFeedRepo.getODItemsForFeed(feedId) else null) ?: MutableLiveData()
        )
        navigator?.setPageAndNotifyListeners(
            Page.ON_DEMAND,
            feature,
            feed
        )

        // The channel header is bound only when both feature and feed resolved; the !! are needed
        // because these mutable properties do not smart-cast.
        if (feature != null && feed != null) {
            channelItemVM.setView(this)
            channelItemVM.bindChannel(feature!!, feed!!)
        }

        // Uses the controller's primary colour when one is set and starts the field disabled;
        // strings must be assigned before bindFeed, as reading an unset lateinit throws.
        searchVM.applySearchStyle(
            TemplateAppController.primaryColor?.let { c ->
                ColorParser.parseColor(c)
            },
            enabled = false,
            placeholder = strings.podcast_search_placeholder
        )


        this.searchEnabled = !feature?.searchUrl.isNullOrEmpty()

        // bind to view
        view?.bindViewModel(this)
    }

    override fun bindViewModel(vm: ODChannelItemViewVM) {
        view?.bindViewModel(this)
    }

    override fun onDetach() {
        super.onDetach()

        // remove view references
        navigator = null
    }

}
