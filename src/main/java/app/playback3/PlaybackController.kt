/*
 * Pushes this view model to the attached view on request and does nothing when no view is
 * attached.
 */
package app.playback3

import observable.BaseViewModel2

class PlaybackController : BaseViewModel2<PlaybackController.PlaybackListener>() {

    fun notifyListener() {
        getView()?.bindViewModel(this)
    }

    interface PlaybackListener : BaseViewModel2.BaseView<PlaybackController>

}
