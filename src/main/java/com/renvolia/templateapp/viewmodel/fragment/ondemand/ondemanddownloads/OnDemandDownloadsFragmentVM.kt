/*
 * Drives the on-demand downloads page. start gives the page a downloads feature with the first
 * theme layout, points items at the repository's download list, reports the page to the navigator
 * and binds the view. The listener goes to the list content; its share and action-sheet events are
 * passed on to the bound view, and its download requests are ignored.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads

import actionsheet.Action
import actionsheet.ActionSheetContent
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.deeplink.ShareLinkHelper
import app.downloads.DownloadsRepo
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.ShareMessages
import observable.BaseViewModel2
import observable.ObservableLiveData
import download.DownloadRequest
import app.home.sections.OnDemandDownloadsRecyclerContent as ActionListener
import app.share.ShareSheet

class OnDemandDownloadsFragmentVM : BaseViewModel2<OnDemandDownloadsFragmentVM.View2>() {

    // region Strings, Style & Feature
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    /**
     * Set only by start and null before it runs.
     */
    var feature: Startup.Station.Feature? = null
        private set

    // endregion

    // region Disposable
    private var disposable: Disposable? = null

    // endregion

    // region LiveData
    val items = ObservableLiveData<List<ODItem>>()

    // endregion

    // region Listener
    val listener = object : ActionListener {

        // Builds the item link asynchronously and shows the share sheet from the callback, so
        // nothing is shown if the view is gone by then. It also reads strings, which start never
        // assigns, so strings must be set before a share runs.
        override fun shareItem(item: ODItem) {

            val playStoreUrl = TemplateAppController.googlePlayStoreUrl

            // The shared URL falls back in order: the built link, the item's RSS link, the Play
            // Store URL, then an empty string.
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
            // No action on this page
        }

        // Only the latest disposer is held, and a new one replaces it; onCleared disposes
        // whichever is held then.
        override fun setDisposable(disposer: Disposable) {
            disposable = disposer
        }
    }

    // endregion

    // region View2 Model Dependent f(x)s
    interface View2 : BaseViewModel2.BaseView<OnDemandDownloadsFragmentVM> {
        fun showShareIntent(shareSheet: ShareSheet)
        fun showActions(metadata: ActionSheetContent, actions: MutableList<Action>)
    }

    // endregion

    // region VM lifecycle f(x)s
    override fun onCleared() {
        super.onCleared()

        // Dispose of listeners etc.
        disposable?.dispose()

        // With the field nulled, a second onCleared has nothing to dispose.
        disposable = null
    }

    // endregion

    // region Start & on destroy
    fun start(navigator: PageNavigator?) {
        feature = Startup.Station.Feature().apply {
            type = Startup.FeatureType.DOWNLOADS
            layout = Startup.LayoutType.THEME_ONE
        }

        // items holds the repository's list instead of keeping one of its own.
        items.liveData = DownloadsRepo.downloadItems

        // Passes no feature or feed, so the feature built above stays on this view model only.
        navigator?.setPageAndNotifyListeners(
            page = PageNavigator.Page.ON_DEMAND_DOWNLOADS,
            feature = null,
            feed = null
        )

        (view as? View2)?.also { v ->
            v.bindViewModel(this)
        }
    }

    /**
     * Adds nothing to the base teardown; the listener's disposer is released in onCleared.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    // endregion
}
