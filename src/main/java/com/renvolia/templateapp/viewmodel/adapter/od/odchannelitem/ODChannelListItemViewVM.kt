/*
 * Backs a list row for an on-demand channel. bind stores the feature and channel and forwards both
 * to an ODChannelItemViewVM obtained through ActivityViewModelLazy, and onClick reports the stored
 * channel to the listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem

import com.renvolia.templateapp.core.startup.Startup
import app.controller.ActivityViewModelLazy
import observable.BaseViewModel2

class ODChannelListItemViewVM : BaseViewModel2<ODChannelListItemViewVM.Listener>() {

    // --------------------------------------------
    // region Member Variables

    private var feature: Startup.Station.Feature? = null
    private var channel: Startup.Station.Feed? = null

    /**
     * Resolved through ActivityViewModelLazy; the first read in this class happens inside bind.
     */
    val itemViewModel: ODChannelItemViewVM by ActivityViewModelLazy(this, ODChannelItemViewVM::class)

    // endregion
    // --------------------------------------------
    // region Interface

    fun bind(feature: Startup.Station.Feature, channel: Startup.Station.Feed) {
        this.channel = channel
        this.feature = feature
        itemViewModel.bindChannel(feature, channel)
    }

    fun onClick() {
        // A click before bind, or with no view attached, is dropped because channel or view is
        // null.
        channel?.let { view?.onChannelOpened(it) }
    }

    // endregion
    // --------------------------------------------
    // region Data Types

    interface Listener : BaseViewModel2.BaseView<ODChannelListItemViewVM> {
        fun onChannelOpened(channel: Startup.Station.Feed)
    }

    // endregion
    // --------------------------------------------
}
