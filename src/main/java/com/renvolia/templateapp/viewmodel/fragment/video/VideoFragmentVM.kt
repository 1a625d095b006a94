/*
 * Prepares a single video for playback. loadVideo records the autoplay choice and builds a media
 * item from the URL, title and image. The player later hands its controller to attachController,
 * which queues that item. loadVideo must therefore run before the controller is attached, or
 * nothing is queued.
 */
package com.renvolia.templateapp.viewmodel.fragment.video

import app.listener.Disposable
import app.videoplayer.PlaybackController
import app.videoplayer.PlaybackListener
import app.videoplayer.PlayerConfig
import media.Service2 as Service
import observable.BaseViewModel2 as BaseViewModel
import observable.BaseViewModel2.BaseView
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
        // Drops the controller reference so the cleared ViewModel no longer holds the player.
        player = null
    }

    fun loadVideo(videoUrl: String?, title: String?, imageUrl: String?, autoplay : Boolean?) {
        this.autoplay = autoplay
        source = Service(
            theImageUrl = imageUrl,
            theTitle = title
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
        view?.bindViewModel(this)
    }

    override fun attachController(controller: PlaybackController?) {
        player = controller

        source?.let { item ->
            if (autoplay == true) {
                // The list has one entry and index 0 points at it, so the queue starts on this
                // video.
                player?.playQueue(listOf(item), 0)
            } else {
                player?.setQueue(listOf(item), 0)
            }
        }
    }

    override fun onDisposableReady(disposer: Disposable) { disposable = disposer }

    interface VideoFragmentV : BaseView<VideoFragmentVM>
}
