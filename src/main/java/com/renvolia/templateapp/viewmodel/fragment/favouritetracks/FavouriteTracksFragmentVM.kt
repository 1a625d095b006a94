/*
 * Runs the favourite-tracks page: bindPage takes the first favourites feature, asks the navigator
 * to show that page, keeps the feature and the favourites manager's live list for the view to read
 * through getFeature and getTracks, and then binds the view. Until bindPage has run, both getters
 * return null. The listener object sends the home section's share and metadata requests on to the
 * view and keeps the last disposable it is handed, and onCleared disposes it. strings must be
 * assigned before a track is shared, because it is lateinit.
 */
package com.renvolia.templateapp.viewmodel.fragment.favouritetracks

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.controller.TemplateAppController
import app.home.sections.FavouriteTracksListener as SectionListener
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.navigation.ShareMessages
import app.share.ShareSheet
import com.renvolia.templateapp.core.languages.Languages.Language.Strings
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import favourites.FavouriteTrack
import favourites.FavouritesManager
import observable.BaseViewModel2
import observable.BaseViewModel2.BaseView
import androidx.lifecycle.MutableLiveData

class FavouriteTracksFragmentVM : BaseViewModel2<FavouriteTracksFragmentVM.FavouriteTracksView>() {

    /* Main UI components */

    lateinit var strings: Strings

    lateinit var style: Styles.Style

    private var feature: Startup.Station.Feature? = null

    private var tracks: MutableLiveData<List<FavouriteTrack>>? = null

    private var disposable: Disposable? = null

    fun bindPage(navigator: PageNavigator?) {
        // first() throws NoSuchElementException if the controller returns no favourites feature,
        // so at least one must be configured.
        val favouritesFeature = TemplateAppController.getFeaturesByType(FeatureType.FAVOURITES).first()
        // With a null navigator no page is shown, but the feature and tracks are still stored
        // below.
        navigator?.showPage(Page.FAVOURITE_TRACKS, favouritesFeature)

        feature = favouritesFeature
        // the manager's list: a track removed from favourites leaves the open page
        tracks = FavouritesManager.getFavouriteTracks()

        // If no view is attached yet, binding is skipped here and the view must bind some other
        // way.
        view?.bindViewModel(this)
    }

    fun getFeature() = feature

    fun getTracks() = tracks

    override fun onStop() {
        super.onStop()
    }

    override fun onCleared() {
        super.onCleared()
        // Setting the field to null after disposal drops the reference, so this field cannot
        // dispose the same object twice.
        disposable?.dispose()
        disposable = null
    }

    interface FavouriteTracksView : BaseView<FavouriteTracksFragmentVM> {
        // share
        fun share(shareTask: ShareSheet)

        // metadata
        fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
    }

    val listener = object : SectionListener {

        override fun onDisposableReady(disposer: Disposable) {
            // A new disposable replaces the previous one without disposing it, so onCleared
            // disposes only the last one handed over.
            disposable = disposer
        }

        // A null share text or store URL becomes an empty string, and a null station name is
        // passed on as null. With no view attached, nothing is shared.
        override fun onTrackShare(track: TrackType) {
            val controller = TemplateAppController
            val storeUrl = controller.googlePlayStoreUrl
            view?.let {
                it.share(
                    ShareMessages.shareTrack(
                        strings.share_track_text ?: "",
                        track.title,
                        track.artist,
                        controller.currentStation?.name,
                        controller.twitterHandle,
                        storeUrl ?: ""
                    )
                )
            }
        }

        override fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) {
            view?.showMetadata(metadata, actions)
        }
    }

}
