/*
 * Backs one track row. bind computes a tinted overlay colour, stores the track, registers
 * observers for the now-playing track and for the favourites list, sets up an inner player model
 * for the track's media, and requests an advert when one is given. Those observers keep
 * nowPlayingMatch and moreVisible current. bind registers them each time it runs and release
 * removes them, so each bind needs a matching release. The clicks report MORE to the view, start
 * the preview through the player model, or toggle the track as a favourite.
 */
package com.renvolia.templateapp.viewmodel.adapter.tracks

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import colors.ColorParser.parseColor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import favourites.FavouriteTrack
import favourites.FavouritesManager
import app.media.AudioEvent.PlaybackState
import app.media.MediaService
import observable.BaseViewModel2
import observable.BaseViewModel2.BaseView
import media.PlaybackController
import app.action.ActionType as ItemAction
import app.settings.model.ColorCode
import kotlin.math.roundToInt

class TrackItemVM(
        val style: Styles.Style,
        val strings: Languages.Language.Strings,
        val primaryColor: ColorCode
) : BaseViewModel2<TrackItemVM.TrackItemActions>() {

    /**
     * An ARGB int, or null when the controller has no primary colour.
     */
    var overlayColor: Int? = null
        private set

    private var layoutType: Startup.LayoutType? = null

    var trackType: TrackType? = null
        private set
    var featureTitle: String? = null
        private set
    var featureId: Int? = null
        private set
    var isFavourite: Boolean = false
        private set

    /**
     * Posted true only when the now-playing title and artist both equal this track's.
     */
    val nowPlayingMatch = MutableLiveData<Boolean>()

    private val playableItemLazy: Lazy<TrackPlayableItemVM> = ActivityViewModelLazy(this, TrackPlayableItemVM::class)
    val playableItemVM: TrackPlayableItemVM
        get() = playableItemLazy.value

    private val advertLazy: Lazy<MPUAdvertVM> = ActivityViewModelLazy(this, MPUAdvertVM::class)
    val advertVM: MPUAdvertVM
        get() = advertLazy.value

    /**
     * Holds whether the bound track is a favourite; it is false before bind, then set in bind and
     * on each favourites change.
     */
    val moreVisible = MutableLiveData<Boolean>(false)

    private val nowPlayingObserver = Observer<NowPlaying?> { np -> updateNowPlayingMatch(np) }
    private val favouritesObserver = Observer<List<FavouriteTrack>> { f -> onFavouritesChanged(f) }

    /**
     * The list passed in is ignored, because the manager is asked again about the bound track;
     * before bind nothing happens.
     */
    private fun onFavouritesChanged(favs: List<FavouriteTrack>?) {
        trackType?.let { t -> moreVisible.value = FavouritesManager.isFavourite(t) }
    }

    fun bind(layout: Startup.LayoutType, track: TrackType, playableItem: MediaService, advert: Startup.Advert? = null, advertIndex: Int) {
        // The opacity fraction is scaled to an alpha, so 0.4 gives 102; a missing opacity gives 0,
        // which is fully transparent.
        val opacity = style.nowPlayingOverlayOpacity?.let { o -> (o * 255).roundToInt() } ?: 0
        // Keeps the primary colour's red, green and blue and replaces only its alpha.
        overlayColor = TemplateAppController.primaryColor?.let { hex ->
            val c = parseColor(hex)
            Color.argb(opacity, Color.red(c), Color.green(c), Color.blue(c))
        }

        this.layoutType = layout
        trackType = track

        featureTitle = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK)
        featureId = TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK)

        // Registered on every bind; release removes this same observer instance.
        TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)
        // True when the FAVOURITES feature list has a non-null first entry, whatever the track.
        isFavourite = TemplateAppController.getFeaturesByType(Startup.FeatureType.FAVOURITES).firstOrNull() != null

        // The player gets the single service both as the current item and as its whole list.
        playableItemVM.setup(playableItem, listOf(playableItem), PlaybackController)
        // Set here so the row is right before the first favourites callback arrives.
        moreVisible.value = FavouritesManager.isFavourite(track)
        FavouritesManager.observeFavourites(favouritesObserver)

        // The advert request is made only when an advert is passed; advertIndex has no effect
        // otherwise.
        advert?.let { a -> advertVM.buildAdRequest(a, advertIndex) }
    }

    fun onMoreClick() {
        trackType?.let { tt -> view?.performAction(ItemAction.MORE, tt) }
    }

    fun onPlayClick() {
        // While the current station is buffering or playing, the repo is told that a preview is
        // starting; in other states the code goes straight to retry.
        when (PlaybackController.playbackState) {
            PlaybackState.BUFFERING, PlaybackState.PLAYING -> {
                if (PlaybackController.currentService == TemplateAppController.currentStation) TracksFeedRepo.trackPreviewDidStartWhileStationWasPlaying()
            }
            else -> {
            }
        }

        playableItemVM.retry()
    }

    fun onTrackClick() {
        // Toggles only when there is a current activity and a bound track.
        AppLifecycleManager.currentActivity?.let { a -> trackType?.let { t -> FavouritesManager.toggleFavourite(a, t) } }
    }

    override fun release() {
        super.release()
        // Removes both observers that bind registered.
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        FavouritesManager.removeFavouritesObserver(favouritesObserver)
    }

    private fun updateNowPlayingMatch(np: NowPlaying?) {
        // A null now-playing posts false; a matching title with a different artist also posts
        // false.
        nowPlayingMatch.postValue(np != null && trackType?.title == np.getTrackTitle() && trackType?.artist == np.getTrackArtist())
    }

    interface TrackItemActions : BaseView<TrackItemVM> {
        fun performAction(action: ItemAction, type: TrackType)
    }
}
