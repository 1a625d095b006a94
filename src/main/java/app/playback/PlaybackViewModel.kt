package app.playback

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.nowplaying.NowPlayingViewModel
import observable.BaseViewModelX

class PlaybackViewModel : BaseViewModelX<PlaybackViewModel.PlaybackCallback>() {

    val disposables = NowPlayingViewModel()
    private var controls: PlaybackControls? = null
    val playing = MutableLiveData<Boolean>()
    val buffering = MutableLiveData<Boolean>()

    // Interfaces
    interface PlaybackCallback : BaseViewModelX.BaseView<PlayerViewModel> {
        fun setPlaying(playing: Boolean)
        fun setBuffering(buffering: Boolean)
        fun setMuted(muted: Boolean)
    }

    // Observers
    private val bufferingObserver = Observer<Boolean> { t ->
        view?.setBuffering(t ?: false)
    }

    private val mutedObserver = Observer<Boolean> { t ->
        view?.setMuted(t ?: false)
    }

    private val playingObserver = Observer<Boolean> { t ->
        view?.setPlaying(t ?: false)
    }

    // Lifecycle functions
    override fun onCleared() {
        super.onCleared()

        disposables.hasNext.k(playingObserver)
        disposables.hasPrevious.k(mutedObserver)
        disposables.serviceViewModel.buffering.removeObserver(bufferingObserver)
        disposables.onCleared()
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
