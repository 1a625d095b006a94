/*
 * Binds a track row through a delegate TrackItemVM. It also serves as that delegate's
 * TrackItemActions view, so actions the delegate raises arrive in performAction and are relayed
 * unchanged to this class's Listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks

import app.action.ActionType as TrackAction
import app.controller.ActivityViewModelLazy
import app.media.MediaService
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import observable.BaseViewModel2

class VeltaRioTrackItemVM : BaseViewModel2<VeltaRioTrackItemVM.Listener>(), TrackItemVM.TrackItemActions {

    //region vars
    val trackItemVM by ActivityViewModelLazy(this, TrackItemVM::class)
    lateinit var strings: Languages.Language.Strings
    //endregion vars

    //region methods

    fun bind(theme: Startup.LayoutType, track: NowPlaying, playableItem: MediaService, position: Int){
        // The row position is passed on as the advert index.
        trackItemVM.bind(theme, track, playableItem, advertIndex = position)
        // Attached after the delegate's bind, unlike the station row, which attaches before
        // binding.
        trackItemVM.setView(this)
    }

    /**
     * Relays the action and track as given; nothing is sent when no view is attached.
     */
    override fun performAction(type: TrackAction, track: TrackType) {
        view?.onTrackUpdated(type, track)
    }

    override fun bindViewModel(vm: TrackItemVM) {}

    override fun onCleared() {
        super.onCleared()
    }

    //endregion methods

    interface Listener : BaseViewModel2.BaseView<VeltaRioTrackItemVM> {
        fun onTrackUpdated(action: TrackAction, track: TrackType)
    }

}
