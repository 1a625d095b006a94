/*
 * Backs one row in the video list. bind formats the publish time and forwards the theme and item
 * to YouTubeItemVM. onClick sends a tap either to the login flow or to the listener's
 * onItemSelected.
 */
package com.renvolia.templateapp.viewmodel.adapter.youtube

import app.controller.ActivityViewModelLazy
import app.launch.LaunchDelegate
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import observable.BaseViewModel2
import dates.formatDate
import dates.toDate

/**
 * ViewModel for YouTube gallery item
 */
class YouTubeListItemVM : BaseViewModel2<YouTubeListItemVM.YouTubeListItemListener>() {

    interface YouTubeListItemListener : BaseView<YouTubeListItemVM> {
        fun onItemSelected(item: YouTubeItem)
    }

    val viewModel by ActivityViewModelLazy(this, YouTubeItemVM::class)

    private var youTubeItem: YouTubeItem? = null

    var publishedText: String? = null
        private set

    fun bind(theme: Startup.LayoutType, youTubeItem: YouTubeItem) {
        this.youTubeItem = youTubeItem
        // Stays null when the item has no published text or toDate gives null; otherwise the date
        // is formatted with the pattern d MMM yyyy HH:mm.
        publishedText = youTubeItem.item.publishedText
            ?.let { it.toDate() }
            ?.let { it.formatDate(pattern = "d MMM yyyy HH:mm") }

        viewModel.bind(theme, youTubeItem)
    }

    fun onClick() {
        youTubeItem?.let { youTubeItem ->
            // While user is logged out, handle clicks on the locked item differently
            if (youTubeItem.feature.shouldLockForLoginState(LaunchDelegate.isLoggedIn())) {
                LaunchDelegate.launchLogin(false)
            }
            else {
                view?.onItemSelected(youTubeItem)
            }
        }
    }
}
