package com.renvolia.templateapp.viewmodel.fragment.video

import app.listener.Disposable
import videoplayer.PlaybackController
import app.videoplayer.PlaybackListener
import videoplayer.PlayerConfig
import media.Service
import observable.BaseViewModel
import observable.BaseViewModel.BaseView
import playback.PlayerFactory

class VideoFragmentVM : BaseViewModel<VideoFragmentVM.VideoFragmentV>(), PlaybackListener {
    private var disposable: Disposable? = null
    private var source: Service? = null
    private var player: PlaybackController? = null
    private var autoplay: Boolean? = true
    val playbackState: PlayerConfig = PlayerConfig(PlayerFactory)

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
        player = null
    }

    fun loadVideo(videoUrl: String?, title: String?, imageUrl: String?, autoplay : Boolean?) {
        this.autoplay = autoplay
        source = Service(
            thumbUrl = imageUrl,
            trackName = title
        ).apply {
            addSource(
                Service.OnDemandSource(
                    Service.OnDemandSource.OnDemandStream(
                        videoUrl,
                        "audio/mpegurl"
                    ),
                    Service.OnDemandSource.OnDemandStream(
                        videoUrl,
                        "audio/mpegurl"
                    )
                )
            )
        }
        view?.onUpdate(this)
    }

    override fun attachController(controller: PlaybackController?) {
        player = controller

        source?.let { item ->
            if (autoplay == true) {
                player?.playQueue(listOf(item), 0)
            } else {
                player?.setQueue(listOf(item), 0)
            }
        }
    }

    override fun onDisposableReady(disposer: Disposable) { disposable = disposer }

    interface VideoFragmentV : BaseView<VideoFragmentVM>
}
