/*
 * Wraps PlaybackControls for a view that gets playing, buffering and muted states through
 * PlaybackCallback. onCleared detaches the three observers from the LiveData in disposables,
 * clears disposables and drops controls.
 */
package app.playback

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.nowplaying.NowPlayingViewModel
import observable.BaseViewModel2

/**
 * controls may be absent from the start and is set to null in onCleared, after which play and
 * pause do nothing.
 */
class PlaybackViewModel(private var controls: PlaybackControls? = null) : BaseViewModel2<PlaybackViewModel.PlaybackCallback>() {

    val disposables = NowPlayingViewModel()
    val playing = MutableLiveData<Boolean>()
    val buffering = MutableLiveData<Boolean>()

    // Interfaces
    interface PlaybackCallback : BaseViewModel2.BaseView<PlayerViewModel> {
        fun setPlaying(playing: Boolean)
        fun setBuffering(buffering: Boolean)
        fun setMuted(muted: Boolean)
    }

    // Observers
    private val bufferingObserver = Observer<Boolean> { t ->
        view?.setBuffering(t ?: false)
    }

    /**
     * A null LiveData value reaches the view as false, as in the other two observers.
     */
    private val mutedObserver = Observer<Boolean> { t ->
        view?.setMuted(t ?: false)
    }

    private val playingObserver = Observer<Boolean> { t ->
        view?.setPlaying(t ?: false)
    }

    // Lifecycle functions
    override fun onCleared() {
        super.onCleared()

        // Runs after super.onCleared, and before disposables.clear and the release of controls.
        disposables.hasNext.removeObserver(playingObserver)
        disposables.hasPrevious.removeObserver(mutedObserver)
        disposables.serviceViewModel.isPlaying.removeObserver(bufferingObserver)
        disposables.clear()
        controls = null
    }

    // Playback functions
    fun play() {
        controls?.play()
    }

    fun pause() {
        controls?.pause()
    }
}
