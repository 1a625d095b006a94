/*
 * Per-episode view model for schedule entries. bind stores the episode and feature and fills
 * featureTitle and featureOrder from the controller's SCHEDULE default-image lookups. It then sets
 * lockedLiveData from the feature's login rule, observes login state forever, prepares
 * PlayerViewModel with the episode list and constructor player, and formats the time.
 * onPlayClicked rechecks the lock at click time and either opens login or retries playback, and
 * onCleared detaches the login observer.
 */
package com.renvolia.templateapp.viewmodel.adapter.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.launch.LaunchDelegate
import media.PlaybackController
import observable.BaseViewModel2
import app.player4.PlayerViewModel
import app.settings.model.ColorCode

class ScheduleEpisodeVM(private val style: Styles.Style, private val strings: Languages.Language.Strings, val primaryColor: ColorCode, private val player: PlaybackController) : BaseViewModel2<Any>() {

    // --------------------------------------------
    // region Member Variables

    private var loginLiveData: MutableLiveData<Boolean?>? = null
    private var feature: Startup.Station.Feature? = null

    var episode: Episode? = null
        private set
    var time: String? = null
        private set
    var featureTitle: String? = null
        private set
    var featureOrder: Int? = null
        private set

    val lockedLiveData = MutableLiveData<Boolean>()

    val playbackViewModel: PlayerViewModel by ActivityViewModelLazy(this, PlayerViewModel::class)

    // endregion
    // --------------------------------------------
    // region ViewModel Lifecycle

    override fun onCleared() {
        super.onCleared()
        loginLiveData?.removeObserver(loginObserver)
    }

    private fun onLoginChanged(viewModel: ScheduleEpisodeVM, loggedIn: Boolean) {
        // With no feature bound, the existing lockedLiveData value is written back unchanged.
        val isLocked = viewModel.feature?.shouldLockForLoginState(loggedIn) ?: viewModel.lockedLiveData.value
        viewModel.lockedLiveData.value = isLocked
    }

    /**
     * A null emission counts as logged out, because null == true is false.
     */
    private val loginObserver = Observer<Boolean?> { loggedIn ->
        onLoginChanged(this, loggedIn == true)
    }

    // endregion
    // --------------------------------------------
    // region Interface

    fun bind(scheduleEpisode: Episode, episodes: List<Episode>, feature: Startup.Station.Feature) {
        episode = scheduleEpisode
        this.feature = feature
        // featureTitle receives the default image URL and featureOrder the default image resource
        // for SCHEDULE, exactly as assigned.
        featureTitle = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)
        featureOrder = TemplateAppController.getDefaultImageRes(Startup.FeatureType.SCHEDULE)

        lockedLiveData.value = feature.shouldLockForLoginState(LaunchDelegate.isLoggedIn())
        loginLiveData = LaunchDelegate.loginState.also { it.observeForever(loginObserver) }

        // Setup receives the whole episodes list, not just this episode, together with the player
        // injected through the constructor.
        playbackViewModel.setup(scheduleEpisode, episodes, player)
        time = scheduleEpisode.getTime()
    }

    fun onPlayClicked() {
        // The lock is recomputed from the live login state instead of the cached lockedLiveData.
        // With no feature bound, the comparison is false, so playback retries.
        if (feature?.shouldLockForLoginState(LaunchDelegate.isLoggedIn()) == true) {
            LaunchDelegate.launchLogin(false)
        } else {
            playbackViewModel.retry()
        }
    }

    // endregion
    // --------------------------------------------
}
