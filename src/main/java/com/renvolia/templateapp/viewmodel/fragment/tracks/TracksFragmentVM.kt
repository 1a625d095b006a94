/*
 * Backs the tracks screen. init picks the station's first track feature, reports the TRACKS page
 * to the navigator, exposes the repository's recently played plus now-playing list as observable
 * data, and binds itself to the view. The listener object is given to the list UI; it turns share
 * and options events into view calls and receives a Disposable that onCleared later disposes.
 * strings must be assigned by the owner before any share event, since onShare reads it.
 */
package com.renvolia.templateapp.viewmodel.fragment.tracks

import app.controller.TemplateAppController
import app.home.sections.NoticeListener
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.ShareMessages.shareTrack
import app.share.ShareSheet
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import observable.BaseViewModel2
import observable.ObservableValue
import observable.BaseViewModel2.BaseView
import androidx.lifecycle.MutableLiveData
import actionsheet.Action
import actionsheet.ActionSheetContent

class TracksFragmentVM : BaseViewModel2<TracksFragmentVM.TracksFragmentView>() {

    /**
     * Holds the last disposer passed to the listener's onDisposableReady; onCleared disposes it
     * and clears the reference.
     */
    private var disposable: Disposable? = null
    var feature: Startup.Station.Feature? = null
        private set
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    var nowPlayingList: MutableLiveData<List<NowPlaying>>? = null
        private set

    val listener: NoticeListener = object:
        NoticeListener {
        // Builds the share text from the localized template, the track title and artist, the
        // current station name and the social handle. A missing template or store URL becomes an
        // empty string, while a null station name is passed on as null.
        override fun onShare(track: TrackType) {
            val googlePlayStoreUrl: String? = TemplateAppController.googlePlayStoreUrl
            view?.showShareText(shareTrack(
                strings.share_track_text ?: "",
                track.title,
                track.artist,
                TemplateAppController.currentStation?.name,
                TemplateAppController.twitterHandle,
                googlePlayStoreUrl ?: ""
            ))
        }

        override fun showOptions(metadata: ActionSheetContent, actions: List<Action>) {
            view?.showNowPlaying(metadata, actions)
        }

        override fun onDisposableReady(disposer: Disposable) { disposable = disposer }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun init(navigator: PageNavigator?) {
        val tracksFeatures: List<Startup.Station.Feature> = TemplateAppController.getFeaturesByType(
            Startup.FeatureType.TRACK
        )

        // An empty feature list yields null, and that null is still passed to the navigator.
        this.feature = if (tracksFeatures.isNotEmpty()) {
            tracksFeatures.first()
        } else {
            null
        }
        navigator?.setPageAndNotifyListeners(
            PageNavigator.Page.TRACKS,this.feature
        )

        // Each call creates a new observable wrapper, replacing the reference any earlier init
        // left here.
        nowPlayingList = ObservableValue<List<NowPlaying>>().apply {
            setData(TracksFeedRepo.recentlyPlayedPlusNowPlayingObservableList)
        }
        view?.bindViewModel(this)
    }

    override fun onStart() {
        super.onStart()
    }

    interface TracksFragmentView : BaseView<TracksFragmentVM> {
        fun showNowPlaying(nowPlayingTrack: ActionSheetContent, actions: List<Action>?)
        fun showShareText(shareSheet: ShareSheet)
    }
}
