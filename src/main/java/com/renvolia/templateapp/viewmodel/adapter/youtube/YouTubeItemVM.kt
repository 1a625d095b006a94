/*
 * Holds per-item state for a gallery video and keeps a lock flag in step with the login state.
 * bind stores the item, feed and feature. It then sets lockState from the feature's rule for the
 * current login state and subscribes forever to LaunchDelegate.loginState. Each emission
 * recomputes lockState until onCleared removes the observer.
 */
package com.renvolia.templateapp.viewmodel.adapter.youtube

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.launch.LaunchDelegate
import app.settings.model.ColorCode
import app.youtube2.VideoItem
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeItem
import observable.BaseViewModel2

/**
 * ViewModel for YouTube gallery item
 */
class YouTubeItemVM : BaseViewModel2<Any>() {

    /**
     * Style, layout type
     */
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode
    private lateinit var theme: Startup.LayoutType

    var item: VideoItem? = null
        private set

    var feed: Startup.Station.Feed? = null
        private set

    private var feature: Startup.Station.Feature? = null

    private var loginSource: MutableLiveData<Boolean?>? = null

    /**
     * A null emission falls back to asking LaunchDelegate for the current login state, so the lock
     * is always recomputed from a real Boolean.
     */
    private val loginObserver = Observer<Boolean?> { updateLockState(it ?: LaunchDelegate.isLoggedIn()) }

    val lockState = MutableLiveData<Boolean>()

    fun bind(theme: Startup.LayoutType, youTubeItem: YouTubeItem) {
        this.theme = theme

        item = youTubeItem.item
        feed = youTubeItem.feed
        feature = youTubeItem.feature

        // Set up initial lock state
        lockState.value = youTubeItem.feature.shouldLockForLoginState(LaunchDelegate.isLoggedIn())

        // Listen for any changes
        loginSource = LaunchDelegate.loginState.also {liveData ->
            liveData.observeForever(loginObserver)
        }
    }

    override fun onCleared() {
        super.onCleared()

        loginSource?.removeObserver(loginObserver)
    }

    /**
     * Before bind has stored a feature, the current lockState value is written back unchanged.
     */
    private fun updateLockState(loggedIn: Boolean) {
        lockState.apply {
            value = feature?.shouldLockForLoginState(loggedIn) ?: value
        }
    }
}
