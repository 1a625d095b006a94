/*
 * Forwards play, pause and stop to optional PlayerControls and, in onCleared, clears disposables
 * and drops the controls.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import app.nowplaying.NowPlayingViewModel
import observable.BaseViewModel2

class PlayerViewModel(private var controls: PlayerControls? = null) : BaseViewModel2<Any>() {

    val disposables = NowPlayingViewModel()
    val playing = MutableLiveData<Boolean>()
    val buffering = MutableLiveData<Boolean>()

    // Lifecycle functions
    override fun onCleared() {
        super.onCleared()

        disposables.clear()
        // After this, play, pause and stop do nothing.
        controls = null
    }

    // Playback functions
    fun play() {
        controls?.play()
    }

    fun pause() {
        controls?.pause()
    }

    fun stop() {
        controls?.stop()
    }
}
