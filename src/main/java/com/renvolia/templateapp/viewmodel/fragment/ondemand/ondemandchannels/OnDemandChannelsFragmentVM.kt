/*
 * Backs the screen that lists the channels, or feeds, of one on-demand feature. load resolves the
 * feature by id, publishes its feeds, stores the navigator, reports the channels page and binds
 * the view. channelListener opens the on-demand page for a clicked channel within the stored
 * feature, so clicks only work after load has resolved a feature. The disposable handed over by
 * the channel layout is released in onCleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandchannels

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.styles.Styles.Style
import app.controller.TemplateAppController
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import observable.BaseViewModel2
import app.home.sections.ODChannelsLayoutData

class OnDemandChannelsFragmentVM : BaseViewModel2<OnDemandChannelsFragmentVM.OnDemandChannelsFragmentView>() {

    interface OnDemandChannelsFragmentView : BaseViewModel2.BaseView<OnDemandChannelsFragmentVM>

    lateinit var style: Style
    private var navigator: PageNavigator? = null
    private var disposable: Disposable? = null

    fun getFeature() = feature
    private var feature: Feature? = null
    val feeds = MutableLiveData<List<Feed>?>()

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun load(
        featureId: String?,
        navigator: PageNavigator?
    ) {
        val f = if (featureId != null) TemplateAppController.getFeatureById(featureId) else null
        if (f != null) {
            // When the feature cannot be resolved, feeds keeps its previous value, while feature
            // below still becomes null.
            feeds.setValue(f.feeds)
        }

        this.feature = f
        this.navigator = navigator

        // The channels page is reported even when no feature was found.
        navigator?.showPageFor(
            Page.ON_DEMAND_CHANNELS,
            f
        )

        // bind to view
        view?.bindViewModel(this)
    }

    override fun onDetach() {
        super.onDetach()

        // remove view references
        navigator = null
    }

    val channelListener = object : ODChannelsLayoutData {
        override fun onChannelClick(channel: Feed) {
            // A local copy allows the smart cast; clicks before load, after onDetach, or with an
            // unresolved feature open nothing.
            val feature = feature
            if (feature != null) {
                navigator?.showPageFor(
                    Page.ON_DEMAND,
                    feature,
                    channel
                )
            }
        }

        override fun onDisposableReady(disposer: Disposable) {
            // Each new disposer replaces the previous one; only the one held at onCleared is
            // disposed.
            disposable = disposer
        }
    }

}
