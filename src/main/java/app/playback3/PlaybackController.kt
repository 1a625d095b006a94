package app.playback3

import observable.BaseViewModel2

class PlaybackController : BaseViewModel2<PlaybackController.PlaybackListener>() {

    fun notifyListener() {
        getNavigator()?.onViewModelAction(this)
    }

    interface PlaybackListener : BaseViewModel2.BaseView<PlaybackController>

}
