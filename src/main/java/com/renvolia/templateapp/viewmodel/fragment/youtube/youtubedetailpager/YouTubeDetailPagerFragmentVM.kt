/*
 * Resolves a feature, its feed and a one-time snapshot of that feed's cached YouTube items from
 * optional ids, and keeps a start index that defaults to 0. After resolving them, setup asks the
 * attached view, if any, to bind. The disposable handed back through disposableCallback is kept
 * until onDestroy disposes it.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager

import app.controller.TemplateAppController
import app.home.sections.DisposableCallback
import app.listener.Disposable
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import observable.BaseViewModel2

class YouTubeDetailPagerFragmentVM : BaseViewModel2<YouTubeDetailPagerFragmentVM.View>() {

    var feature: Startup.Station.Feature? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    var startIdx: Int? = null
        private set

    lateinit var style: Styles.Style

    var items: List<YouTubeItem>? = null
        private set

    private var disposable: Disposable? = null
    val disposableCallback = object : DisposableCallback {
        override fun onDisposableReady(disposer: Disposable) {
            this@YouTubeDetailPagerFragmentVM.disposable = disposer
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is cleared after disposing, so a second onDestroy does nothing.
        disposable?.dispose()
        disposable = null
    }

    fun setup(featureId: String?, feedId: String?, startIdx: Int?) {
        this.startIdx = startIdx ?: 0
        feature = if (featureId != null) TemplateAppController.getFeatureById(featureId)
        else null
        // The feed is looked up only inside a resolved feature, so an unknown feature id gives a
        // null feed even when feedId is set.
        feed = if (feedId != null && feature != null) feature?.getFeedById(feedId) else null
        // The item list is read once here and not observed, so later updates to the feed's source
        // are not seen. It is null when feedId is null, when the repository has no source for the
        // feed, or when that source holds no value yet.
        items = if (feedId != null) YouTubeFeedRepo.getYouTubeItemsFor(feedId)?.value else null
        // If no view is attached yet, nothing is bound here, and the view must read the fields
        // itself later.
        this.view?.bindViewModel(this)
    }

    interface View : BaseViewModel2.BaseView<YouTubeDetailPagerFragmentVM>
}
