/*
 * Holds the display state for one on-demand channel row and keeps its locked flag in step with the
 * login state. bindChannel copies the channel's text fields and counts the items ODFeedRepo holds
 * for the feature and channel ids to build the episode label. It then sets lockedLiveData from the
 * feature's login rule, attaches a forever observer to LaunchDelegate.loginState and notifies the
 * view last. The stored loginLiveData links bindChannel to onCleared, which detaches that
 * observer.
 */
package com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.imagekey.StationFeedDefaultImageKey
import app.launch.LaunchDelegate
import observable.BaseViewModel2
import app.settings.model.ColorCode

/**
 * The defaults are read once, when the instance is constructed, from the controller's current
 * style and the repository's current strings.
 */
class ODChannelItemViewVM(val style: Styles.Style = TemplateAppController.style, val strings: Languages.Language.Strings = LanguagesFeedRepo.strings) : BaseViewModel2<ODChannelItemViewVM.Listener>() {

    // --------------------------------------------
    // region Member Variables

    private var feature: Startup.Station.Feature? = null
    private var feed: Startup.Station.Feed? = null
    /**
     * Kept so that onCleared detaches the observer from the same LiveData it was attached to; it
     * stays null until bindChannel runs, so clearing before a bind removes nothing.
     */
    private var loginLiveData: MutableLiveData<Boolean?>? = null

    var thumbnailImageUrl: String? = null
        private set
    var title: String? = null
        private set
    var description: String? = null
        private set
    var episodesText: String? = null
        private set
    var hasEpisodes: Boolean = false
        private set
    /**
     * Set from the default image key's getResId() in bindChannel. It is never reset, so a later
     * bind that lacks an id keeps the earlier value.
     */
    var progress: Int? = null
        private set
    /**
     * lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var primaryColor: ColorCode

    /**
     * Written with setValue by bindChannel and by the login observer, so both must run on the main
     * thread.
     */
    val lockedLiveData = MutableLiveData<Boolean>()

    // endregion
    // --------------------------------------------
    // region ViewModel Lifecycle

    override fun onCleared() {
        super.onCleared()
        // Without this the forever observer keeps the LiveData holding a reference to this view
        // model after it is cleared.
        loginLiveData?.removeObserver(loginObserver)
    }

    private fun onLoginChanged(viewModel: ODChannelItemViewVM, loggedIn: Boolean) {
        // If no feature is bound, the current lockedLiveData value is written back, so the flag is
        // kept rather than cleared.
        val isLocked = viewModel.feature?.shouldLockForLoginState(loggedIn) ?: viewModel.lockedLiveData.value
        viewModel.lockedLiveData.value = isLocked
    }

    /**
     * A null login emission falls back to asking LaunchDelegate.isLoggedIn() directly, instead of
     * treating null as logged out.
     */
    private val loginObserver = Observer<Boolean?> { loggedIn ->
        onLoginChanged(this, loggedIn ?: LaunchDelegate.isLoggedIn())
    }

    // endregion
    // --------------------------------------------
    // region Interface

    fun bindChannel(feature: Startup.Station.Feature, channel: Startup.Station.Feed) {
        this@ODChannelItemViewVM.feed = channel
        this@ODChannelItemViewVM.feature = feature
        thumbnailImageUrl = channel.thumbnailImageUrl
        title = channel.title
        description = channel.description
        val featureId = feature.id
        val channelId = channel.id
        // The lookup runs only when both ids exist; a missing id gives a count of 0. For example,
        // 3 items give "3 " plus the episodes label and hasEpisodes true, while no items give "0
        // ..." and false.
        val items = if (featureId != null && channelId != null) ODFeedRepo.getODItemsForId(featureId, channelId) else null
        val episodes = items?.size ?: 0
        episodesText = "$episodes ${strings.podcasts_channel_list_episodes}"
        hasEpisodes = episodes > 0

        // The lock is set from the current login state before observing, so the row has a value
        // even before the first emission.
        lockedLiveData.value = feature.shouldLockForLoginState(LaunchDelegate.isLoggedIn())
        loginLiveData = LaunchDelegate.loginState.also { it.observeForever(loginObserver) }

        val stationId = TemplateAppController.currentStation?.stationId
        if (stationId != null && featureId != null && channelId != null) {
            val imageKey = StationFeedDefaultImageKey(stationId, featureId, channelId)
            val drawable = imageKey.getResId()
            progress = drawable
        }

        // The view is notified only after every field is set, so onChannelBound sees complete
        // state; with no view attached, nothing is called.
        view?.onChannelBound(this@ODChannelItemViewVM)
    }

    // endregion
    // --------------------------------------------
    // region Data Types

    interface Listener : BaseViewModel2.BaseView<ODChannelItemViewVM> {

        fun onChannelBound(vm: ODChannelItemViewVM) {
        }
    }

    // endregion
    // --------------------------------------------
}
