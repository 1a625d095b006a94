/*
 * Binds an on-demand channel row by handing the feature and feed to a delegate
 * ODChannelItemViewVM. It keeps the feed itself so that a later tap can report it to the Listener.
 * bind must run before openChannel, or the tap is dropped.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel

import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM
import observable.BaseViewModel2

class VeltaRioODChannelItemViewVM : BaseViewModel2<VeltaRioODChannelItemViewVM.Listener>() {

    //region vars
    val odChannelItemViewVM by ActivityViewModelLazy(this, ODChannelItemViewVM::class)

    private var feed: Startup.Station.Feed? = null
    private var feature: Startup.Station.Feature? = null
    //endregion vars

    //region methods

    fun bind(feature: Startup.Station.Feature, channel: Startup.Station.Feed){
        // Stored so openChannel can report it; each rebind replaces the previous feed.
        this.feed = channel
        this.feature = feature
        odChannelItemViewVM.bindChannel(feature, channel)
    }

    fun openChannel() {
        // With no bound feed or no attached view, nothing is reported.
        feed?.let { s ->
            view?.onFeedSelected(s)
        }
    }

    //endregion methods

    interface Listener : BaseViewModel2.BaseView<VeltaRioODChannelItemViewVM> {
        fun onFeedSelected(feed: Startup.Station.Feed)
    }

}
