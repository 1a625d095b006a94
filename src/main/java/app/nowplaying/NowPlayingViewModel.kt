/*
 * Holds the now-playing screen's state as LiveData: titles, artwork URL with an optional fallback
 * URL or resource, and whether next and previous are available. A PlaybackController is attached
 * through setNowPlaying, which subscribes this view model as a queue listener and seeds the child
 * PlayerViewModel. Later service and source callbacks refresh that state. The media-button methods
 * forward to the player, and onCleared unsubscribes and releases everything.
 */
package app.nowplaying

import androidx.lifecycle.MutableLiveData
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.SourceListener
import app.player4.PlayerViewModel
import observable.BaseViewModel

open class NowPlayingViewModel : BaseViewModel(), SourceListener {

    /**
     * Null until setNowPlaying and again after onCleared; every use goes through a safe call, so
     * calls made before setup do nothing.
     */
    private var player: PlaybackController? = null

    private val titleLiveData = MutableLiveData<String>()
    private val subTitleLiveData = MutableLiveData<String>()

    private val artImageUrlLiveData = MutableLiveData<String>()
    private val artImageErrorUrlLiveData = MutableLiveData<String?>()
    private val artImageErrorResLiveData = MutableLiveData<Int?>()

    /**
     * Public child view model kept in step with the player's current service and released in
     * onCleared.
     */
    val serviceViewModel = PlayerViewModel()

    private val hasNextLiveData = MutableLiveData<Boolean>()
    private val hasPreviousLiveData = MutableLiveData<Boolean>()

    // Exposed LiveData
    val title: MutableLiveData<String> get() = titleLiveData
    val subTitle: MutableLiveData<String> get() = subTitleLiveData
    val artImageUrl: MutableLiveData<String> get() = artImageUrlLiveData
    val artImageErrorUrl: MutableLiveData<String?> get() = artImageErrorUrlLiveData
    val artImageErrorRes: MutableLiveData<Int?> get() = artImageErrorResLiveData
    val hasNext: MutableLiveData<Boolean> get() = hasNextLiveData
    val hasPrevious: MutableLiveData<Boolean> get() = hasPreviousLiveData

    /**
     * Without a player both flags become false, for example before setNowPlaying, so next and
     * previous read as unavailable.
     */
    private fun updateNavigationState() {
        hasNextLiveData.value = player?.hasNext() ?: false
        hasPreviousLiveData.value = player?.hasPrevious() ?: false
    }

    /**
     * Missing text falls back to empty strings and the error resource to -1, so observers get
     * fresh values instead of keeping the previous service's.
     */
    override fun onServiceChanged(service: MediaService) {
        serviceViewModel.setCurrentService(service)
        val title = service?.title ?: ""
        val description = service?.description ?: ""
        setTitles(title, description)
        val artUrl = service?.imageUrl ?: ""
        val artErrorUrl = service?.imageErrorUrl ?: ""
        val artErrorRes = service?.imageErrorRes ?: -1
        setArtImage(artUrl, artErrorUrl, artErrorRes)
        updateNavigationState()
    }

    fun setNowPlaying(
        title: String,
        subTitle: String,
        artImageUrl: String,
        artImageErrorUrl: String?,
        artImageErrorRes: Int?,
        player: PlaybackController
    ) {
        // The player is stored first because updateNavigationState at the end reads it.
        this.player = player
        player.addQueueListener(this)
        setTitles(title, subTitle)
        setArtImage(artImageUrl, artImageErrorUrl, artImageErrorRes)
        serviceViewModel.setup(player.currentService, null, player)
        updateNavigationState()
    }

    /**
     * Writes all three fields together, so leaving out the fallbacks clears any earlier ones to
     * null.
     */
    fun setArtImage(artImageUrl: String, artErrorUrl: String? = null, artErrorRes: Int? = null) {
        this.artImageUrlLiveData.value = artImageUrl
        this.artImageErrorUrlLiveData.value = artErrorUrl
        this.artImageErrorResLiveData.value = artErrorRes
    }

    fun setTitles(title: String, subTitle: String) {
        this.titleLiveData.value = title
        this.subTitleLiveData.value = subTitle
    }

    // lifecycle

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes before dropping the reference so the player stops calling back into a
        // cleared view model.
        player?.removeQueueListener(this)
        this.player = null
        serviceViewModel.release()
    }

    // media button listeners

    fun playNext() { player?.next() }
    /**
     * These button actions forward to the attached player and do nothing when none is attached.
     */
    fun playPrevious() { player?.previous() }
    fun pause() { player?.pause() }
    fun play() { player?.play() }

    /**
     * Only the service view model is refreshed here; titles, art and navigation flags change
     * through onServiceChanged or the setters.
     */
    override fun onSourceChanged(source: PlayableSource) {
        serviceViewModel.setCurrentService(player?.currentService)
    }

}
