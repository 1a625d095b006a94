/*
 * Drives the play bar's titles and artwork through a shared NowPlayingViewModel. refreshState
 * fills the view model from the controller's current now-playing data and registers an observer.
 * Each later notification updates the titles and takes artwork from the notification when track or
 * schedule data exists, or else from the current station's lock-screen logo. player must be set
 * before refreshState, and onCleared removes the observer.
 */
package com.renvolia.templateapp.core.viewmodel.view.playbar

import androidx.lifecycle.Observer
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.imagekey.StationLockscreenLogoKey
import app.media.NotificationData
import app.media.PlaybackController
import app.nowplaying.NowPlayingViewModel
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import observable.BaseViewModel2

class TAPlayBarVM : BaseViewModel2<Any>() {

    /**
     * Resolved only when viewModel is first read.
     */
    private val viewModelDelegate: Lazy<NowPlayingViewModel> = ActivityViewModelLazy(this, NowPlayingViewModel::class)
    val viewModel: NowPlayingViewModel get() = viewModelDelegate.value

    private val nowPlayingObserver = Observer<NotificationData?> { updatePlayBar(it) }

    private fun updatePlayBar(notificationData: NotificationData?) {
        // Missing notification data sets both titles to empty strings.
        viewModel.setTitles(notificationData?.messageTitle ?: "", notificationData?.messageText ?: "")

        val currentNowPlaying = TracksFeedRepo.currentNowPlaying

        if (currentNowPlaying != null || ScheduleFeedRepo.getCurrentShow() != null) { // Tracks or Schedule available
            viewModel.setArtImage(
                    notificationData?.largeImageUrl ?: "",
                    notificationData?.largeImageErrorUrl,
                    notificationData?.largeImageErrorRes
            )
        } else {
            // With no current station, the artwork is left unchanged.
            TemplateAppController.currentStation?.also { station -> // Station only available
                viewModel.setArtImage(
                        station.lockScreenLogoUrl ?: "",
                        artErrorRes = station.stationId?.let { StationLockscreenLogoKey(it) }?.getResId()
                )
            }
        }
    }

    /**
     * Reading this before it is assigned throws, so refreshState needs it set first.
     */
    lateinit var player: PlaybackController
    lateinit var primaryColor: ColorCode

    fun refreshState() {
        TemplateAppController.observeNotificationDetail(nowPlayingObserver)
        with(TemplateAppController.getCurrentNowPlaying()) {
            // A missing error resource is passed as -1.
            viewModel.setNowPlaying(
                    messageTitle ?: "",
                    messageText ?: "",
                    largeImageUrl ?: "",
                    largeImageErrorUrl ?: "",
                    largeImageErrorRes ?: -1,
                    player
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the observer so the controller no longer calls into this cleared view model.
        TemplateAppController.removeNotificationDetailObserver(nowPlayingObserver)
    }
}
